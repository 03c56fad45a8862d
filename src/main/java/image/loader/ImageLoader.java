/*
 * Fresco-based image-loading contract: loading into a GenericDraweeView with a cache choice and an
 * optional placeholder id, prefetching with an ImageLoadCallback, fetching a Bitmap synchronously
 * with a timeout, and releasing returned references and data sources. DraweeImageLoader treats a
 * p3 of -1 as no placeholder.
 */
package image.loader;

import api.ApiClient;

import android.graphics.Bitmap;

import com.facebook.drawee.view.GenericDraweeView;

public interface ImageLoader extends ApiClient {
    void releaseImage(com.facebook.common.references.CloseableReference p0);

    void loadImage(String p0, GenericDraweeView p1, com.facebook.imagepipeline.request.ImageRequest.CacheChoice p2);

    void cancelRequest(com.facebook.datasource.DataSource p0);

    void loadImageWithSize(String p0, GenericDraweeView p1, com.facebook.imagepipeline.request.ImageRequest.CacheChoice p2, int p3);

    Bitmap loadBitmapSync(com.facebook.imagepipeline.request.ImageRequest p0, long p1);

    com.facebook.datasource.DataSource prefetchImage(String p0, com.facebook.imagepipeline.request.ImageRequest.CacheChoice p1, ImageLoadCallback p2);

    interface ImageLoadCallback {
        void onBitmap(com.facebook.common.references.CloseableReference p0);

        void onAnimated(com.facebook.common.references.CloseableReference p0);

        void onFailure();
    }

}
