package app.search.filter;

import app.text2.PatternComparator;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Provides an API for filtering a List of items, given a search term, and methods
 * for converting that item to something searchable.
 */
public interface ItemFilter<T> {

    /**
     * Returns filtered items, given the query string.
     */
    List<T> filterItems(CharSequence query, List<T> items);

    /**
     * Returns the text representation of an item that can be used to show results
     * and highlight results.
     */
    CharSequence toText(T item);

    /**
     * When handling delimiter characters, it is a good idea to strip out
     * the special delimiter.
     */
    CharSequence stripDelimiter(CharSequence query);

    /**
     * May return null; BaseItemFilter does by default.
     */
    Pattern pattern();

    /**
     * May return null; BaseItemFilter does by default.
     */
    PatternComparator highlighter();

    /**
     * Convenience for filters handling input with special characters.
     */
    boolean containsDelimiter(CharSequence query);

}
