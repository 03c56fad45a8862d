package transition;

import android.content.Intent;

/**
 * Extras for an activity that opens with a circular reveal: the reveal colour and the icon shown
 * while it runs.
 */
public final class RevealExtras {

    public static final String EXTRA_REVEAL_COLOR = "reveal_color";
    public static final String EXTRA_REVEAL_ICON = "reveal_icon";

    private RevealExtras() {
    }

    public static void put(Intent intent, int color, int iconRes) {
        intent.putExtra(EXTRA_REVEAL_COLOR, color);
        intent.putExtra(EXTRA_REVEAL_ICON, iconRes);
    }
}
