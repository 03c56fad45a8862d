/*
 * Supplies a TokenAdapterImpl whose binder creates no view holders and reports zero items and ids,
 * and whose filter matches no item and finds no delimiter.
 */
package ui.tokens;

import items.ItemAdapter;
import items.ItemViewHolder;
import app.search.filter.BaseItemFilter;
import app.search.filter.ItemFilter;

import android.view.View;

/**
 * No-op token adapter backed by a stub view binder and a token filter that matches nothing.
 */
public class EmptyTokenAdapter extends TokenAdapterImpl {
    private final StubViewBinder stubBinder = new StubViewBinder();
    private final StubTokenFilter stubFilter = new StubTokenFilter();

    public EmptyTokenAdapter() {
        super(new StubViewBinder(), new StubTokenFilter());
    }

    @Override
    public ItemFilter getFilter() {
        return stubFilter;
    }

    /**
     * Returns 0 for every position without reading the item list, whereas the base looks the item
     * up and asks the binder.
     */
    @Override
    public long getItemId(int position) {
        return 0L;
    }

    private static class StubViewBinder implements ItemAdapter {
        @Override
        public long getItemId2(Object item) {
            return 0;
        }

        @Override
        public void bindView(ItemViewHolder vh, Object item, CharSequence constraint) {
        }

        @Override
        public ItemViewHolder createViewHolder(View mainView) {
            return null;
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    private static class StubTokenFilter extends BaseItemFilter {

        @Override
        public CharSequence stripDelimiter(CharSequence word) {
            // Returns the word unchanged, since this filter never treats any text as containing a
            // delimiter.
            return word;
        }

        @Override
        public boolean containsDelimiter(CharSequence text) {
            return false;
        }

        @Override
        protected boolean matches(Object item, CharSequence filterText) {
            return false;
        }
    }
}
