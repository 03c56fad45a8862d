/*
 * Pads a view, or an activity's decor view, by the window insets so content stays clear of system
 * bars, display cutouts and the keyboard. applyPaddingToView records the view's padding once and
 * installs an insets listener. Each dispatch sets the padding to that recorded base plus the
 * current insets, and passes on the insets reduced by what it consumed.
 */
package app.ui.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Intrinsics;

public abstract class InsetsPaddingKt {
    public static final void applyPaddingToView(View view, boolean applyTop, boolean applyBottom) {
        Intrinsics.checkNotNullParameter(view, "<this>");

        // Captured at registration, so repeated inset dispatches add to the original padding
        // instead of stacking: a base top of 8 plus a 24 status bar gives 32 every time, never 56.
        int requiredTopPadding = view.getPaddingTop();
        int requiredBottomPadding = view.getPaddingBottom();

        ViewCompat.setOnApplyWindowInsetsListener(view, (view2, insets) -> applyInsetsToView(applyTop, applyBottom, view, requiredTopPadding, requiredBottomPadding, view2, insets));
    }

    private static final WindowInsetsCompat applyInsetsToView(boolean applyTop, boolean applyBottom, View view, int requiredTopPadding, int requiredBottomPadding, View view2_, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(view2_, "<unused var>");
        Intrinsics.checkNotNullParameter(insets, "insets");

        int topPadding = applyTop ? getTopInset(insets) : 0;
        int bottomPadding = applyBottom ? getBottomInset(insets) : 0;

        requiredTopPadding += topPadding;
        requiredBottomPadding += bottomPadding;

        view.setPadding(view.getPaddingLeft(), requiredTopPadding, view.getPaddingRight(), requiredBottomPadding);

        // Reducing the returned insets by the consumed amounts keeps child views from padding for
        // the same bars again.
        WindowInsetsCompat clampedInsets = insets.inset(0, topPadding, 0, bottomPadding);
        return clampedInsets;
    }

    private static final int getBottomInset(WindowInsetsCompat insets) {
        return insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime()).bottom;
    }

    private static final int getTopInset(WindowInsetsCompat insets) {
        return insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()).top;
    }

    public static final void applyPaddingToActivity(Activity activity, boolean applyTop, boolean applyBottom) {
        Intrinsics.checkNotNullParameter(activity, "<this>");

        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");

        applyPaddingToView(decorView, applyTop, applyBottom);
    }

    public static void applyPaddingToActivity(Activity activity, boolean applyTop, boolean applyBottom, int defaultsMask, Object marker) {
        // Bits of defaultsMask force arguments to true: mask 1 sets applyTop, 2 sets applyBottom
        // and 3 sets both, whatever was passed; marker is ignored.
        if ((defaultsMask & 1) != 0) {
            applyTop = true;
        }
        if ((defaultsMask & 2) != 0) {
            applyBottom = true;
        }
        applyPaddingToActivity(activity, applyTop, applyBottom);
    }
}
