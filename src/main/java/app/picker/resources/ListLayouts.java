package app.picker.resources;

import com.zalvalin.chat.R;

/**
 * Layouts of the list dialog and its rows.
 */
public abstract class ListLayouts {
    public static final int dialog_list = R.layout.dialog_list;
    public static final int dialog_option_item = R.layout.dialog_option_item;
}
