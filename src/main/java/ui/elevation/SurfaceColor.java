/*
 * Six fixed elevation levels, each bound to a dimension resource, that resolve to background
 * colors tinted for that elevation. resolveColor reads the level's dimension and passes it to
 * applyElevation.
 */
package ui.elevation;

import app.ids.ElevationDimens;
import app.ids.ThemeAttrs;
import app.colors.ThemeColors;

import android.content.Context;
import android.graphics.Color;

public enum SurfaceColor {
    SURFACE_0(ElevationDimens.elevation0),
    SURFACE_1(ElevationDimens.elevation1),
    SURFACE_2(ElevationDimens.elevation2),
    SURFACE_3(ElevationDimens.elevation3),
    SURFACE_4(ElevationDimens.elevation4),
    SURFACE_5(ElevationDimens.elevation5);

    private final int elevationRes;

    SurfaceColor(int elevationRes) {
        this.elevationRes = elevationRes;
    }

    /**
     * Builds a new helper on every call and calls compositeOverlay directly, so the result does
     * not depend on the enabled flag.
     */
    public static int applyElevation(Context context, float elevation) {
        return new ElevationOverlayHelper(context).compositeOverlay(ThemeColors.resolveColorOr(context,
                ThemeAttrs.colorBackground, Color.TRANSPARENT), elevation);
    }

    public int resolveColor(Context context) {
        // getDimension returns pixels, which the helper divides by display density before applying
        // its curve.
        return applyElevation(context, context.getResources().getDimension(elevationRes));
    }
}
