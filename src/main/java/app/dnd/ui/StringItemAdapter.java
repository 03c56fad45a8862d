package app.dnd.ui;

import com.zalvalin.chat.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter delegate that shows plain strings in the default do-not-disturb option layout. It
 * creates an OptionViewHolder for each row and sets its text. Each row's id is the string's hash
 * code.
 */
public final class StringItemAdapter extends AdapterDelegate<String, RecyclerView.ViewHolder> {
    @Override
    public int getLayoutId() {
        return R.layout.dnd_option_default;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        return new OptionViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, String item, int position, boolean sharedElementTransition) {
        // The cast holds because createViewHolder only makes OptionViewHolder instances for this
        // delegate.
        bind((OptionViewHolder)holder, item, position, sharedElementTransition);
    }

    public void bind(OptionViewHolder viewHolder, String item, int position, boolean sharedElementTransition) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "model");
        viewHolder.bindText(item);
    }

    public long getStringId(String item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Equal strings always get the same id, so duplicate strings in one list share an id.
        return (long)item.hashCode();
    }

    @Override
    public long getItemId(String item) {
        return this.getStringId(item);
    }
}
