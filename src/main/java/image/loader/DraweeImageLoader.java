/*
 * Loads images with Fresco. loadImage and loadImageWithSize attach a new controller to a
 * SimpleDraweeView, optionally setting a placeholder first; prefetchImage starts a decoded fetch
 * whose outcome CallbackAdapter maps onto an ImageLoadCallback; loadBitmapSync blocks the caller
 * until BitmapSubscriber reports a bitmap or a failure, or the timeout passes. Returned DataSource
 * and CloseableReference objects are passed to ImageViewUtils' close helpers by cancelRequest and
 * releaseImage.
 */
package image.loader;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;

import app.image.ImageViewUtils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.facebook.imagepipeline.core.ImagePipeline;

import util.ResourceUris;

public class DraweeImageLoader implements ImageLoader {
    private final ImagePipeline imagePipeline;
    public DraweeImageLoader(final ImagePipeline imagePipeline) {
        this.imagePipeline = imagePipeline;
    }

    /**
     * If ResourceUris treats url as an Android resource URI, the id resolved from it replaces
     * placeholderResId and null is returned, so that resource becomes the placeholder and nothing
     * is loaded; otherwise url comes back unchanged and placeholderResId is used.
     */
    private static String applyPlaceholder(final String url, final SimpleDraweeView draweeView, final int placeholderResId) {
        String url2 = url;
        int placeholderResId2 = placeholderResId;
        if (ResourceUris.isAndroidResourceUri(url)) {
            placeholderResId2 = ResourceUris.getResourceId(draweeView.getResources(), url);
            url2 = null;
        }
        // When hasHierarchy() is true, the existing hierarchy's placeholder is updated; otherwise a new
        // hierarchy carrying the placeholder is installed.
        if (draweeView.hasHierarchy()) {
            ((com.facebook.drawee.generic.GenericDraweeHierarchy) draweeView.getHierarchy()).setPlaceholderImage(placeholderResId2);
        } else {
            draweeView.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(draweeView.getResources()).setPlaceholderImage(placeholderResId2).build());
        }
        return url2;
    }

    @Override
    public void releaseImage(final com.facebook.common.references.CloseableReference image) {
        ImageViewUtils.closeReference(image);
    }

    @Override
    public void loadImage(final String url, final GenericDraweeView iv, final com.facebook.imagepipeline.request.ImageRequest.CacheChoice priority) {
        this.loadImageWithSize(url, iv, priority, -1);
    }

    @Override
    public void cancelRequest(final DataSource dataSource) {
        ImageViewUtils.closeDataSource(dataSource);
    }

    @Override
    public void loadImageWithSize(String url, final GenericDraweeView iv, final com.facebook.imagepipeline.request.ImageRequest.CacheChoice priority, final int placeholderResId) {
        // The view must be a SimpleDraweeView; any other GenericDraweeView throws ClassCastException.
        final SimpleDraweeView draweeView = (SimpleDraweeView) iv;
        // loadImage passes -1, so it skips this step; any other value may turn url into null
        // through applyPlaceholder.
        if (placeholderResId != -1) {
            url = applyPlaceholder(url, draweeView, placeholderResId);
        }
        // A null url, whether passed in or produced above, detaches any controller and no request
        // is made.
        if (url == null) {
            draweeView.setController(null);
            return;
        }
        final com.facebook.imagepipeline.request.ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setCacheChoice(priority).build();
        final boolean autoPlayAnimations = true;
        // Passing the current controller as the old one lets Fresco reuse it; animated images
        // start playing once they are ready.
        draweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(autoPlayAnimations).setOldController(draweeView.getController()).build());
    }

    @Override
    public Bitmap loadBitmapSync(final com.facebook.imagepipeline.request.ImageRequest request, final long timeoutMs) {
        // The result slot and one-shot latch are shared with BitmapSubscriber, which runs on
        // CallerThreadExecutor, that is, on whichever thread delivers the result.
        final AtomicReference bitmapRef = new AtomicReference();
        final CountDownLatch doneLatch = new CountDownLatch(1);
        this.imagePipeline.fetchDecodedImage(request, null).subscribe(new BitmapSubscriber(bitmapRef, doneLatch), com.facebook.common.executors.CallerThreadExecutor.getInstance());
        try {
            // await returns on a result, on a failure or after timeoutMs; if nothing was set by
            // then, bitmapRef is null and null is returned, and an interrupt also returns null.
            doneLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            return null;
        }
        final Bitmap bitmap = (Bitmap) bitmapRef.get();
        Bitmap copy;
        // The pipeline's bitmap is valid only while the subscriber callback runs, so the caller
        // gets an immutable copy; a recycled or missing bitmap yields null.
        if (bitmap != null && !bitmap.isRecycled()) {
            copy = bitmap.copy(bitmap.getConfig(), false);
        } else {
            copy = null;
        }
        return copy;
    }

    @Override
    public DataSource prefetchImage(final String url, final com.facebook.imagepipeline.request.ImageRequest.CacheChoice priority, final ImageLoadCallback callback) {
        // A null or empty url fails synchronously: onFailure runs on the calling thread and the
        // caller gets no DataSource.
        if (TextUtils.isEmpty(url)) {
            callback.onFailure();
            return null;
        }
        final com.facebook.imagepipeline.request.ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setCacheChoice(priority).build();
        final DataSource prefetchDataNoCallbacks = this.imagePipeline.fetchDecodedImage(request, null);
        // Callback methods run through UiThreadImmediateExecutorService, that is, on the UI
        // thread.
        prefetchDataNoCallbacks.subscribe(new CallbackAdapter(callback), com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
        return prefetchDataNoCallbacks;
    }

    /**
     * Maps pipeline results onto ImageLoadCallback; the CloseableReference passed to onBitmap or
     * onAnimated is not closed here.
     */
    private static class CallbackAdapter extends com.facebook.datasource.BaseDataSubscriber {
        private final ImageLoadCallback callback;
        CallbackAdapter(final ImageLoadCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onFailureImpl(final DataSource dataSource) {
            this.callback.onFailure();
        }

        /**
         * When dataSource.isFinished() is false, this returns without calling the callback at all.
         */
        @Override
        protected void onNewResultImpl(final DataSource dataSource) {
            if (!dataSource.isFinished()) {
                return;
            }
            final com.facebook.common.references.CloseableReference bitmapRef = (com.facebook.common.references.CloseableReference) dataSource.getResult();
            if (bitmapRef != null) {
                final com.facebook.imagepipeline.image.CloseableImage imageType = (com.facebook.imagepipeline.image.CloseableImage) bitmapRef.get();
                // Static bitmaps go to onBitmap and animated images to onAnimated; other image
                // types, like a null result, go to onFailure.
                if (imageType instanceof com.facebook.imagepipeline.image.CloseableBitmap) {
                    this.callback.onBitmap(bitmapRef);
                } else if (imageType instanceof com.facebook.imagepipeline.image.CloseableAnimatedImage) {
                    this.callback.onAnimated(bitmapRef);
                } else {
                    this.callback.onFailure();
                }
            } else {
                this.callback.onFailure();
            }
        }
    }

    /**
     * Both outcomes count the latch down, so loadBitmapSync wakes on failure as soon as on success
     * instead of waiting out the timeout.
     */
    private static class BitmapSubscriber extends com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber {
        private final AtomicReference bitmapRef;
        private final CountDownLatch doneLatch;
        BitmapSubscriber(final AtomicReference capturedBitmap, final CountDownLatch doneLatch) {
            this.bitmapRef = capturedBitmap;
            this.doneLatch = doneLatch;
        }

        @Override
        protected void onFailureImpl(final DataSource dataSource) {
            this.doneLatch.countDown();
        }

        @Override
        protected void onNewResultImpl(final Bitmap bitmap) {
            this.bitmapRef.set(bitmap);
            this.doneLatch.countDown();
        }
    }
}
