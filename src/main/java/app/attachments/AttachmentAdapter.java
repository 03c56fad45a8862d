/*
 * Shows attachment sources in a RecyclerView, with one row per source holding its icon and title.
 * setItems replaces the backing list and asks for a full redraw. onCreateViewHolder inflates each
 * row and wires a click that passes the clicked row's View to the listener given at construction.
 * onBindViewHolder fills the row from the source at that position. The LayoutInflater is created
 * from the constructor's context the first time a row is created.
 */
package app.attachments;

import app.picker.resources.SwitcherLayouts;
import app.picker.resources.SwitcherTags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {
	/**
	 * Built on first use from the constructor's context, so constructing the adapter does not
	 * create a LayoutInflater.
	 */
	private final Lazy inflater;
	/**
	 * Owned by the adapter: setItems copies the caller's elements into it, so later changes to the
	 * caller's list are not seen.
	 */
	private final List items = new ArrayList();
	/**
	 * Receives the clicked row's View, not a position or a source, so a caller that needs the
	 * source has to work it out from that View.
	 */
	private final Function1 clickListener;

	public static final class ViewHolder extends RecyclerView.ViewHolder {
		private final TextView titleView;
		private final ImageView iconView;

		public ViewHolder(View view) {
			super(view);
			Intrinsics.checkNotNullParameter(view, "itemView");
			// The row layout must contain views with both ids; if one is missing, the not-null
			// check throws here while the holder is being built.
			View findViewById = view.findViewById(SwitcherTags.title);
			Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
			this.titleView = (TextView) findViewById;
			View findViewById2 = view.findViewById(SwitcherTags.icon);
			Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
			this.iconView = (ImageView) findViewById2;
		}

		public final ImageView getIconView() {
			return this.iconView;
		}

		public final TextView getTitleView() {
			return this.titleView;
		}
	}

	public AttachmentAdapter(Context context, Function1 itemClickListener) {
		super();
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");

		this.clickListener = itemClickListener;
		this.inflater = LazyKt.lazy(() -> createInflater(context));
	}

	private static LayoutInflater createInflater(Context context) {
		return LayoutInflater.from(context);
	}

	private final LayoutInflater getInflater() {
		Object value = this.inflater.getValue();
		Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
		return (LayoutInflater) value;
	}

	public void bindItem(ViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		// The position indexes items directly, and both lookups read the same element; an
		// out-of-range position throws from the list.
		holder.getIconView().setImageResource(((AttachmentSource) this.items.get(position)).getSourceId());
		holder.getTitleView().setText(((AttachmentSource) this.items.get(position)).getTitle());
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		Intrinsics.checkNotNullParameter(viewGroup, "parent");
		View view = getInflater().inflate(SwitcherLayouts.sourceItem, viewGroup, false);
		final Function1 listener = this.clickListener;
		// The listener is captured once for each created row, so a recycled row keeps the same
		// click wiring and only its bound icon and title change.
		view.setOnClickListener(clickedView -> dispatchClick(listener, clickedView));
		Intrinsics.checkNotNull(view);
		return new ViewHolder(view);
	}

	private static final void dispatchClick(Function1 listener, View view) {
		listener.invoke(view);
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	/**
	 * Clearing before adding replaces the list instead of appending to it. notifyDataSetChanged
	 * then rebinds every visible row, because no finer-grained change is reported.
	 */
	public final void setItems(List list) {
		Intrinsics.checkNotNullParameter(list, "sources");
		this.items.clear();
		this.items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		bindItem(holder, position);
	}
}
