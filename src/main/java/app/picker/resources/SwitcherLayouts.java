package app.picker.resources;

import com.zalvalin.chat.R;

/**
 * Row layout of the attachment source list.
 */
public abstract class SwitcherLayouts {
    public static final int sourceItem = R.layout.attachment_source_item;
}
