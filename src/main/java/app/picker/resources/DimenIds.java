package app.picker.resources;

import com.zalvalin.chat.R;

/**
 * Dimension resource ids of markdown headings and reaction counters.
 */
public abstract class DimenIds {
    public static final int headingSize = R.dimen.markdown_heading_size;
    public static final int headingSpacing = R.dimen.markdown_heading_spacing;
    public static final int reactionPadding = R.dimen.reaction_padding;
}
