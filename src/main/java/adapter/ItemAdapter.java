package adapter;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import app.widget.adapter.BaseRecyclerAdapter;

/**
 * The adapter of a message list: rows by delegate (BaseRecyclerAdapter) with positional access and
 * data observers for the list's scroll helpers.
 */
public class ItemAdapter extends BaseRecyclerAdapter {
    private boolean loadingVisible;

    public ItemAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    /**
     * Whether a loading row is wanted; the message lists show their own placeholder row, so this
     * only records the wish.
     */
    public void setLoadingVisible(boolean loadingVisible) {
        this.loadingVisible = loadingVisible;
    }

    public Object getItem(int position) {
        return getItems().get(position);
    }

    public void clearItems() {
        setItems(Collections.emptyList());
    }

    /** Told when rows are inserted, removed or changed. */
    public void addListener(RecyclerView.AdapterDataObserver observer) {
        registerAdapterDataObserver(observer);
    }
}
