/*
 * Operations the image viewer presenter calls on its screen, plus a listener for display info read
 * in the background.
 */
package app.attachment2;

import com.facebook.imagepipeline.request.ImageRequest;

import app.files.MediaUris;
import lifecycle.LifecycleListener;

public interface ImageViewerView extends LifecycleListener {

    /**
     * Receives the display info that ImageViewerPresenter's load task reads for a non-HTTP Uri.
     */
    interface InfoListener {
        void onInfoReceived(MediaUris.UriDisplayInfo uriDisplayInfo);
    }

    void showError();

    void showFileInfo(String str);

    void showIcon(int i);

    void animateFileInfo(boolean z);

    void showImage(ImageRequest imageRequest, ImageRequest imageRequest2);

    void showImageInfo(MediaUris.UriDisplayInfo uriDisplayInfo);

    void showImageUri(String str);

    void showPlaceholder(int i);

    void setContainerVisible(boolean z);

    void setTitleText(String str);
}
