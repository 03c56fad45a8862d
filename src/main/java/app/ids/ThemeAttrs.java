/*
 * Collects the theme attribute ids for background, surface and overlay colours and the overlay
 * switch. colorBackground is the platform's own; the rest come from the app's R.
 */
package app.ids;

import com.zalvalin.chat.R;

/**
 * Theme attributes the elevation overlay reads.
 */
public abstract class ThemeAttrs {
    public static final int colorBackground = android.R.attr.colorBackground;
    public static final int colorSurface = R.attr.colorSurface;
    public static final int colorOverlay = R.attr.elevationOverlayColor;
    public static final int elevationOverlayEnabled = R.attr.elevationOverlayEnabled;
}
