/*
 * Holds the two views between bind and unbind. refresh notifies the list's adapter, shows the list
 * and hides the empty container; stop does the reverse.
 */
package subscriptions;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Switches a list screen between its list and its empty-state container.
 */
public class ListSubscriptions {
    private RecyclerView list;
    private ViewGroup emptyContainer;

    public void bind(RecyclerView list, ViewGroup emptyContainer) {
        this.list = list;
        this.emptyContainer = emptyContainer;
    }

    public void refresh() {
        // Before bind or after unbind, both calls do nothing. Only list is checked, so bind needs
        // a non-null emptyContainer.
        if (list == null) {
            return;
        }
        if (list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
        }
        list.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.GONE);
    }

    public void stop() {
        if (list == null) {
            return;
        }
        list.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    public void unbind() {
        list = null;
        emptyContainer = null;
    }
}
