package tokenizer;

import android.widget.MultiAutoCompleteTextView;

/**
 * A token is a word that starts with one of the prefix characters ("@ann", ":smi") at the start
 * of the text or after whitespace; the token keeps its prefix.
 */
public class CharPrefixTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    private final char[] prefixes;

    public CharPrefixTokenizer(char... prefixes) {
        this.prefixes = prefixes;
    }

    private boolean isPrefix(char c) {
        for (char prefix : prefixes) {
            if (prefix == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the cursor itself when no token is being typed, so nothing is completed.
     */
    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;
        while (i > 0 && !Character.isWhitespace(text.charAt(i - 1))) {
            i--;
            if (isPrefix(text.charAt(i)) && (i == 0 || Character.isWhitespace(text.charAt(i - 1)))) {
                return i;
            }
        }
        return cursor;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        while (i < text.length() && !Character.isWhitespace(text.charAt(i))) {
            i++;
        }
        return i;
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        int length = text.length();
        if (length > 0 && Character.isWhitespace(text.charAt(length - 1))) {
            return text;
        }
        return text + " ";
    }
}
