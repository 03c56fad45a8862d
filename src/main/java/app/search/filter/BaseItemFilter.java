package app.search.filter;

import app.text2.PatternComparator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A base implementation of ItemFilter. Default implementation matches any item whose string
 * contains a search term.
 */
public abstract class BaseItemFilter<T> implements ItemFilter<T> {

    /**
     * Default filtering: keeps the items that match the query.
     */
    @Override
    public final List<T> filterItems(CharSequence query, List<T> items) {
        // Builds a new list in input order, so the caller's list is never modified.
        List<T> filtered = new ArrayList<>();
        for (T item : items) {
            if (matches(item, query)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    @Override
    public CharSequence toText(T item) {
        return item.toString();
    }

    /**
     * Subclasses can override this method to apply semantic filtering logic.
     */
    protected boolean matches(T item, CharSequence query) {
        // The match is a case-insensitive substring test. An empty query matches every item, and a
        // null item throws.
        return item.toString().toLowerCase().contains(query.toString().toLowerCase());
    }

    @Override
    public Pattern pattern() {
        // Returns null here, so callers must handle a filter with no pattern or highlighter.
        return null;
    }

    @Override
    public PatternComparator highlighter() {
        return null;
    }
}
