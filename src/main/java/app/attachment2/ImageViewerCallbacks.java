/*
 * Image viewer view that can also route intents and report loaded images.
 */
package app.attachment2;

import android.net.Uri;

import app.intent.IntentRouter;

public interface ImageViewerCallbacks extends ImageViewerView, IntentRouter {
    void onImageLoaded(String str, Uri uri);
}
