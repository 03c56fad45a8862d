/*
 * Base class for empty-state screens. bind() attaches the icon, title and detail views of a
 * layout, subclasses supply the icon and title resources, and applyIcon() and applyTitle() push
 * those resources into the views until unbind() releases them.
 */
package com.zalvalin.chat.common.empty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

@Deprecated
public abstract class EmptyScreenHelper {

	private Unbinder unbinder;

	@BindView(2131362083)
	ImageView emptyStateIcon;

	@BindView(2131362085)
	TextView emptyStateTitle;

	@BindView(2131362082)
	protected TextView emptyStateDetail;

	public void bind(View view) {
		unbinder = ButterKnife.bind(this, view);
	}

	public void applyIcon() {
		// The icon and title views are looked up as optional, so they stay null when the layout
		// lacks them and nothing is applied.
		if (emptyStateIcon != null) {
			emptyStateIcon.setImageResource(getIconResId());
		}
	}

	public void applyTitle() {
		if (emptyStateTitle != null) {
			emptyStateTitle.setText(getTitleResId());
		}
	}

	protected abstract int getIconResId();

	protected abstract int getTitleResId();

	public void unbind() {
		// Null when bind() never ran, so unbinding before binding does nothing.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}
}
