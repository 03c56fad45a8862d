/*
 * Reads values from a theme. resolveThemeData, and its aliases resolveThemeInt and resolveThemeId,
 * return an attribute's raw data after following references. resolveThemeResourceId returns the
 * attribute's resource id, which loadThemeFont turns into a Typeface.
 */
package app.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.TypedValue;

public abstract class ThemeUtils {
    public static int resolveThemeData(Resources.Theme theme, int attrResId) {
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(attrResId, typedValue, true);
        return typedValue.data;
    }

    public static int resolveThemeInt(Resources.Theme theme, int attrResId) {
        return resolveThemeData(theme, attrResId);
    }

    public static Typeface loadThemeFont(Context context, int attrResId) {
        int resourceId = resolveThemeResourceId(context.getTheme(), attrResId);
        return androidx.core.content.res.ResourcesCompat.getFont(context, resourceId);
    }

    public static int resolveThemeId(Resources.Theme theme, int attrResId) {
        return resolveThemeData(theme, attrResId);
    }

    public static int resolveThemeResourceId(Resources.Theme theme, int attrResId) {
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{attrResId});
        // Returns 0 when the attribute has no resource id; the array is recycled before returning
        // because TypedArray instances are pooled.
        int out = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return out;
    }

}
