/*
 * Gives the themed checkbox style's resource id a name under app.ids.
 */
package app.ids;

import com.zalvalin.chat.R;

/**
 * Style resource ids.
 */
public abstract class StyleIds {
    public static final int Widget_ThemedCheckBox = R.style.Widget_ThemedCheckBox;
}
