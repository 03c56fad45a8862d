package app.ui.util;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.W0_2;
import androidx.core.view.i0_2;

import kotlin.jvm.internal.Intrinsics;

public abstract class WindowExtensionsKt {
    /**
     * Gets an insets controller for the window and its decor view, then hands it isLightMode.
     */
    public static final void setLightStatusBars(Activity activity, boolean isLightMode) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Window window = activity.getWindow();
        W0_2 insetsController = i0_2.a(window, window.getDecorView());
        Intrinsics.checkNotNullExpressionValue(insetsController, "getInsetsController(...)");

        insetsController.b(isLightMode);
    }
}
