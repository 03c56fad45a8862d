/*
 * Base for transformations that render source into destination. getName() supplies the runtime
 * class's simple name for subclass keys.
 */
package app.image.blur;

import android.graphics.Bitmap;

public abstract class BitmapTransformation {

    public String getName() {
        return getClass().getSimpleName();
    }

    public abstract String key();

    public abstract Bitmap transform(Bitmap source, Bitmap destination);
}
