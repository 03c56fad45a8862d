package app.picker.resources;

import com.zalvalin.chat.R;

/**
 * View ids looked up in rows and counters, and the id of the main screen's pager (part of the
 * tags of its fragments).
 */
public abstract class SwitcherTags {
    public static final int title = R.id.title;
    public static final int icon = R.id.icon;
    public static final int option_text = R.id.option_text;
    public static final int option_icon = R.id.option_icon;
    public static final int reactionEmoji = R.id.reaction_emoji;
    public static final int reactionCount = R.id.reaction_count;
    public static final int tagPrefix = R.id.viewPager;
}
