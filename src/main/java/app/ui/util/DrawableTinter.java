/*
 * Tints a drawable with a single color, either one passed in directly or one loaded by resource id
 * from a Context. The resource path returns null for id 0 or when no drawable loads.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableTinter {
    public static final DrawableTinter instance = new DrawableTinter();

    private DrawableTinter() {
    }

    public static final Drawable tintDrawable(int color, Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        // mutate gives the wrapped drawable its own state, so the tint does not leak to other
        // drawables loaded from the same resource.
        Drawable drawable2 = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable).mutate();
        Intrinsics.checkNotNullExpressionValue(drawable2, "mutate(...)");
        drawable2.setTint(color);
        return drawable2;
    }

    public static final Drawable tintDrawableFromResource(Context context, int color, int drawableResId) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (drawableResId == 0) {
            wh.a_2.a.u(new IllegalArgumentException("Trying to tint a drawable with an invalid resource id."));
            return null;
        }

        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);

        if (drawable == null) {
            return null;
        } else {
            return tintDrawable(color, drawable);
        }
    }
}
