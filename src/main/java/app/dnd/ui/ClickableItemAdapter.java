package app.dnd.ui;

import com.zalvalin.chat.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;

import app.functions.l_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter delegate that shows DndOption items in the detailed option layout. It creates a
 * DndOptionViewHolder carrying the click listener and binds each option to it, so tapping a row
 * hands that option to the listener. Row ids are derived from the option's key, so they stay
 * stable as the list is rebuilt.
 */
public final class ClickableItemAdapter extends AdapterDelegate<DndOption, RecyclerView.ViewHolder> {
    private final l_2 clickListener;

    public ClickableItemAdapter(l_2 clickListener) {
        super();
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dnd_option_detailed;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        return new DndOptionViewHolder(itemView, this.clickListener);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, DndOption item, int position, boolean sharedElementTransition) {
        // The cast holds because createViewHolder only ever makes DndOptionViewHolder instances
        // for this delegate.
        bind((DndOptionViewHolder)holder, item, position, sharedElementTransition);
    }

    public void bind(DndOptionViewHolder viewHolder, DndOption item, int position, boolean sharedElementTransition) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "model");
        viewHolder.bind(item);
    }

    @Override
    public long getItemId(DndOption item) {
        return this.getOptionId(item);
    }

    public long getOptionId(DndOption item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The id depends only on the key's hash code, so an option keeps its id across rebinds;
        // two keys with equal hash codes share an id.
        return (long)item.getKey().hashCode();
    }
}
