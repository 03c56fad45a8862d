package app.search.filter;

import app.text2.TextHelpers;

/**
 * A filtering class that exposes specific methods for handling single character delimiters.
 */
public abstract class CharItemFilter<T> extends BaseItemFilter<T> {

    /**
     * One delimiter is shared by stripDelimiter and containsDelimiter, so both always agree.
     */
    protected final char delimiterChar;

    public CharItemFilter(char delimiterChar) {
        this.delimiterChar = delimiterChar;
    }

    @Override
    public CharSequence stripDelimiter(CharSequence query) {
        return TextHelpers.stripPrefix(delimiterChar, query);
    }

    @Override
    public boolean containsDelimiter(CharSequence query) {
        return TextHelpers.startsWith(delimiterChar, query);
    }
}
