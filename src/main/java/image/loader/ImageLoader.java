package image.loader;

import api.ApiClient;

import android.graphics.Bitmap;

import com.facebook.drawee.view.d_2;

public interface ImageLoader extends ApiClient {
    void releaseImage(B1.a_2 p0);

    /**
     * loadImage is loadImageWithSize with -1 as the final argument, which means no placeholder.
     */
    void loadImage(String p0, d_2 p1, com.facebook.imagepipeline.request.a_2.b_2 p2);

    void cancelRequest(H1.c_2 p0);

    void loadImageWithSize(String p0, d_2 p1, com.facebook.imagepipeline.request.a_2.b_2 p2, int p3);

    Bitmap loadBitmapSync(com.facebook.imagepipeline.request.a_2 p0, long p1);

    H1.c_2 prefetchImage(String p0, com.facebook.imagepipeline.request.a_2.b_2 p1, ImageLoadCallback p2);

    /**
     * Results of prefetchImage; the image type in the result picks bitmap or animated, and
     * anything else fails.
     */
    interface ImageLoadCallback {
        void onBitmap(B1.a_2 p0);

        void onAnimated(B1.a_2 p0);

        void onFailure();
    }

}
