/*
 * Adapter delegate that inflates one fixed layout for StatusUiModel items, wraps it in
 * CustomStatusUiModelViewHolder and binds the model into it. The Object overloads cast and forward
 * to the typed ones. The adapter must therefore route only StatusUiModel items and their holders
 * here, or the casts throw ClassCastException.
 */
package app.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;

import com.zalvalin.chat.common.status.CustomStatusUiModelViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class StatusUiModelDelegate extends AdapterDelegate {
    @Override
    public int getLayoutResId() {
        return 0x7f0d00d0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "itemView");
        return new CustomStatusUiModelViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, int position, boolean forced) {
        bindViewHolder((CustomStatusUiModelViewHolder)viewHolder, (StatusUiModel)item, position, forced);
    }

    public void bindViewHolder(CustomStatusUiModelViewHolder viewHolder, StatusUiModel model, int position, boolean forced) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        Intrinsics.checkNotNullParameter(model, "model");

        viewHolder.bind(model);
    }

    @Override
    public long getItemId(Object model) {
        return getItemId((StatusUiModel) model);
    }

    /**
     * The stable id comes from the getId that the model inherits from ObservableItem.
     */
    public long getItemId(StatusUiModel item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item.getId();
    }
}
