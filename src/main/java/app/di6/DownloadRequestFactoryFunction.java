/*
 * Shared as a singleton and handed to DownloadRepository by DownloadModule. c casts its argument
 * to Uri and builds a new DownloadManager.Request from it.
 */
package app.di6;

import android.app.DownloadManager;
import android.net.Uri;

/**
 * Function reference to the DownloadManager.Request(Uri) constructor.
 */
final class DownloadRequestFactoryFunction extends gf.j_2 implements ff.l_2 {
    public static final DownloadRequestFactoryFunction INSTANCE = new DownloadRequestFactoryFunction();

    DownloadRequestFactoryFunction() {
        super(1, DownloadManager.Request.class, "<init>", "<init>(Landroid/net/Uri;)V", 0);
    }

    @Override
    public Object c(Object p1) {
        return createDownloadRequest((Uri) p1);
    }

    public final DownloadManager.Request createDownloadRequest(Uri uri) {
        return new DownloadManager.Request(uri);
    }
}
