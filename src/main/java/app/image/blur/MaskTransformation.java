/*
 * Cuts a bitmap to the shape of a drawable resource. transform paints the mask into destination at
 * the source's size, then draws the source on top with SRC_IN. Source pixels therefore survive
 * only where the mask left alpha, and they take on the mask's coverage.
 */
package app.image.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.l_2;

public final class MaskTransformation extends BitmapTransformation {
    private final Context context;
    private final int maskResId;

    public MaskTransformation( Context context,  int maskResId) {
        super();

        l_2.e(context, "context");

        this.context = context;
        this.maskResId = maskResId;
    }

    @Override
    public String key() {
        // The resource id is part of the key, so different masks give different keys.
        return this.getName() + "(maskId=" + this.maskResId + ')';
    }

    @Override
    public Bitmap transform( Bitmap source,  Bitmap destination) {
        l_2.e(source, "source");
        l_2.e(destination, "destination");
        destination.setDensity(source.getDensity());
        // Needed so pixels outside the mask can stay transparent in the result.
        destination.setHasAlpha(true);
        Paint paint = new Paint();
        // SRC_IN keeps the source color scaled by the alpha already in destination. A mask pixel
        // at alpha 0 clears the output, and one at 255 shows the source unchanged.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Canvas canvas = new Canvas(destination);
        Drawable mask = context.getDrawable( this.maskResId);
        // If the drawable can't be loaded, the mask step is skipped and the source is composited
        // over whatever destination already holds.
        if (mask != null) {
            mask.setBounds(0, 0, source.getWidth(), source.getHeight());
            mask.draw(canvas);
        }

        canvas.drawBitmap(source, 0.0F, 0.0F, paint);
        canvas.setBitmap(null);
        return destination;
    }

}
