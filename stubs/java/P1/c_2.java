package P1;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

/**
 * Adapter: the obfuscated name P1.c_2 used by the app for
 * com.facebook.drawee.controller.BaseControllerListener. Subclasses override the short names:
 * a = onIntermediateImageSet, b = onFinalImageSet, c = onFailure.
 */
public class c_2 extends BaseControllerListener<Object> {
    public void a(String id, Object imageInfo) {
    }

    public void b(String id, Object imageInfo, Animatable animatable) {
    }

    public void c(String id, Throwable throwable) {
    }

    @Override
    public final void onIntermediateImageSet(String id, Object imageInfo) {
        a(id, imageInfo);
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        b(id, imageInfo, animatable);
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        c(id, throwable);
    }
}
