/*
 * The types list holds the registered classes in the order of their delegates, so registering a
 * class again replaces its delegate in place. displayItems copies the incoming list, then rebinds
 * every row or runs DiffUtil against the previous list. bind adds a long-click listener after the
 * superclass has bound the row.
 */
package app.widget.adapter;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.AdapterDelegate;
import adapter.DelegateAdapter;
import diff.DiffCallbackBase;
import spacer.SpacerDelegate;

/**
 * A DelegateAdapter in which a later registration for the same class replaces the earlier one and
 * a long press on a row goes to the delegate's long-click hook. With a diff callback set, a new
 * list is dispatched as item changes instead of a full refresh.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseRecyclerAdapter extends DelegateAdapter {
    // Position i names the class whose delegate sits at delegates index i, the index bind looks up
    // by view type.
    private final List<Class<?>> types = new ArrayList<>();
    private DiffCallbackBase diffCallback;

    public BaseRecyclerAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public void setItems(List items) {
        displayItems(items);
    }

    /**
     * Shows exactly these items (no filtering).
     */
    protected void displayItems(List newItems) {
        List old = items;
        // A copy is kept, so later changes to the caller's list don't alter the rows; null becomes
        // an empty list.
        items = newItems == null ? Collections.emptyList() : new ArrayList(newItems);
        if (diffCallback == null) {
            notifyDataSetChanged();
            return;
        }
        // The new list is given its own local so the anonymous callback can compare it with old.
        List current = items;
        // The diff is computed on the calling thread; for example, old [A, B, C] and new [A, C]
        // dispatch one removal at position 1.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return current.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areItemsTheSame(old.get(oldPosition), current.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return diffCallback.contentsTheSame(old.get(oldPosition), current.get(newPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    public void setDiffCallback(DiffCallbackBase diffCallback) {
        this.diffCallback = diffCallback;
    }

    public BaseRecyclerAdapter withDiffCallback(DiffCallbackBase diffCallback) {
        setDiffCallback(diffCallback);
        return this;
    }

    public BaseRecyclerAdapter withDelegate(Class<?> type, AdapterDelegate delegate) {
        return registerDelegate(type, delegate);
    }

    @Override
    public BaseRecyclerAdapter registerDelegate(Class<?> type, AdapterDelegate delegate) {
        int index = types.indexOf(type);
        // A class registered again keeps its index, so the view types already handed out still
        // point to the right delegate.
        if (index >= 0) {
            delegates.set(index, delegate);
        } else {
            types.add(type);
            super.registerDelegate(type, delegate);
        }
        return this;
    }

    public BaseRecyclerAdapter addDelegate(Class<?> type, AdapterDelegate delegate) {
        return registerDelegate(type, delegate);
    }

    @Override
    public BaseRecyclerAdapter register(Class<?> type, AdapterDelegate delegate) {
        return registerDelegate(type, delegate);
    }

    /**
     * The spacer delegate draws the list's SpacerDelegate.Spacer items.
     */
    public BaseRecyclerAdapter addDelegate(SpacerDelegate delegate) {
        return registerDelegate(SpacerDelegate.Spacer.class, delegate);
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, int position, boolean hasPayloads) {
        super.bind(holder, position, hasPayloads);
        AdapterDelegate delegate = delegates.get(holder.getItemViewType());
        holder.itemView.setOnLongClickListener(view -> {
            // The position is read at press time because the row may have moved since binding;
            // NO_POSITION leaves the press unconsumed.
            int current = holder.getBindingAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return false;
            }
            delegate.onItemLongClick(holder, current, items.get(current));
            return true;
        });
    }
}
