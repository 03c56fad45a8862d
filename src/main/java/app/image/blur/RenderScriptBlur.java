/*
 * Blurs a bitmap with RenderScript after scaling it down. transform first draws source into
 * destination scaled by 1/sampling, then runs ScriptIntrinsicBlur over destination and copies the
 * result back. Destination is therefore both the blur input and the returned output. A new
 * RenderScript context is created on each call.
 */
package app.image.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import kotlin.jvm.internal.l_2;

public final class RenderScriptBlur extends BitmapTransformation {

    private final Context context;
    private final int radius;
    private final int sampling;

    @Override
    public String key() {
        return this.getName() + "(radius=" + this.radius + ", sampling=" + this.sampling + ')';
    }

    @Override
    public Bitmap transform( Bitmap source,  Bitmap destination) {
        l_2.e(source, "source");
        l_2.e(destination, "destination");
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Canvas canvas = new Canvas(destination);
        // sampling must be nonzero. With sampling 4, a 400x400 source covers only the top-left
        // 100x100 of destination, and the blur then runs over the whole destination.
        canvas.scale((float) 1 / (float) this.sampling, (float) 1 / (float) this.sampling);
        canvas.drawBitmap(source, 0.0F, 0.0F, paint);
        canvas.setBitmap(null);
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;

        try {
            renderScript = RenderScript.create(this.context);

            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());

            // The input allocation is built from destination, not source, so the blur sees the
            // scaled-down pixels.
            input = Allocation.createFromBitmap(
                    renderScript,
                    destination,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    1
            );

            // Output takes the input's type, so it has the same size and element layout, which
            // copyTo into destination needs.
            output = Allocation.createTyped(renderScript, input.getType());

            // U8_4 means four 8-bit channels per pixel, which matches a 32-bit bitmap such as
            // ARGB_8888.
            blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

            blur.setInput(input);
            // ScriptIntrinsicBlur accepts only radii above 0 and up to 25 and otherwise throws
            // RSIllegalArgumentException, a subclass of RSRuntimeException.
            blur.setRadius(this.radius);

            blur.forEach(output);
            // Overwrites the scaled pixels in destination with the blurred ones; destination is
            // then returned.
            output.copyTo(destination);
        } finally {
            // Runs on both success and failure. The null checks cover failures that happen before
            // an allocation, the script or the context was created.
            if (input != null) {
                input.destroy();
            }

            if (output != null) {
                output.destroy();
            }

            if (blur != null) {
                blur.destroy();
            }

            // Releases only this context; a shared process context is left for other users.
            if (renderScript != null) {
                renderScript.destroy();
            }
        }

        return destination;
    }

    public RenderScriptBlur( Context context, int radius, int sampling) {
        super();

        l_2.e(context, "context");

        this.context = context;
        this.radius = radius;
        this.sampling = sampling;
    }

}
