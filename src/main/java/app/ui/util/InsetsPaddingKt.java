package app.ui.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.view.U_2;
import androidx.core.view.w0_2;

import kotlin.jvm.internal.Intrinsics;

public abstract class InsetsPaddingKt {
    public static final void applyPaddingToView(View view, boolean applyTop, boolean applyBottom) {
        Intrinsics.checkNotNullParameter(view, "<this>");

        // Captured once, so every insets pass adds to the view's original padding instead of
        // stacking on the previous result.
        int requiredTopPadding = view.getPaddingTop();
        int requiredBottomPadding = view.getPaddingBottom();

        U_2.A0(view, (view2, insets) -> applyInsetsToView(applyTop, applyBottom, view, requiredTopPadding, requiredBottomPadding, view2, insets));
    }

    /**
     * Example: original top padding 8 and a top inset of 24 give 32 on every pass, never 56. The
     * additions change only the parameters, not the captured values.
     */
    private static final w0_2 applyInsetsToView(boolean applyTop, boolean applyBottom, View view, int requiredTopPadding, int requiredBottomPadding, View view2_, w0_2 insets) {
        Intrinsics.checkNotNullParameter(view2_, "<unused var>");
        Intrinsics.checkNotNullParameter(insets, "insets");

        // A side that is not applied adds 0, so its padding stays at the original value.
        int topPadding = applyTop ? getTopInset(insets) : 0;
        int bottomPadding = applyBottom ? getBottomInset(insets) : 0;

        requiredTopPadding += topPadding;
        requiredBottomPadding += bottomPadding;

        view.setPadding(view.getPaddingLeft(), requiredTopPadding, view.getPaddingRight(), requiredBottomPadding);

        w0_2 clampedInsets = insets.l(0, topPadding, 0, bottomPadding);
        return clampedInsets;
    }

    private static final int getBottomInset(w0_2 insets) {
        return insets.f(w0_2.m_2.e() | w0_2.m_2.b()).d;
    }

    private static final int getTopInset(w0_2 insets) {
        return insets.f(w0_2.m_2.e() | w0_2.m_2.a()).b;
    }

    /**
     * Padding goes on the decor view, so it shifts all of the window's content.
     */
    public static final void applyPaddingToActivity(Activity activity, boolean applyTop, boolean applyBottom) {
        Intrinsics.checkNotNullParameter(activity, "<this>");

        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");

        applyPaddingToView(decorView, applyTop, applyBottom);
    }

    /**
     * Default-argument bridge. Bit 1 sets applyTop and bit 2 sets applyBottom, both to true.
     */
    public static void applyPaddingToActivity(Activity activity, boolean applyTop, boolean applyBottom, int defaultsMask, Object marker) {
        if ((defaultsMask & 1) != 0) {
            applyTop = true;
        }
        if ((defaultsMask & 2) != 0) {
            applyBottom = true;
        }
        applyPaddingToActivity(activity, applyTop, applyBottom);
    }
}
