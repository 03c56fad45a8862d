package style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class RoundedBackground {

    private RoundedBackground() {
    }

    /**
     * Gives the view a background of one color with rounded corners of the given radius (px).
     */
    public static void apply(Context context, View view, int color, int cornerRadius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(cornerRadius);
        view.setBackground(background);
    }
}
