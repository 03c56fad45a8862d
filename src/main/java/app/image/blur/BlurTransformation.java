/*
 * Blurs a bitmap with a set radius and sampling, using either a RenderScript blur or a fallback
 * blur. The constructor builds both helpers with the same radius and sampling, so either path gets
 * identical parameters. transform tries RenderScript only when useRenderScript is set, and
 * switches to the fallback if RenderScript throws RSRuntimeException.
 */
package app.image.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.RSRuntimeException;

import kotlin.jvm.internal.l_2;

public final class BlurTransformation extends BitmapTransformation {

    private final int radius;
    private final int sampling;
    private final boolean useRenderScript;
    private final FallbackBlur fallbackBlur;
    private final RenderScriptBlur renderScriptBlur;

    @Override
    public String key() {
        // All three settings are part of the key, so instances that differ in radius, sampling or
        // rs flag give different keys.
        return this.getName() + "(radius=" + this.radius + ", sampling=" + this.sampling + ", rs=" + this.useRenderScript + ')';
    }

    @Override
    public Bitmap transform( Bitmap source,  Bitmap destination) {
        l_2.e(source, "source");
        l_2.e(destination, "destination");
        Bitmap result;
        if (this.useRenderScript) {
            try {
                result = this.renderScriptBlur.transform(source, destination);
            } catch (RSRuntimeException exception) {
                result = this.fallbackBlur.transform(source, destination);
            }
        } else {
            result = this.fallbackBlur.transform(source, destination);
        }

        return result;
    }

    public BlurTransformation( Context context, int radius, int sampling, boolean useRenderScript) {

        super();

        l_2.e(context, "context");

        this.radius = radius;
        this.sampling = sampling;
        this.useRenderScript = useRenderScript;

        this.fallbackBlur = new FallbackBlur(radius, sampling);
        this.renderScriptBlur = new RenderScriptBlur(context, radius, sampling);
    }

}
