package ui.tokens;

import app.search.filter.ItemFilter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <p>Manages a collection of items and provides a method for filtering.
 *
 * @see ItemFilter
 */
public interface FilterableListAdapter {

    /**
     * Updates the filter text, resulting in re-filtering.
     *
     * @param filterText Text to filter by
     */
    void setFilterText(final CharSequence filterText);

    /**
     * Sets a new list of items.
     *
     * @param items Items that replace the current ones
     */
    void setItems(final List<?> items);

    /**
     * Getter for the custom collection filter.
    */
    ItemFilter getFilter();

    /**
     * Getter for an item.
     *
     * @param index Index of an item
     * @return Item of any type.
     */
    Object getItem(int index);

    /**
     * Getter for an item Id.
     *
     * @param index absolute item position
     * @return Item id.
     */
    long getItemId(int index);

    /**
     * Getter for the number of items.
     */
    int getCount();

    /**
     * <p>Paints the item's view.</p>
     *
     * @see ItemAdapter#bindView(ItemViewHolder, Object, CharSequence)
     *
     * @param inflater Layout inflater.
     * @param position The absolute position.
     * @param contentView The optional view to reuse.
     * @param viewGroup Optional items container.
     * @param filterText Optional search word.
     * @return The item's view.
     */
    View bindItemView(LayoutInflater inflater, int position, View contentView, ViewGroup viewGroup, CharSequence filterText);

    /**
     * Filters every known item by constraint without changing the rows currently shown.
     */
    List getFilteredItems(final CharSequence constraint);

    /**
     * These match BaseAdapter's observer methods, so a BaseAdapter subclass satisfies them without
     * extra code.
     */
    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
