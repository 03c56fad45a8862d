/*
 * Switches an activity's status bar between light and dark appearance through the insets
 * controller for its window and decor view. Passing true asks for dark status-bar icons, suited to
 * a light background.
 */
package app.ui.util;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;

import kotlin.jvm.internal.Intrinsics;

public abstract class WindowExtensionsKt {
    public static final void setLightStatusBars(Activity activity, boolean isLightMode) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Window window = activity.getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        Intrinsics.checkNotNullExpressionValue(insetsController, "getInsetsController(...)");

        insetsController.setAppearanceLightStatusBars(isLightMode);
    }
}
