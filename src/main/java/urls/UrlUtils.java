package urls;

import android.net.Uri;

/**
 * URL helpers for the account data.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * The host of the URL ("https://site.example/chat" gives "site.example"), or null when the
     * URL has none.
     */
    public static String getDomainFromUrl(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }
}
