/*
 * A ProgressBar that recolors each indeterminate drawable it is given with the theme's accent
 * color. The determinate progress drawable is left untinted.
 */
package com.zalvalin.ui.components.progress;

import app.picker.resources.ColorAttributes;
import app.ui.util.ThemeUtils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TintedProgressBar extends ProgressBar {
    public TintedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void tintDrawable(Drawable drawable) {
        // SRC_IN keeps the drawable's own alpha shape but replaces its colors with the accent,
        // which is resolved from the theme on each call.
        drawable.setColorFilter(getAccentColor(), PorterDuff.Mode.SRC_IN);
    }

    private int getAccentColor() {
        return ThemeUtils.resolveThemeInt(getContext().getTheme(), ColorAttributes.accent);
    }

    @Override
    public void setIndeterminateDrawable(Drawable d) {
        super.setIndeterminateDrawable(d);
        if (d != null) {
            tintDrawable(d);
        }
    }

}
