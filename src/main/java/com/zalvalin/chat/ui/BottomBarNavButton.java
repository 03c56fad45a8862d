/*
 * Builds a bottom-bar navigation item from an inflated icon and title, recolored by selection
 * state. The constructor finds both views, then reads the XML attributes: icon, title, initial
 * selection, and selected and unselected colors. setSelected picks one of the two stored colors
 * and applies it to both the icon tint and the title text.
 */
package com.zalvalin.chat.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zalvalin.chat.R;

import logging.Logger;
import app.resources.StyleableIds;

public class BottomBarNavButton extends LinearLayout {

	private TextView titleView;
	private ImageView iconView;
	/**
	 * Both colors default to white when the attribute is absent.
	 */
	private int selectedColor, unselectedColor;

	public BottomBarNavButton(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public BottomBarNavButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.bottom_bar_nav_button, this);
		titleView = (TextView) findViewById(R.id.title);
		iconView = (ImageView) findViewById(R.id.icon);
		// Must run after both views are found, because it sets the title, icon and tint on them.
		applyAttributes(attrs);
	}

	private void applyAttributes(AttributeSet attrs) {
		TypedArray arr = getContext().getTheme().obtainStyledAttributes(attrs,
			StyleableIds.bottomBarNavButton, 0, 0);
		try {
			// Attribute indices in StyleableIds.bottomBarNavButton: 0 is the icon, 1 the
			// unselected color, 2 the initial selection, 3 the selected color and 4 the title.
			int iconId = arr.getResourceId(0, R.drawable.ic_favorite_border_black_24dp);
			boolean isSelected = arr.getBoolean(2, false);
			String title = arr.getString(4);
			selectedColor = arr.getColor(3, resolveColor(android.R.color.white));
			unselectedColor = arr.getColor(1, resolveColor(android.R.color.white));
			setTitle(title);
			// The icon must be set before setSelected, because tintIcon does nothing while the
			// image view has no drawable.
			setIcon(iconId);
			setSelected(isSelected);
		} catch (Exception ex) {
			Logger.error(ex);
		} finally {
			arr.recycle();
		}
	}

	private int resolveColor(int colorId) {
		return ContextCompat.getColor(getContext(), colorId);
	}

	private void applyTint(int tintColor) {
		tintIcon(tintColor);
		applyTitleColor(tintColor);
	}

	private void tintIcon(int tintColor) {
		if (iconView.getDrawable() == null) {
			return;
		}
		// mutate gives this view its own drawable state, so the tint does not spread to other
		// users of the same drawable resource.
		Drawable iconDrawable = DrawableCompat.wrap(iconView.getDrawable()).mutate();
		DrawableCompat.setTint(iconDrawable, tintColor);
		iconView.setImageDrawable(iconDrawable);
	}

	private void applyTitleColor(int tintColor) {
		titleView.setTextColor(tintColor);
	}

	public String getTitle() {
		return titleView.getText().toString();
	}

	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}

	@Override
	public void setSelected(boolean isSelected) {
		applyTint(isSelected ? selectedColor : unselectedColor);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
