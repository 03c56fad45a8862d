/*
 * Runs two passes over the text: first the theme's regex replacements, then a lookup of each colon
 * code.
 */
package processors;

import app.markdown.MarkdownRenderer;

import emoji.EmojiTheme;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces emoticons such as ":)" by their :name: codes, then every :name: code the theme knows by
 * its unicode text. Unknown codes stay as typed.
 */
public class EmojiHandler implements MarkdownRenderer.TextProcessor {
    /**
     * Matches a colon-wrapped run of lowercase letters, digits, underscore, plus or hyphen, such
     * as ":thumbs_up:" or ":+1:".
     */
    private static final Pattern CODE = Pattern.compile(":[a-z0-9_+\\-]+:");

    private final EmojiTheme emojiTheme;

    public EmojiHandler(EmojiTheme emojiTheme) {
        this.emojiTheme = emojiTheme;
    }

    @Override
    public String process(Object chatMessageItem, String text) {
        Iterator iterator = emojiTheme.getRegexReplacements().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // quoteReplacement makes any "$" or "\" in the replacement literal instead of a group
            // reference.
            text = ((Pattern) entry.getKey()).matcher(text).replaceAll(Matcher.quoteReplacement((String) entry.getValue()));
        }
        Matcher matcher = CODE.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String unicode = emojiTheme.getUnicode(matcher.group());
            // Unknown codes are appended as matched: in "hi :x: :smile:", if the theme knows only
            // :smile:, then ":x:" stays as typed.
            matcher.appendReplacement(result, Matcher.quoteReplacement(unicode != null ? unicode : matcher.group()));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
