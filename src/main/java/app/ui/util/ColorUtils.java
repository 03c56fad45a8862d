/*
 * Darkens a color in HSV space by scaling its value by (1 − factor): factor 0.25 turns value 0.8
 * into 0.6.
 */
package app.ui.util;

import android.graphics.Color;

public abstract class ColorUtils {
    public static int darkenColor(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= (1 - factor); // value component
        return Color.HSVToColor(hsv);
    }
}
