/*
 * Reports dark mode by masking uiMode with 48 and comparing the result to 32: uiMode 33 gives 32,
 * so true; uiMode 17 gives 16, so false.
 */
package app.ui.util;

import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

public abstract class ResourcesKt {
    public static final boolean isDarkMode(Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "<this>");
        int uiMode = resources.getConfiguration().uiMode;
        boolean checkResult = (48 & uiMode) == 32;
        return checkResult;
    }
}
