/*
 * Helpers whose first parameter, named $this$..., is the object being acted on. Every function
 * turns a K4.b_2 into an int by calling its a method with a Context, then returns that int, sets
 * it as a flat view background, or passes it with a drawable resource id to DrawableTinter through
 * createDrawable, which the view and window background helpers share.
 */
package theme.color;

import app.ui.util.DrawableTinter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

public abstract class ColorExtensionsKt {
    public static final int resolveColor(final Context $this$resolveColor, final K4.b_2 color) {
        Intrinsics.checkNotNullParameter($this$resolveColor, "<this>");
        Intrinsics.checkNotNullParameter(color, "color");
        return color.a($this$resolveColor);
    }

    public static final void setViewBackground(final View $this$setViewBackground, final K4.b_2 color) {
        Intrinsics.checkNotNullParameter($this$setViewBackground, "<this>");
        Intrinsics.checkNotNullParameter(color, "color");
        // No drawable is involved here: the view gets a solid colour.
        $this$setViewBackground.setBackgroundColor(color.a($this$setViewBackground.getContext()));
    }

    /**
     * The view's own context is used to resolve both the colour and the drawable;
     * checkNotNullExpressionValue throws if getContext() returns null.
     */
    public static final void applyBackground(final View $this$applyBackground, final int drawableResId, final K4.b_2 color) {
        Intrinsics.checkNotNullParameter($this$applyBackground, "<this>");
        Intrinsics.checkNotNullParameter(color, "color");
        final Context context = $this$applyBackground.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        $this$applyBackground.setBackground(createDrawable(color, context, drawableResId));
    }

    /**
     * Follows the same path as applyBackground, but uses the window's context and makes the
     * drawable the whole window's background.
     */
    public static final void applyWindowBackground(final Window $this$applyWindowBackground, final int drawableResId, final K4.b_2 color) {
        Intrinsics.checkNotNullParameter($this$applyWindowBackground, "<this>");
        Intrinsics.checkNotNullParameter(color, "color");
        final Context context = $this$applyWindowBackground.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        $this$applyWindowBackground.setBackgroundDrawable(createDrawable(color, context, drawableResId));
    }

    public static final Drawable createDrawable(final K4.b_2 $this$createDrawable, final Context context, final int drawableResId) {
        Intrinsics.checkNotNullParameter($this$createDrawable, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        return DrawableTinter.tintDrawableFromResource(context, $this$createDrawable.a(context), drawableResId);
    }
}
