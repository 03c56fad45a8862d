package style;

import android.content.Context;
import android.view.View;

public final class Theme {

    private Theme() {
    }

    /**
     * Whether the theme (through the layout's style) already gave the view a background.
     */
    public static boolean isStyled(Context context, View view) {
        return view.getBackground() != null;
    }
}
