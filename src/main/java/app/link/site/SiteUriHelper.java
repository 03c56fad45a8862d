package app.link.site;

import android.net.Uri;

/**
 * A site's address is https://ACCOUNT.company.example/...: the account name is the first label of
 * the host under the main domain.
 */
public final class SiteUriHelper {
    private static final String MAIN_DOMAIN = "company.example";

    private SiteUriHelper() {
    }

    /**
     * The account name of a site URI, or null when the host is not a site of the main domain.
     */
    public static String getAccountName(Uri uri) {
        String host = uri == null ? null : uri.getHost();
        if (host == null || !host.endsWith("." + MAIN_DOMAIN)) {
            return null;
        }
        String account = host.substring(0, host.length() - MAIN_DOMAIN.length() - 1);
        return account.isEmpty() || account.contains(".") ? null : account;
    }

    public static boolean hasAccount(Uri uri) {
        return getAccountName(uri) != null;
    }
}
