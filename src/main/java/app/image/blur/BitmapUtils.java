/*
 * Returns the bitmap's own Config, or ARGB_8888 when getConfig() returns null, so the result is
 * never null.
 */
package app.image.blur;

import android.graphics.Bitmap;

import kotlin.jvm.internal.l_2;

public abstract class BitmapUtils {

    public static final Bitmap.Config getConfigOrDefault( Bitmap bitmap) {
        l_2.e(bitmap, "bitmap");
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }
}
