package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows one kind of item in a DelegateAdapter: its row layout, its view holder, how an item is
 * bound and what a click on it does. The delegates name these methods differently (getLayoutRes,
 * getLayoutResId; bind, bindItem, onBindViewHolder; onItemClicked, onItemSelected, onBindItem);
 * each overrides the names it has, and the adapter's names hand on to them.
 */
public abstract class AdapterDelegate<T, VH extends RecyclerView.ViewHolder> {
    /**
     * A plain holder of the row view, for delegates that bind the view directly.
     */
    @SuppressWarnings("unchecked")
    public VH createViewHolder(View view) {
        return (VH) new RecyclerView.ViewHolder(view) {
        };
    }

    public int getLayoutId() {
        return getLayoutRes();
    }

    public int getLayoutRes() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        throw new UnsupportedOperationException(getClass().getName() + " has no row layout");
    }

    /**
     * Binds the item; flag is true when the bind carries payloads (a partial update).
     */
    public void bindViewHolder(VH holder, T item, int position, boolean flag) {
        bind(holder, item, position, flag);
    }

    public void bind(VH holder, T item, int position, boolean flag) {
        bindItem(holder, item, position, flag);
    }

    public void bindItem(VH holder, T item, int position, boolean flag) {
        onBindViewHolder(holder, item, position, flag);
    }

    public void onBindViewHolder(VH holder, T item, int position, boolean flag) {
    }

    /**
     * A click on the item's row.
     */
    public void onItemClick(VH holder, int position, T item) {
        onItemClicked(holder, position, item);
    }

    public void onItemClicked(VH holder, int position, T item) {
        onItemSelected(holder, position, item);
    }

    public void onItemSelected(VH holder, int position, T item) {
        onBindItem(holder, position, item);
    }

    public void onBindItem(VH holder, int position, T item) {
    }

    /**
     * A long press on the item's row.
     */
    public void onItemLongClick(VH holder, int position, T item) {
    }

    public void recycleViewHolder(VH holder) {
    }

    public long getItemId(T item) {
        return RecyclerView.NO_ID;
    }
}
