/*
 * Recycler adapter whose item list is routed through a FilterableList: setItems and each query
 * method feed it, and results come back to displayItems, so what is shown is the filtered view of
 * the last items set.
 */
package app.widget.filter;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class FilterableRecyclerAdapter extends BaseRecyclerAdapter {

    protected final FilterableList filterable;

    public FilterableRecyclerAdapter(LayoutInflater inflater, RecyclerView recyclerView) {
        super(inflater);
        // createFilterMatcher is called from this constructor, so an override runs before the
        // subclass's own fields are initialized.
        filterable = new FilterableList(this::displayItems, createFilterMatcher());
    }

    @Override
    public void setItems(final List items) {
        filterable.setItems(items);
    }

    public <T> FilterableRecyclerAdapter registerConverter(Class<T> clazz, FilterableList.ItemTextProvider<T> itemTextProvider) {
        filterable.registerConverter(clazz, itemTextProvider);
        return this;
    }

    public void applyQuery(String s) {
        filterable.applyQuery(s);
    }

    /**
     * applyQuery under the names the lists call it by.
     */
    public void setFilter(String query) {
        applyQuery(query);
    }

    public void filter(String query) {
        applyQuery(query);
    }

    protected FilterableList.FilterMatcher createFilterMatcher() {
        return new PrefixWordMatcher();
    }
}
