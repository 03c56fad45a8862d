package K1;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Adapter: the obfuscated name K1.c_2 used by the app for
 * com.facebook.drawee.backends.pipeline.Fresco (a = getImagePipeline, c = initialize,
 * g = newDraweeControllerBuilder).
 */
public final class c_2 {
    private c_2() {
    }

    public static ImagePipeline a() {
        return Fresco.getImagePipeline();
    }

    public static void c(Context context, ImagePipelineConfig config) {
        Fresco.initialize(context, config);
    }

    public static PipelineDraweeControllerBuilder g() {
        return Fresco.newDraweeControllerBuilder();
    }
}
