package app.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.AdapterDelegate;
import diff.DiffCallbackBase;
import spacer.SpacerDelegate;

/**
 * A RecyclerView adapter that shows each item with the AdapterDelegate registered for its class
 * (a later registration for the same class replaces the earlier one; otherwise the nearest
 * registered superclass or interface). A click on a row goes to the delegate's click hook. With a
 * diff callback set, a new list is dispatched as item changes instead of a full refresh.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final List<Class<?>> types = new ArrayList<>();
    private final List<AdapterDelegate> delegates = new ArrayList<>();
    private List items = Collections.emptyList();
    private DiffCallbackBase diffCallback;

    public BaseRecyclerAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setItems(List items) {
        displayItems(items);
    }

    /**
     * Shows exactly these items (no filtering).
     */
    protected void displayItems(List newItems) {
        List old = items;
        items = newItems == null ? Collections.emptyList() : new ArrayList(newItems);
        if (diffCallback == null) {
            notifyDataSetChanged();
            return;
        }
        List current = items;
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

    public List getItems() {
        return Collections.unmodifiableList(items);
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

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void detachFrom(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() == this) {
            recyclerView.setAdapter(null);
        }
    }

    public BaseRecyclerAdapter registerDelegate(Class<?> type, AdapterDelegate delegate) {
        int index = types.indexOf(type);
        if (index >= 0) {
            delegates.set(index, delegate);
        } else {
            types.add(type);
            delegates.add(delegate);
        }
        return this;
    }

    public BaseRecyclerAdapter addDelegate(Class<?> type, AdapterDelegate delegate) {
        return registerDelegate(type, delegate);
    }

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
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> itemClass = items.get(position).getClass();
        int exact = types.indexOf(itemClass);
        if (exact >= 0) {
            return exact;
        }
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isAssignableFrom(itemClass)) {
                return i;
            }
        }
        throw new IllegalStateException("No delegate registered for " + itemClass.getName());
    }

    @Override
    public long getItemId(int position) {
        return delegates.get(getItemViewType(position)).getItemId(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterDelegate delegate = delegates.get(viewType);
        View view = inflater.inflate(delegate.getLayoutId(), parent, false);
        return delegate.createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        bind(holder, position, !payloads.isEmpty());
    }

    private void bind(RecyclerView.ViewHolder holder, int position, boolean hasPayloads) {
        AdapterDelegate delegate = delegates.get(holder.getItemViewType());
        delegate.bindViewHolder(holder, items.get(position), position, hasPayloads);
        holder.itemView.setOnClickListener(view -> {
            int current = holder.getBindingAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                delegate.onItemClick(holder, current, items.get(current));
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            int current = holder.getBindingAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return false;
            }
            delegate.onItemLongClick(holder, current, items.get(current));
            return true;
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        delegates.get(holder.getItemViewType()).recycleViewHolder(holder);
    }
}
