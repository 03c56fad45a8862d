package emoji;

import android.graphics.Typeface;

import java.util.List;
import java.util.Map;

/**
 * The emoji set the app draws with: names, their unicode text, the replacements that turn
 * :name: codes into emoji, and the emoji typeface. EmojiDataSource reads it from the assets.
 */
public interface EmojiTheme {
    String getUnicode(String emojiName);

    Map getRegexReplacements();

    Typeface getTypeface();

    void preload();

    List getEmojiNames();

    // The names the callers use; each hands on to the members above.

    default Typeface typeface() {
        return getTypeface();
    }

    default String getGlyph(String emojiName) {
        return getUnicode(emojiName);
    }

    default void load() {
        preload();
    }

    default List getEmojis() {
        return getEmojiNames();
    }
}
