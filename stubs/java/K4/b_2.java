package K4;

import android.content.Context;

import com.google.android.material.elevation.SurfaceColors;

/**
 * Adapter: the obfuscated name K4.b_2 used by the app for material's
 * com.google.android.material.elevation.SurfaceColors (a = getColor).
 */
public enum b_2 {
    SURFACE_0(SurfaceColors.SURFACE_0),
    SURFACE_1(SurfaceColors.SURFACE_1),
    SURFACE_2(SurfaceColors.SURFACE_2),
    SURFACE_3(SurfaceColors.SURFACE_3);

    private final SurfaceColors colors;

    b_2(SurfaceColors colors) {
        this.colors = colors;
    }

    public int a(Context context) {
        return colors.getColor(context);
    }

    public int getColor(Context context) {
        return colors.getColor(context);
    }
}
