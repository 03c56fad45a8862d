/*
 * Receiver-style wrapper that shows a view or sets it GONE through
 * ViewAnimations.setViewVisibility.
 */
package app.ui.util;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewExtensionsKt {
    public static final void setViewVisible(View view, boolean visible) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewAnimations.setViewVisibility(view, visible);
    }
}
