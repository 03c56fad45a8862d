/*
 * Keeps a list of items and a current query, and hands a listener either the whole list or the
 * items matching the query. An empty query reports the stored list directly; any other query runs
 * through an Android Filter, which lowercases and splits it, asks the matcher about each item's
 * text and publishes the kept items. Item text comes from providers registered per exact item
 * class, and setItems reapplies the current query so the listener sees the new items filtered.
 */
package app.widget.filter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FilterableList {

    /**
     * Copy-on-write, so the filter's background pass iterates a stable snapshot while setItems
     * replaces the contents.
     */
    private final List items;
    private final FilterResultListener listener;
    private final FilterMatcher matcher;
    private final Filter filter;
    /**
     * Maps an item class to its ItemTextProvider; lookups use the item's exact runtime class, so a
     * provider registered for a superclass or interface is not found.
     */
    private final Map converters;
    private String query;

    FilterableList(FilterResultListener listener, FilterMatcher filterMatcher) {
        this.listener = listener;
        this.matcher = filterMatcher;
        this.items = new CopyOnWriteArrayList<>();
        filter = new ItemFilter();
        query = "";
        converters = new ConcurrentHashMap<>();

    }

    public <T> FilterableList registerConverter(Class<T> clazz, ItemTextProvider<T> itemTextProvider) {
        converters.put(clazz, itemTextProvider);
        return this;
    }

    public void applyQuery(String query) {
        this.query = query;
        // A null query fails here. The empty case hands over the internal list itself, not a copy,
        // and skips the filter.
        if (query.length() == 0) {
            listener.onResults(items);
        } else {
            filter.filter(query);
        }
    }

    public void setItems(Collection collection) {
        items.clear();
        items.addAll(collection);

        applyQuery(query);
    }

    public interface FilterResultListener {
        void onResults(List list);
    }

    public interface FilterMatcher {
        boolean matches(String itemText, String rawQuery, String[] explodedQuery);
    }

    public interface ItemTextProvider<T> {
        String getText(T item);
        boolean isFilterable();
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String query = constraint.toString().toLowerCase(Locale.getDefault());
            // Splits on single spaces, so "Ab Cd" becomes "ab cd" and then the tokens "ab" and
            // "cd".
            String[] queryTokens = query.split(" ");

            List list = filterItems(query, queryTokens);

            FilterResults results = new FilterResults();
            results.count = list.size();
            results.values = list;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Results arriving after the query was cleared are dropped, so a late filter pass
            // cannot replace the full list already shown.
            if (results.values != null && query.length() != 0) {
                listener.onResults((List) results.values);
            }
        }

        private List filterItems(String query, String[] queryTokens) {
            List filtered = new ArrayList();
            for (Object item : items) {
                // Text is fetched before the filterable check, so every item, even one that is
                // kept regardless, needs a registered provider or an IllegalStateException is
                // thrown.
                String itemText = getItemText(item);

                if (!isItemFilterable(item) || matcher.matches(itemText, query, queryTokens)) {
                    filtered.add(item);
                }
            }

            return filtered;
        }

        private String getItemText(Object item) {
            ItemTextProvider converter = (ItemTextProvider) converters.get(item.getClass());
            if (converter == null) {
                throw createTypeException(item.getClass().getName());
            }
            return converter.getText(item);
        }

        private boolean isItemFilterable(Object item) {
            ItemTextProvider converter = (ItemTextProvider) converters.get(item.getClass());
            if (converter == null) {
                throw createTypeException(item.getClass().getName());
            }
            return converter.isFilterable();
        }

        private IllegalStateException createTypeException(String name) {
            String message = String.format("You must register a %s for type '%s', or make that type implement %s", ItemTextProvider.class.getName(), name, Filterable.class.getSimpleName());
            return new IllegalStateException(message);
        }
    }
}
