/*
 * Supplies emoji data for EmojiTheme: a name-to-character map read from a JSON asset, the list of
 * those names, a bundled font, and regex patterns that turn text emoticons into emoji names. Each
 * piece is built lazily on first use and cached in a field under the object's lock, and preload
 * forces all of them at once. The JSON loader and font factory can be swapped through the
 * package-private constructor.
 */
package emoji.data;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import emoji.EmojiTheme;

public class EmojiDataSource implements EmojiTheme {

    private final EmojiJsonLoader jsonLoader;
    private Map emojiMap;
    private List emojiNames;
    private final TypefaceFactory typefaceFactory;
    private Typeface typeface;
    /**
     * Maps compiled Pattern keys to emoji names such as :smiley:; built once, then held as an
     * unmodifiable map.
     */
    private Map regexReplacements;

    public EmojiDataSource(AssetManager assets) {
        // Font creation is deferred in a lambda, so the asset is read only when getTypeface first
        // runs.
        this(() -> Typeface.createFromAsset(assets, "fonts/emojione.ttf"), new EmojiJsonLoader(assets));
    }

    private synchronized Map getEmojiMap() {
        if (emojiMap == null) {
            try {
                emojiMap = jsonLoader.loadEmojiMap("emoji/emojione.json");
            } catch (IOException ex) {
                // A read failure becomes an unchecked exception, and emojiMap stays null, so the
                // next call tries the load again.
                throw new IllegalStateException("Failed to load emoji JSON from assets", ex);
            }
        }
        return emojiMap;
    }

    EmojiDataSource(TypefaceFactory typefaceFactory, EmojiJsonLoader jsonLoader) {
        this.typefaceFactory = typefaceFactory;
        this.jsonLoader = jsonLoader;
    }

    private void addPattern(Map target, String regex, String mapped) {
        // The lookarounds make an emoticon match only as a whole whitespace-separated token: in
        // "hi :) there" the :) matches, but in "a:)" it does not.
        target.put(Pattern.compile("(?<=^|\\s)" + regex + "(?=$|\\s)"), mapped);
    }

    @Override
    public String getUnicode(String emojiName) {
        // Returns null for names not in the map; the first call may block while the JSON is
        // loaded.
        return (String) getEmojiMap().get(emojiName);
    }

    @Override
    public synchronized Map getRegexReplacements() {
        if (this.regexReplacements != null) {
            return this.regexReplacements;
        } else {
            // Several emoticons share one name, e.g. both :-) and =] map to :slight_smile:.
            // Pattern keys in a HashMap iterate in no fixed order.
            Map regexReplacements = new HashMap();
            this.addPattern(regexReplacements, "[:=]-?\\)", ":slight_smile:");
            this.addPattern(regexReplacements, "[:=][)\\]]", ":slight_smile:");
            this.addPattern(regexReplacements, "[:=]-?\\(", ":disappointed:");
            this.addPattern(regexReplacements, ":-?\\[", ":disappointed:");
            this.addPattern(regexReplacements, "[:=]-?D", ":smiley:");
            this.addPattern(regexReplacements, "[:=]-?O", ":open_mouth:");
            this.addPattern(regexReplacements, "[:=]-?\\*", ":kissing_heart:");
            this.addPattern(regexReplacements, "[:=]-?P", ":stuck_out_tongue:");
            this.addPattern(regexReplacements, "d:", ":stuck_out_tongue:");
            this.addPattern(regexReplacements, ":b", ":stuck_out_tongue:");
            this.addPattern(regexReplacements, "D:", ":fearful:");
            this.addPattern(regexReplacements, "\\\\[O0]\\/", ":woman_gesturing_ok:");
            this.addPattern(regexReplacements, "'[:=]-?\\)", ":sweat_smile:");
            this.addPattern(regexReplacements, ";-?[)\\]]", ":wink:");
            this.addPattern(regexReplacements, "[O0]_[O0]", ":open_mouth:");
            this.addPattern(regexReplacements, "[:=]-?X", ":no_mouth:");
            this.addPattern(regexReplacements, "[:=]#", ":no_mouth:");
            this.addPattern(regexReplacements, "[:=]-?\\/", ":confused:");
            this.addPattern(regexReplacements, "[:=]'-?\\(", ":cry:");
            this.addPattern(regexReplacements, "[B8]-?\\)", ":sunglasses:");
            this.addPattern(regexReplacements, "[%#]-?\\)", ":dizzy_face:");
            this.addPattern(regexReplacements, "[O0][:=]-?(\\(|3)", ":innocent:");
            this.addPattern(regexReplacements, "[:=]\\$", ":flushed:");
            this.addPattern(regexReplacements, "\\>:-?\\(", ":angry:");
            this.addPattern(regexReplacements, "\\>:-?\\)", ":laughing:");
            this.addPattern(regexReplacements, "\\>\\.\\<", ":persevere:");
            this.addPattern(regexReplacements, ":@", ":angry:");
            this.addPattern(regexReplacements, "\\<3", ":heart:");
            this.addPattern(regexReplacements, "\\<\\/3", ":broken_heart:");
            this.addPattern(regexReplacements, "-_{1,3}-", ":expressionless:");
            this.regexReplacements = Collections.unmodifiableMap(regexReplacements);
            return this.regexReplacements;
        }
    }

    @Override
    public synchronized Typeface getTypeface() {
        if (this.typeface == null) {
            this.typeface = this.typefaceFactory.create();
        }

        return this.typeface;
    }

    @Override
    public void preload() {
        this.getEmojiNames();
        this.getRegexReplacements();
        this.getTypeface();
    }

    @Override
    public synchronized List getEmojiNames() {
        if (emojiNames == null) {
            // A copied key list lets every caller share one unmodifiable snapshot; its order
            // follows the HashMap and is unspecified.
            emojiNames = Collections.unmodifiableList(new ArrayList(getEmojiMap().keySet()));
        }
        return emojiNames;
    }

    public interface TypefaceFactory {
        Typeface create();
    }
}
