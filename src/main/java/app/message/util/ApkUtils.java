package app.message.util;

/**
 * Tells whether a MIME type names an Android package archive, ignoring letter case.
 */
public abstract class ApkUtils {

    public static boolean isApkMimeType(String mimeType) {
        return mimeType.equalsIgnoreCase("application/vnd.android.package-archive");
    }
}
