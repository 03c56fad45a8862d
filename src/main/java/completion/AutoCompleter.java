/*
 * The owner calls attach first: it sets the tokenizer, installs this as the text view's adapter
 * and adds the text watcher, and dispose undoes both. Filtering runs on Filter's worker thread,
 * where performFiltering picks an adapter, waits, then builds a Match. publishResults then
 * installs that Match on the UI thread. getCount, getItem and getView read the fields current and
 * query that publishResults sets.
 */
package completion;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.MultiAutoCompleteTextView;

import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;

import app.search.filter.ItemFilter;
import app.text2.PatternComparator;
import ui.tokens.FilterableListAdapter;
import ui.tokens.TokenAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The drop-down of an edit text's completions. The token being typed picks the adapter whose
 * filter owns its first character (@ for people, : for emoji); that adapter's matches are listed,
 * and a picked one is written back through the filter's toText. Every change of the text also goes
 * to each adapter, so its token listener learns which items the text now names.
 */
public class AutoCompleter extends BaseAdapter implements Filterable {

    /**
     * Returns milliseconds to wait before filtering the token; zero or less means no wait.
     */
    public interface Delay {
        long forToken(CharSequence token);
    }

    private final MultiAutoCompleteTextView.Tokenizer tokenizer;
    private final Delay delay;
    /**
     * Order matters: the first adapter whose filter claims a token's delimiter wins.
     */
    private final List<FilterableListAdapter> adapters;
    private final Filter filter = new TokenFilter();
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            // Each adapter gets the whole text on every edit, not just the token being typed.
            String current = text.toString();
            for (FilterableListAdapter adapter : adapters) {
                adapter.setFilterText(current);
            }
        }
    };
    private MultiAutoCompleteEditText editText;
    private LayoutInflater inflater;
    /**
     * Adapter whose matches are listed; null means the drop-down has no rows. Only publishResults
     * sets it to a new adapter.
     */
    private FilterableListAdapter current;
    /**
     * The token without its delimiter, handed to bindItemView for each row.
     */
    private CharSequence query;

    private AutoCompleter(Builder builder) {
        this.tokenizer = builder.tokenizer;
        this.delay = builder.delay;
        // Copied, so later changes to the Builder's list do not reach this instance.
        this.adapters = new ArrayList<>(builder.adapters);
    }

    public void attach(MultiAutoCompleteEditText editText) {
        this.editText = editText;
        this.inflater = LayoutInflater.from(editText.getContext());
        editText.setTokenizer(tokenizer);
        editText.setAdapter(this);
        editText.addTextChangedListener(textWatcher);
    }

    public void attachTo(MultiAutoCompleteEditText editText) {
        attach(editText);
    }

    public void dispose() {
        if (editText != null) {
            editText.removeTextChangedListener(textWatcher);
            editText.setAdapter((AutoCompleter) null);
            editText = null;
        }
        // With current cleared, getCount returns 0 even if a late result is read.
        current = null;
    }

    private FilterableListAdapter adapterFor(CharSequence token) {
        for (FilterableListAdapter adapter : adapters) {
            if (adapter.getFilter().containsDelimiter(token)) {
                return adapter;
            }
        }
        return null;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getCount() {
        // getItem, getItemId and getView assume a non-null current; the list only asks for
        // positions below this count.
        return current == null ? 0 : current.getCount();
    }

    @Override
    public Object getItem(int position) {
        return current.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return current.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return current.bindItemView(inflater, position, convertView, parent, query);
    }

    private static final class Match {
        final FilterableListAdapter adapter;
        final CharSequence query;
        final List items;

        Match(FilterableListAdapter adapter, CharSequence query, List items) {
            this.adapter = adapter;
            this.query = query;
            this.items = items;
        }
    }

    private final class TokenFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence token) {
            FilterResults results = new FilterResults();
            // A null token or one no adapter claims yields empty results with null values, which
            // publishResults treats as no match.
            FilterableListAdapter adapter = token == null ? null : adapterFor(token);
            if (adapter == null) {
                return results;
            }
            // Blocks the filter's worker thread, not the UI thread; a Delay returning 300 waits
            // 300 ms before the lookup.
            long wait = delay == null ? 0L : delay.forToken(token);
            if (wait > 0L) {
                SystemClock.sleep(wait);
            }
            ItemFilter itemFilter = adapter.getFilter();
            // The stripped token is used for the lookup and the sort, and is kept as the query.
            CharSequence stripped = itemFilter.stripDelimiter(token);
            // Copied into a fresh list so sorting cannot reorder the adapter's own list.
            List items = new ArrayList(adapter.getFilteredItems(stripped));
            PatternComparator order = itemFilter.highlighter();
            if (order != null) {
                // The highlighter's pattern comparison orders the matches; without one the
                // adapter's order stays.
                Collections.sort(items, (a, b) -> order.compareWithPattern(stripped, a, b));
            }
            results.values = new Match(adapter, stripped, items);
            results.count = items.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence token, FilterResults results) {
            Match match = (Match) results.values;
            // No adapter matched, so the list is emptied and the old rows invalidated.
            if (match == null) {
                current = null;
                notifyDataSetInvalidated();
                return;
            }
            // Items are set before current switches and the list is notified, so getCount and
            // getView already see the new matches.
            match.adapter.setItems(match.items);
            current = match.adapter;
            query = match.query;
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object item) {
            // A picked item is written back through the filter of the adapter listed now; with
            // none, its string form is used.
            return current == null ? String.valueOf(item) : current.getFilter().toText(item);
        }
    }

    public static class Builder {
        private final List<FilterableListAdapter> adapters = new ArrayList<>();
        private MultiAutoCompleteTextView.Tokenizer tokenizer;
        private Delay delay;

        public Builder withTokenizer(MultiAutoCompleteTextView.Tokenizer tokenizer) {
            this.tokenizer = tokenizer;
            return this;
        }

        public Builder withDelay(Delay delay) {
            this.delay = delay;
            return this;
        }

        public Builder addAdapter(TokenAdapter adapter) {
            // Every TokenAdapter added must be a FilterableListAdapter; any other fails here with
            // ClassCastException.
            adapters.add((FilterableListAdapter) adapter);
            return this;
        }

        public AutoCompleter build() {
            return new AutoCompleter(this);
        }
    }
}
