/*
 * Shows a horizontal chip with an emoji label beside a count, built by inflating a layout into
 * itself and then looking up its two text children. setHighlighted switches between filled and
 * outline borders and lays a ripple over either one. Callers supply the emoji, its typeface, the
 * count and a numeric id that tags the reaction.
 */
package com.zalvalin.chat.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalin.chat.R;

import java.util.Locale;

public class ReactionCounterView extends LinearLayout {
	/**
	 * Stays -1 until setReactionId is called.
	 */
	private long reactionId = -1;

	private final Drawable rippleDrawable;
    private final TextView valueView;
	private final TextView labelView;

	public void setHighlighted(boolean highlighted) {
		// Replacing the background would drop a background ripple, so the ripple is put on the
		// foreground layer instead.
		setBackgroundResource(highlighted? R.drawable.reaction_border_filled: R.drawable.reaction_border_outline);

        if (isRippleSupported()) {
            setForeground(rippleDrawable);
        }
    }

    private boolean isRippleSupported() {
        return true;
    }

	public ReactionCounterView(final Context context, final AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public ReactionCounterView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		// Inflation has to come before the findViewById calls below, since the label and value
		// views only exist once the layout is inflated.
		inflate(context, R.layout.view_reaction_counter, this);

        final Resources resources = context.getResources();

        rippleDrawable = isRippleSupported() ? resources.getDrawable(R.drawable.reaction_count_ripple, context.getTheme()) : null;

        final int padding = resources.getDimensionPixelSize(R.dimen.margin__75x);
        setPadding(padding, padding, padding, padding);

		setGravity(Gravity.FILL_VERTICAL);
		setOrientation(HORIZONTAL);

		labelView = (TextView) findViewById(R.id.label);
		valueView = (TextView) findViewById(R.id.value);

	}

    public long getReactionId() {
        return reactionId;
    }

    public void setCount(int count) {
	    // Formats with the default locale, so the digits follow the user's locale settings.
	    valueView.setText(String.format(Locale.getDefault(), "%d", count));
	}

	public void setEmojiTypeface(Typeface emojiTypeface) {
		labelView.setTypeface(emojiTypeface);
	}
	
	public void setLabelEmoji(String emoji) {
	    labelView.setText(emoji);
	}
	
	public void setReactionId(long id) {
		reactionId = id;
	}
}
