package resources;

import com.zalvalin.chat.R;

/**
 * Layout of a section header row in grouped lists.
 */
public abstract class Layouts {
    public static final int sectionHeader = R.layout.section_header;
}
