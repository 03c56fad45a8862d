package app.resources;

import com.zalvalin.chat.R;

/**
 * Attribute arrays for obtainStyledAttributes; the callers read them by index in this order.
 */
public abstract class StyleableIds {
    public static final int[] statusIndicatorAttrs = {R.attr.state_checked, R.attr.state_active};
    public static final int[] bottomBarNavButton = {R.attr.navIcon, R.attr.navInactiveColor, R.attr.navSelected,
            R.attr.navSelectedColor, R.attr.navTitle};
}
