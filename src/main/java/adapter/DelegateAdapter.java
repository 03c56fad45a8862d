/*
 * Shows a list of mixed items in a RecyclerView, using the AdapterDelegate registered for each
 * item's class. registerDelegate adds the class to a ViewTypeRegistry and the delegate to a list
 * in one step, so the view type the registry returns also serves as the delegate's index.
 * onCreateViewHolder, bind, getItemId and onViewRecycled all find the delegate that way. setItems
 * keeps a copy and redraws every row.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter that shows each item with the AdapterDelegate registered for its class
 * (or the nearest registered superclass or interface). A click on a row goes to the delegate.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Its indexes are read as positions in delegates, so a registry set through
     * setViewTypeRegistry must number its classes in the order the delegates were added.
     */
    private ViewTypeRegistry types = new ViewTypeRegistry();
    protected final List<AdapterDelegate> delegates = new ArrayList<>();
    protected List items = Collections.emptyList();

    public DelegateAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setViewTypeRegistry(ViewTypeRegistry registry) {
        types = registry;
    }

    public DelegateAdapter registerDelegate(Class<?> type, AdapterDelegate delegate) {
        // For example, registering Text first and Image second gives Text view type 0 and Image
        // view type 1, which are also their places in delegates.
        types.register(type);
        delegates.add(delegate);
        return this;
    }

    public DelegateAdapter register(Class<?> type, AdapterDelegate delegate) {
        return registerDelegate(type, delegate);
    }

    public void setItems(List items) {
        // The adapter keeps a copy, so later edits to the caller's list do not change the rows
        // without a redraw; null becomes an empty list.
        this.items = items == null ? Collections.emptyList() : new ArrayList(items);
        notifyDataSetChanged();
    }

    public void setPeople(List people) {
        setItems(people);
    }

    public List getItems() {
        // A view of the current copy; after the next setItems it still shows the old list.
        return Collections.unmodifiableList(items);
    }

    public void clear() {
        setItems(null);
    }

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void detachFrom(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() == this) {
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Throws IllegalStateException when neither the item's class nor any of its supertypes was
        // registered.
        return types.viewTypeOf(items.get(position).getClass());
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

    @SuppressWarnings("unchecked")
    protected void bind(RecyclerView.ViewHolder holder, int position, boolean hasPayloads) {
        AdapterDelegate delegate = delegates.get(holder.getItemViewType());
        Object item = items.get(position);
        holder.itemView.setOnClickListener(view -> {
            // The position is read again at click time because the row may have moved since
            // binding; NO_POSITION means the row is being removed, so the click is dropped.
            int current = holder.getBindingAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                delegate.onItemClick(holder, current, items.get(current));
            }
        });
        // A click listener the delegate sets while binding wins over the one above.
        delegate.bindViewHolder(holder, item, position, hasPayloads);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        delegates.get(holder.getItemViewType()).recycleViewHolder(holder);
    }
}
