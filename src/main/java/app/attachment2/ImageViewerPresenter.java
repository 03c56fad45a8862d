/*
 * Presenter behind ImageViewerView. When the view attaches, it reads the launch arguments and asks
 * the view to show the full image with an optional preview. For non-HTTP Uris it also reads
 * display info on an executor, which comes back on the handler through LoadImageTask and reaches
 * the view as a name and size. A delayed task scheduled on attach changes control visibility after
 * getHideDelay, and a tap toggles visibility and removes that pending task. When the view is
 * destroyed, the delayed task is removed and any load task is cancelled.
 */
package app.attachment2;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.files.MediaUris;
import app.image.ImageViewUtils;
import app.presenter.BasePresenter;
import app.util.core.ListenerDispatcher;

import com.facebook.imagepipeline.request.ImageRequest;

import wh.a_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class ImageViewerPresenter extends BasePresenter implements ImageViewerView.InfoListener {
    /**
     * One options instance is reused by toImageRequest for both full and preview requests.
     */
    private static final com.facebook.imagepipeline.common.ImageDecodeOptions REQUEST_OPTIONS = com.facebook.imagepipeline.common.ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
    /**
     * Stays true until readArguments reads the extra, and also when the extra is absent.
     */
    private boolean animateShared = true;
    /**
     * Last value passed to the view's animateFileInfo; toggleControls flips it.
     */
    private boolean controlsVisible = false;
    private final Executor executor;
    protected String title;
    private final Handler handler;
    /**
     * Posted on attach with getHideDelay, and removed on tap and when the view is destroyed.
     */
    private final Runnable hideTask = () -> hideControls();
    /**
     * Holds the most recently started lookup; onViewDestroyed2 cancels it and clears the field.
     */
    private LoadImageTask loadTask = null;
    protected final ContentResolver resolver;

    /**
     * Reads Uri display info on the executor and hands it back through the handler. cancel
     * removes a delivery that was posted and has not yet run, and stops any later one.
     */
    private static class LoadImageTask implements Runnable {
        private final ListenerDispatcher dispatcher;
        /**
         * Guarded by this task's lock, as is pending.
         */
        private boolean cancelled = false;
        /**
         * The runnable last posted to the handler, kept so cancel can remove it, and cleared under
         * the lock once delivered.
         */
        private Runnable pending = null;
        private final ContentResolver resolver;
        private final Handler handler;
        private final Uri uri;

        private LoadImageTask(ContentResolver contentResolver, Uri uri, Handler handler2, ImageViewerView.InfoListener infoListener) {
            this.resolver = contentResolver;
            this.uri = uri;
            this.handler = handler2;
            this.dispatcher = new ListenerDispatcher(infoListener);
        }

        /**
         * The listener runs first, then pending is cleared under the lock.
         */
        private void deliverInfo(MediaUris.UriDisplayInfo info, ImageViewerView.InfoListener listener) {
            listener.onInfoReceived(info);
            synchronized (this) {
                this.pending = null;
            }
        }

        private void postDeliver(MediaUris.UriDisplayInfo info) {
            this.dispatcher.dispatch(listener -> deliverInfo(info, (ImageViewerView.InfoListener) listener));
        }

        /**
         * A task whose run has not yet posted will not post afterwards.
         */
        public synchronized void cancel() {
            // Setting the flag under the same lock that run uses decides the race: either run
            // already posted and pending is removed here, or run sees the flag and posts nothing.
            this.cancelled = true;
            Runnable runnable = this.pending;
            if (runnable != null) {
                this.handler.removeCallbacks(runnable);
            }
        }

        /**
         * The resolver lookup runs outside the lock, so cancel never waits on it. The cancelled
         * check and the post share one lock hold.
         */
        @Override
        public void run() {
            MediaUris.UriDisplayInfo info = MediaUris.getDisplayInfo(this.resolver, this.uri);
            synchronized (this) {
                if (this.cancelled) {
                    return;
                }
                this.pending = () -> postDeliver(info);
                this.handler.post(this.pending);
            }
        }
    }

    /**
     * The handler delivers info results and runs the hide task, and the executor runs the info
     * lookups.
     */
    protected ImageViewerPresenter(ExecutorService executorService, Handler handler2, ContentResolver contentResolver) {
        this.executor = executorService;
        this.handler = handler2;
        this.resolver = contentResolver;
    }

    private ImageRequest toImageRequest(Uri uri) {
        return ImageViewUtils.buildRequest(uri, REQUEST_OPTIONS).build();
    }

    private void hideControls() {
        setControlsVisible(true);
    }

    /**
     * 3000 ms, so hideTask runs three seconds after the view attaches; subclasses may override
     * this.
     */
    protected long getHideDelay() {
        return 3000;
    }

    @Override
    protected boolean shouldRetainInstance() {
        return false;
    }

    @Override
    protected void setupInteractors() {
    }

    /**
     * Null extras throw. A missing image_uri instead logs and shows the error toast. The title is
     * pushed to the view only when present.
     */
    protected void readArguments(Bundle extras) {
        if (extras == null) {
            throw new IllegalArgumentException("Arguments required for " + getClass().getSimpleName());
        }
        this.animateShared = extras.getBoolean("animate_shared_image", true);
        this.title = extras.getString("image_title");
        if (this.title != null) {
            ((ImageViewerView) getRequiredView()).setTitleText(this.title);
        }
        Uri previewUri = (Uri) extras.getParcelable("thumbnail_uri");
        Uri fullUri = (Uri) extras.getParcelable("image_uri");
        a_2.d("Opening image viewer for: \nthumbnail: %s\nfull-res: %s", previewUri, fullUri);
        if (fullUri != null) {
            showImages(fullUri, previewUri);
            return;
        }
        a_2.e("Tried to show the image viewer for a null Uri");
        ((ImageViewerView) getRequiredView()).showError();
    }

    /**
     * uri is the full image and uri2 the optional preview.
     */
    protected void showImages(Uri uri, Uri uri2) {
        ImageRequest request = toImageRequest(uri);
        ImageRequest previewRequest = null;
        // A preview is requested only when it exists and differs from the full Uri, so identical
        // thumbnail and full Uris leave previewRequest null and the image is requested once.
        if (!(uri2 == null || uri2.equals(uri))) {
            previewRequest = toImageRequest(uri2);
        }
        ((ImageViewerView) getRequiredView()).showImage(request, previewRequest);
        // HTTP Uris skip the display-info lookup, which goes through the ContentResolver.
        if (!MediaUris.isHttpUri(uri)) {
            this.loadTask = new LoadImageTask(this.resolver, uri, this.handler, this);
            this.executor.execute(this.loadTask);
        }
    }

    void toggleControls() {
        // The pending hide is removed first, so it cannot change visibility after the user's tap.
        this.handler.removeCallbacks(this.hideTask);
        setControlsVisible(!this.controlsVisible);
    }

    public void showLoadError() {
        ((ImageViewerView) getRequiredView()).showError();
    }

    void showTitle(String str) {
        // Whitespace-only text counts as empty, so "  " hides the container while showFileInfo
        // still receives the raw text.
        boolean z = !TextUtils.isEmpty(str) && str.trim().length() != 0;
        ((ImageViewerView) getRequiredView()).setContainerVisible(z);
        ((ImageViewerView) getRequiredView()).showFileInfo(str);
    }

    boolean isAnimateShared() {
        return this.animateShared;
    }

    /**
     * Both removals keep callbacks from reaching a view that is gone, and cancel also removes an
     * info delivery that was posted but has not run.
     */
    @Override
    public void onViewDestroyed2() {
        super.onViewDestroyed2();
        this.handler.removeCallbacks(this.hideTask);
        if (this.loadTask != null) {
            this.loadTask.cancel();
            this.loadTask = null;
        }
    }

    /**
     * The base onViewCreated2 runs before readArguments, which calls getRequiredView. The info
     * views are then faded out and the hide timer is started.
     */
    public void attachView(ImageViewerView imageViewerView) {
        super.onViewCreated2(imageViewerView);
        readArguments(getArguments());
        imageViewerView.animateFileInfo(false);
        this.handler.postDelayed(this.hideTask, getHideDelay());
    }

    @Override
    public void onInfoReceived(MediaUris.UriDisplayInfo uriDisplayInfo) {
        ((ImageViewerView) getRequiredView()).showImageInfo(uriDisplayInfo);
    }

    /**
     * The state is stored before the view is told, so the next toggle flips the value the view
     * last received.
     */
    private void setControlsVisible(boolean z) {
        this.controlsVisible = z;
        ((ImageViewerView) getRequiredView()).animateFileInfo(this.controlsVisible);
    }

    /**
     * The untyped view from the base presenter is cast and handed to attachView.
     */
    @Override
    public void onViewCreated2(Object obj) {
        attachView((ImageViewerView) obj);
    }
}
