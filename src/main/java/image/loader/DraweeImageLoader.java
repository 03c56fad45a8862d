package image.loader;

import K1.e_2;

import app.image.ImageViewUtils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.d_2;
import com.facebook.drawee.view.f_2;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import p2.h_2;

import util.ResourceUris;

/**
 * Loads images into Fresco drawee views and through the Fresco image pipeline.
 */
public class DraweeImageLoader implements ImageLoader {
    private final h_2 imagePipeline;
    public DraweeImageLoader(final h_2 imagePipeline) {
        this.imagePipeline = imagePipeline;
    }

    /**
     * For an android resource URI, its resource id replaces the placeholder and null is returned,
     * so only the placeholder shows. Any other url comes back unchanged.
     */
    private static String applyPlaceholder(final String url, final f_2 draweeView, final int placeholderResId) {
        String url2 = url;
        int placeholderResId2 = placeholderResId;
        if (ResourceUris.isAndroidResourceUri(url)) {
            placeholderResId2 = ResourceUris.getResourceId(draweeView.getResources(), url);
            url2 = null;
        }
        // When c() is true, the existing hierarchy's placeholder is updated; otherwise a new
        // hierarchy carrying the placeholder is installed.
        if (draweeView.c()) {
            ((T1.a_2) draweeView.getHierarchy()).z(placeholderResId2);
        } else {
            draweeView.setHierarchy(new T1.b_2(draweeView.getResources()).C(placeholderResId2).a());
        }
        return url2;
    }

    @Override
    public void releaseImage(final B1.a_2 image) {
        ImageViewUtils.closeReference(image);
    }

    @Override
    public void loadImage(final String url, final d_2 iv, final com.facebook.imagepipeline.request.a_2.b_2 priority) {
        // With -1, no placeholder is applied, and resource URIs are parsed like any other URI.
        this.loadImageWithSize(url, iv, priority, -1);
    }

    @Override
    public void cancelRequest(final H1.c_2 dataSource) {
        ImageViewUtils.closeDataSource(dataSource);
    }

    @Override
    public void loadImageWithSize(String url, final d_2 iv, final com.facebook.imagepipeline.request.a_2.b_2 priority, final int placeholderResId) {
        // The view must be an f_2; any other d_2 throws ClassCastException.
        final f_2 draweeView = (f_2) iv;
        if (placeholderResId != -1) {
            url = applyPlaceholder(url, draweeView, placeholderResId);
        }
        // A null url clears the controller so the view drops any earlier request. An empty url is
        // not checked here.
        if (url == null) {
            draweeView.setController(null);
            return;
        }
        final com.facebook.imagepipeline.request.a_2 request = ImageRequestBuilder.u(Uri.parse(url)).w(priority).a();
        final boolean autoPlayAnimations = true;
        draweeView.setController(((e_2)((e_2)((e_2) K1.c_2.g().C(request)).z(autoPlayAnimations)).b(draweeView.getController())).a());
    }

    /**
     * Blocks for up to timeoutMs. It returns null on timeout, interruption, failure or a recycled
     * bitmap; otherwise it returns an immutable copy that the caller owns.
     */
    @Override
    public Bitmap loadBitmapSync(final com.facebook.imagepipeline.request.a_2 request, final long timeoutMs) {
        final AtomicReference bitmapRef = new AtomicReference();
        final CountDownLatch doneLatch = new CountDownLatch(1);
        // The latch is released on failure as well as on success, so the wait can end before the
        // timeout either way.
        this.imagePipeline.d(request, null).g(new BitmapSubscriber(bitmapRef, doneLatch), v1.a_2.a());
        try {
            doneLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            return null;
        }
        final Bitmap bitmap = (Bitmap) bitmapRef.get();
        Bitmap copy;
        // A recycled bitmap cannot be copied, so it yields null.
        if (bitmap != null && !bitmap.isRecycled()) {
            copy = bitmap.copy(bitmap.getConfig(), false);
        } else {
            copy = null;
        }
        return copy;
    }

    @Override
    public H1.c_2 prefetchImage(final String url, final com.facebook.imagepipeline.request.a_2.b_2 priority, final ImageLoadCallback callback) {
        // A null or empty url fails at once and returns null, so callers must accept a null data
        // source.
        if (TextUtils.isEmpty(url)) {
            callback.onFailure();
            return null;
        }
        final com.facebook.imagepipeline.request.a_2 request = ImageRequestBuilder.u(Uri.parse(url)).w(priority).a();
        // The returned data source can be passed to cancelRequest to stop the prefetch.
        final H1.c_2 prefetchDataNoCallbacks = this.imagePipeline.d(request, null);
        prefetchDataNoCallbacks.g(new CallbackAdapter(callback), v1.h_2.g());
        return prefetchDataNoCallbacks;
    }

    private static class CallbackAdapter extends H1.b_2 {
        private final ImageLoadCallback callback;
        CallbackAdapter(final ImageLoadCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void e(final H1.c_2 dataSource) {
            this.callback.onFailure();
        }

        /**
         * When dataSource.c() is false, this returns without calling the callback at all.
         */
        @Override
        protected void f(final H1.c_2 dataSource) {
            if (!dataSource.c()) {
                return;
            }
            final B1.a_2 bitmapRef = (B1.a_2) dataSource.a();
            if (bitmapRef != null) {
                final u2.c_2 imageType = (u2.c_2) bitmapRef.M0();
                // The image type decides the callback; a missing result or an unknown type counts
                // as failure.
                if (imageType instanceof u2.b_2) {
                    this.callback.onBitmap(bitmapRef);
                } else if (imageType instanceof u2.a_2) {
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
     * Success stores the bitmap and releases the latch; failure only releases it, which leaves the
     * reference null.
     */
    private static class BitmapSubscriber extends q2.b_2 {
        private final AtomicReference bitmapRef;
        private final CountDownLatch doneLatch;
        BitmapSubscriber(final AtomicReference capturedBitmap, final CountDownLatch doneLatch) {
            this.bitmapRef = capturedBitmap;
            this.doneLatch = doneLatch;
        }

        @Override
        protected void e(final H1.c_2 dataSource) {
            this.doneLatch.countDown();
        }

        @Override
        protected void g(final Bitmap bitmap) {
            this.bitmapRef.set(bitmap);
            this.doneLatch.countDown();
        }
    }
}
