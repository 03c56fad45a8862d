/*
 * Shows profile rows of icon and label from ProfileInfoItemUiModel and forwards user actions. Taps
 * go to the ItemListener given at construction. Long presses and selections go through
 * onItemSelected to the optional SelectionListener, which can be set or replaced at any time.
 */
package app.profile2;

import com.zalvalin.chat.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;

public class ProfileInfoAdapter extends AdapterDelegate {

	/**
	 * Must be non-null for taps: dispatchItemClick calls it with no null check.
	 */
	private final ItemListener listener;

	/**
	 * Optional; while it is null, selection events are dropped.
	 */
	private SelectionListener selectionListener;

	public interface ItemListener {
		void onItemClick(ProfileInfoItemUiModel obj);
	}

	public interface SelectionListener {
		void onItemSelected(ProfileInfoItemUiModel obj);
	}

	static class ItemViewHolder extends RecyclerView.ViewHolder {
		public final ImageView iconView;
		public final TextView labelView;

		ItemViewHolder(View itemView) {
			super(itemView);
			this.iconView = (ImageView) itemView.findViewById(R.id.icon);
			this.labelView = (TextView) itemView.findViewById(R.id.title);
		}
	}

	public ProfileInfoAdapter(ItemListener itemListener) {
		this.listener = itemListener;
	}

	@Override
	public ItemViewHolder createViewHolder(View view) {
		return new ItemViewHolder(view);
	}

	@Override
	public int getLayoutRes() {
		return R.layout.layout_profile_info_item;
	}

	/**
	 * Binds only the label text and the icon resource; the other model fields are not shown.
	 */
	public void bindItem(ItemViewHolder itemViewHolder, ProfileInfoItemUiModel profileInfoItemUiModel, int position, boolean isExpanded) {
		itemViewHolder.labelView.setText(profileInfoItemUiModel.getLabel());
		itemViewHolder.iconView.setImageResource(profileInfoItemUiModel.getIconRes());
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder yourViewHolder, Object yourItem, int whichItem, boolean isExpanded) {
		bindItem((ItemViewHolder) yourViewHolder, (ProfileInfoItemUiModel) yourItem, whichItem, isExpanded);
	}

	public void dispatchItemClick(ItemViewHolder itemViewHolder, int position, ProfileInfoItemUiModel profileInfoItemUiModel) {
		this.listener.onItemClick(profileInfoItemUiModel);
	}

	@Override
	public void onItemClicked(RecyclerView.ViewHolder yourViewHolder, int yourContext, Object yourParentItem) {
		dispatchItemClick((ItemViewHolder) yourViewHolder, yourContext, (ProfileInfoItemUiModel) yourParentItem);
	}

	public void dispatchItemSelected(ItemViewHolder itemViewHolder, int position, ProfileInfoItemUiModel profileInfoItemUiModel) {
		// Copied to a local, so the null check and the call see the same listener.
		SelectionListener selectionListener = this.selectionListener;
		if (selectionListener != null) {
			selectionListener.onItemSelected(profileInfoItemUiModel);
		}
	}

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	/**
	 * A long press selects the row.
	 */
	@Override
	public void onItemLongClick(RecyclerView.ViewHolder yourViewHolder, int position, Object item) {
		// Routing through onItemSelected makes a long press and a selection reach the same
		// dispatch.
		onItemSelected(yourViewHolder, position, item);
	}

	/**
	 * The casts require an ItemViewHolder and a ProfileInfoItemUiModel; anything else throws
	 * ClassCastException.
	 */
	@Override
	public void onItemSelected(RecyclerView.ViewHolder yourViewHolder, int yourBackContext, Object yourBackParentItem) {
		dispatchItemSelected((ItemViewHolder) yourViewHolder, yourBackContext, (ProfileInfoItemUiModel) yourBackParentItem);
	}
}
