/*
 * Derives colors for elevated surfaces from theme values read once in the constructor.
 * calculateOverlayAlpha turns a pixel elevation into a fraction; compositeOverlay blends the
 * surface color over an opaque copy of the background at that fraction and may add a faint overlay
 * tint. applyOverlay and getSurfaceOverlayColor do this only when the feature is enabled and the
 * color matches the theme background.
 */
package ui.elevation;

import app.colors.ThemeColors;
import app.ids.ThemeAttrs;
import app.theme.ThemeResolver;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class ElevationOverlayHelper {

    private final boolean enabled;
    private final int surfaceColor;
    private final int overlayColor;
    private final int backgroundColor;
    private final float displayDensity;

    /**
     * 255 * 0.02 = 5.1, which rounds to an alpha of 5.
     */
    private static final int OVERLAY_ALPHA = (int) Math.round(255 * 0.02);

    public ElevationOverlayHelper(Context context) {
        this(ThemeResolver.resolveBoolean(context, ThemeAttrs.elevationOverlayEnabled,
                        false),
                ThemeColors.resolveColorOr(context, ThemeAttrs.colorSurface, Color.TRANSPARENT),
                ThemeColors.resolveColorOr(context, ThemeAttrs.colorOverlay, Color.TRANSPARENT),
                ThemeColors.resolveColorOr(context, ThemeAttrs.colorBackground, Color.TRANSPARENT),
                context.getResources().getDisplayMetrics().density
        );
    }

    public ElevationOverlayHelper(
            boolean enabled, int surfaceColor, int overlayColor, int backgroundColor,
            float displayDensity) {
        this.enabled = enabled;
        this.surfaceColor = surfaceColor;
        this.overlayColor = overlayColor;
        this.backgroundColor = backgroundColor;
        this.displayDensity = displayDensity;
    }

    private boolean isBackgroundColor(int color) {
        // The alpha is forced to 255 before comparing, so a translucent version of the theme
        // background still counts as a match.
        return ColorUtils.setAlphaComponent(color, 255) == backgroundColor;
    }

    public float calculateOverlayAlpha(float elevation) {
        // Guards against dividing by a non-positive density and against non-positive elevations,
        // which get no overlay.
        if (displayDensity <= 0.0F || elevation <= 0.0F) {
            return 0.0F;
        }

        // I.e. ln(x + 1) * 4.5 + 2, with a px -> dp adjustment based on display metrics.
        // This is the opacity that can be used to calculate the overlay color across the given range of elevation,
        // based on the current display metrics.
        final float overlayAlphaPercent = (float) Math.log1p(elevation / displayDensity) * 4.5F + 2.0F;

        // Map the percentage value calculated above to be a decimal representation of the percentage for use
        // in #compositeOverlay.
        return Math.min(overlayAlphaPercent / 100.0f, 1.0f);
    }

    /**
     * The parameter shadows the backgroundColor field, so callers can pass any color here.
     */
    public int compositeOverlay(int backgroundColor, float elevation) {
        final float overlayAlphaFraction = this.calculateOverlayAlpha(elevation);
        // The input's alpha is saved here and put back at the end, since the blend works on an
        // opaque copy.
        final int backgroundAlpha = Color.alpha(backgroundColor);
        int compositeColor = ThemeColors
                .blendColorOverlay(ColorUtils.setAlphaComponent(backgroundColor, 255), this.surfaceColor, overlayAlphaFraction);
        // The tint is added only when some overlay applies and the theme gives an overlay color
        // that is not transparent.
        if (overlayAlphaFraction > 0.0F && this.overlayColor != Color.TRANSPARENT) {
            compositeColor = ThemeColors
                    .compositeColors(compositeColor, ColorUtils.setAlphaComponent(this.overlayColor, OVERLAY_ALPHA));
        }

        return ColorUtils.setAlphaComponent(compositeColor, backgroundAlpha);
    }

    public int applyOverlay(int backgroundColor, float elevation) {
        // When the feature is disabled or the color is not the background, the input is returned
        // unchanged.
        return this.enabled && this.isBackgroundColor(backgroundColor) ?
                this.compositeOverlay(backgroundColor, elevation) : backgroundColor;
    }

    /**
     * Z is an elevation in pixels, applied to the theme background color.
     */
    public int getSurfaceOverlayColor(float Z) {
        return this.applyOverlay(backgroundColor, Z);
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
