/*
 * Binds DialogOption rows into the dialog_option_item layout and forwards taps to an
 * OptionClickListener. The three text colours are resolved once in the constructor, so each bind
 * only picks among them by the option's state. The AdapterDelegate hooks bind and onItemClick
 * delegate to the public bindOption and onOptionClick.
 */
package dialog;

import app.picker.resources.ColorAttributes;
import app.picker.resources.ListLayouts;
import app.picker.resources.SwitcherTags;
import app.ui.util.ThemeUtils;
import app.ui.util.ViewAnimations;

import adapter.AdapterDelegate;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class OptionAdapter extends AdapterDelegate<DialogOption, OptionAdapter.OptionViewHolder>
{

	private final int 							primaryColor;
	private final int 							disabledColor;
	private final int 							accentColor;
	private final OptionClickListener 	listener;

	/**
	 * Resolves every colour from the given theme. Both dialogs pass the theme of their wrapped
	 * list-dialog context, so the colours follow that style.
	 */
	public OptionAdapter(Resources.Theme theme, OptionClickListener listener) {
		primaryColor = ThemeUtils.resolveThemeInt(theme, android.R.attr.textColorPrimary);
		disabledColor = ThemeUtils.resolveThemeInt(theme, android.R.attr.textColorPrimaryDisableOnly);
		accentColor = ThemeUtils.resolveThemeInt(theme, ColorAttributes.optionHighlightColor);
		this.listener = listener;
	}

	@Override
	public int getLayoutRes() {return ListLayouts.dialog_option_item;}

	@Override
	public OptionViewHolder createViewHolder(View view) {
		return new OptionViewHolder(view);
	}

	@Override
	public void bind(OptionViewHolder viewHolder, DialogOption item, int position, boolean isLast) {
		bindOption(viewHolder, item, position, isLast);
	}

	@Override
	public void onItemClick(OptionViewHolder viewHolder, int position, DialogOption item) {
		onOptionClick(viewHolder, position, item);
	}

	public void bindOption(OptionViewHolder viewHolder, DialogOption item, int position, boolean isLast) {
		viewHolder.getIconView().setImageResource(item.getIconRes());
		viewHolder.getTextView().setText(item.getTextRes());

		// State 1 gives the disabled colour and 2 gives the accent colour. Any other value,
		// including the default 0, uses the primary colour.
		int color;
		switch (item.getState()) {
			case 1: //disabled
				color = disabledColor;
				break;
			case 2:
				color = accentColor;
				break;
			default:
				color = primaryColor;
		}

		// An icon resource of -1 hides the whole row through itemView, not just the icon. Any
		// other value keeps the row visible.
		ViewAnimations.setViewVisibility(viewHolder.itemView, item.getIconRes() != -1);
		viewHolder.getTextView().setTextColor(color);
	}

	/**
	 * Every tap reaches the listener whatever the option's state. Skipping state-1 options is left
	 * to the listener, as OptionsDialog does.
	 */
	public void onOptionClick(OptionViewHolder viewHolder, int position, DialogOption item) {
		listener.onSelected(item);
	}

	public interface OptionClickListener
	{

		void onSelected(Object option);
	}

	/**
	 * Looks up the text and icon views once per inflated row, so binding does not search the view
	 * tree again.
	 */
	public static class OptionViewHolder extends RecyclerView.ViewHolder
	{

		private final TextView 	textView;
		private final ImageView 	iconView;

		private OptionViewHolder(View itemView) {
			super(itemView);
			textView = itemView.findViewById(SwitcherTags.option_text);
			iconView = itemView.findViewById(SwitcherTags.option_icon);
		}

		ImageView getIconView() {return iconView;}

		TextView getTextView() {return textView;}
	}
}
