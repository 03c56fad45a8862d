/*
 * Shows the app version as a settings row with two gestures. A long press copies a version string
 * to the clipboard and shows a confirmation toast. Repeated taps are counted: taps five through
 * ten each show a toast with the count in words, and the eleventh shows a longer toast, calls the
 * EasterEggListener and restarts the count. Both listeners are attached in onBindViewHolder. The
 * count lives in the preference rather than the view, so it survives rebinds.
 */
package com.zalvalin.chat.settings.preference;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.zalvalin.chat.R;

import java.util.concurrent.atomic.AtomicInteger;

public class VersionPreference extends Preference {

	/**
	 * A single listener instance is created once and reused on every bind.
	 */
	private final View.OnLongClickListener longClickListener = (view) -> onViewLongClick(view);
	private EasterEggListener easterEggListener;
	/**
	 * Counts taps across binds; it is reset only on the eleventh tap.
	 */
	private final AtomicInteger clickCount = new AtomicInteger(0);

	public VersionPreference(final Context context) {
		super(context);
	}

	public VersionPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public VersionPreference(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	private void copyVersionToClipboard() {
		final ClipboardManager clipboard =
			(ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		
		// The clip label comes from a string resource, while the clip text is a fixed literal
		// rather than a value read from the package.
		clipboard.setPrimaryClip(ClipData.newPlainText(
			getStringResource(R.string.app_version),
			"2.33.0"
		));

		showCopiedToast();
	}

	private String getStringResource(int resId) {
		return getContext().getString(resId);
	}

	private boolean onViewLongClick(View v) {
		copyVersionToClipboard();
		// Returning true consumes the long press, so it does not also count as a tap.
		return true;
	}

	private void onViewClick(final View v) {
		onVersionClicked();
	}

	private void onVersionClicked() {
		final int clicks = clickCount.incrementAndGet();
		// Taps one to four show nothing; taps five to ten show "Five" to "Ten". On tap eleven the
		// listener is called and the count returns to 0, so the next tap counts as 1 again. A
		// listener has to be set before the eleventh tap.
		switch (clicks) {
			case 11:
				Toast.makeText(getContext().getApplicationContext(), "Eleven...", Toast.LENGTH_LONG).show();
				easterEggListener.onEasterEgg();
				clickCount.set(0);
				break;
			case 10:
				showToast("Ten");
				break;
			case 9:
				showToast("Nine");
				break;
			case 8:
				showToast("Eight");
				break;
			case 7:
				showToast("Seven");
				break;
			case 6:
				showToast("Six");
				break;
			case 5:
				showToast("Five");
				break;
		}
	}

	private void showCopiedToast() {
		Toast.makeText(getContext(), getStringResource(R.string.toast_clipboard_copy_confirmation),
			Toast.LENGTH_SHORT).show();
	}

	private void showToast(String text) {
		Toast.makeText(getContext().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	public interface EasterEggListener {
		void onEasterEgg();
	}

	public void setEasterEggListener(EasterEggListener easterEggListener) {
		this.easterEggListener = easterEggListener;
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		holder.itemView.setOnClickListener((view) -> onViewClick(view));
		holder.itemView.setOnLongClickListener(longClickListener);
	}
}
