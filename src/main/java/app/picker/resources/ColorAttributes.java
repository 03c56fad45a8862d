/*
 * Holds theme attribute ids, not colours or fonts, so readers must resolve each against the
 * current theme.
 */
package app.picker.resources;

import com.zalvalin.chat.R;

/**
 * Theme attributes (colours, fonts) read by dialogs, markdown, reactions and snackbars.
 */
public abstract class ColorAttributes {
    /**
     * accent and optionHighlightColor name the same attribute, so they always resolve to the same
     * colour.
     */
    public static final int accent = R.attr.colorAccent;
    public static final int buttonTextColor = R.attr.colorPrimary;
    public static final int headingColor = android.R.attr.textColorPrimary;
    public static final int highlightFill = R.attr.colorSecondaryContainer;
    public static final int listDialogTheme = R.attr.colorSurface;
    public static final int optionHighlightColor = R.attr.colorAccent;
    public static final int rippleColor = R.attr.colorControlHighlight;
    public static final int strokeColor = R.attr.colorOutline;
    public static final int snackbarTextFont = R.attr.snackbarTextFont;
    public static final int snackbarActionFont = R.attr.snackbarActionFont;
}
