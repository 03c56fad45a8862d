/*
 * Detects android.resource uris by scheme and turns them into integer resource ids by the number
 * of path segments, leaving name lookups to Resources.
 */
package util;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;

import java.util.List;

/**
 * Reads android.resource:// uris: android.resource://package/id or android.resource://package/type/name.
 */
public final class ResourceUris {

    private ResourceUris() {
    }

    public static boolean isAndroidResourceUri(String url) {
        return url != null && url.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE + "://");
    }

    public static int getResourceId(Resources resources, String url) {
        final Uri uri = Uri.parse(url);
        final List<String> segments = uri.getPathSegments();
        if (segments.size() == 1) {
            // A non-numeric single segment throws NumberFormatException.
            return Integer.parseInt(segments.get(0));
        }
        if (segments.size() == 2) {
            return resources.getIdentifier(segments.get(1), segments.get(0), uri.getAuthority());
        }
        // Any other segment count gives 0, the same value getIdentifier returns for an unknown
        // name.
        return 0;
    }
}
