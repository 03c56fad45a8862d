/*
 * Static helpers that resolve theme attributes to colors and mix colors. Lookups go through
 * ThemeAttributes to get a TypedValue. resolveTypedValueColor reads that value as a color resource
 * when resourceId is set and as a raw ARGB value otherwise. The blend helpers scale an overlay's
 * alpha and composite it over a base color.
 */
package app.colors;

import app.theme.ThemeAttributes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

public abstract class ThemeColors {
    public static int withAlphaComponent(int i, int i2) {
        // Scales the existing alpha by i2/255 instead of replacing it; example: alpha 200 with i2
        // 128 gives 200*128/255 = 100 after integer division.
        return ColorUtils.setAlphaComponent(i, (Color.alpha(i) * i2) / 255);
    }

    public static int resolveColorOr(Context context, int i, int i2) {
        Integer resolveThemeColor = resolveThemeColor(context, i);
        // i2 is returned when the attribute is not found in the theme.
        return resolveThemeColor != null ? resolveThemeColor.intValue() : i2;
    }

    public static int resolveNamedColor(Context context, int i, String str) {
        return resolveTypedValueColor(context, ThemeAttributes.getNamedValue(context, i, str));
    }

    public static int resolveViewColor(View view, int i) {
        return resolveTypedValueColor(view.getContext(), ThemeAttributes.getViewValue(view, i));
    }

    public static int resolveViewColorOr(View view, int i, int i2) {
        return resolveColorOr(view.getContext(), i, i2);
    }

    public static Integer resolveThemeColor(Context context, int i) {
        TypedValue typedValue = ThemeAttributes.getTypedValue(context, i);
        if (typedValue != null) {
            return Integer.valueOf(resolveTypedValueColor(context, typedValue));
        }
        return null;
    }

    public static ColorStateList resolveColorStateList(Context context, int i) {
        TypedValue typedValue = ThemeAttributes.getTypedValue(context, i);
        if (typedValue == null) {
            return null;
        }
        int i2 = typedValue.resourceId;
        // A resource id wins, so selector resources keep their states; otherwise a non-zero inline
        // color becomes a single-color list, and a zero color gives null just like a missing
        // attribute.
        if (i2 != 0) {
            return ContextCompat.getColorStateList(context, i2);
        }
        int i3 = typedValue.data;
        if (i3 != 0) {
            return ColorStateList.valueOf(i3);
        }
        return null;
    }

    public static boolean isLightColor(int i) {
        // Zero is never light; any other color counts as light when its luminance exceeds half.
        return i != 0 && ColorUtils.calculateLuminance(i) > 0.5d;
    }

    public static int compositeColors(int i, int i2) {
        // The arguments are swapped for ColorUtils: i is the background and i2 the color drawn
        // over it.
        return ColorUtils.compositeColors(i2, i);
    }

    public static int blendColorOverlay(int i, int i2, float f) {
        // Example: overlay alpha 255 with f 0.4 gives alpha 102 before compositing over i; an f
        // above 1 can push alpha past 255, which setAlphaComponent rejects with
        // IllegalArgumentException.
        return compositeColors(i, ColorUtils.setAlphaComponent(i2, Math.round(Color.alpha(i2) * f)));
    }

    public static int blendViewColors(View view, int i, int i2, float f) {
        return blendColorOverlay(resolveViewColor(view, i), resolveViewColor(view, i2), f);
    }

    private static int resolveTypedValueColor(Context context, TypedValue value) {
        int i = value.resourceId;
        return i != 0 ? ContextCompat.getColor(context, i) : value.data;
    }
}
