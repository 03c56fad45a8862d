/*
 * Shows a contact row of four icon buttons (phone, email, website and social) for a
 * ProfileContactItem and turns taps into copy requests. bindItem stores the item in the holder and
 * hides each button whose text is null or empty. A tap reads the bound item, picks that button's
 * text and passes it through requestCopy to the listener kept in the adapter's presenter field.
 */
package app.profile2;

import com.zalvalin.chat.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;
import app.ui.util.ViewAnimations;
import util.DndStatusData;

public class ProfileContactsAdapter extends AdapterDelegate {

	/**
	 * Holds the constructor's listener, wrapped with ofNullable so a null listener is accepted.
	 */
	private DndStatusData presenter = DndStatusData.empty();

	public interface ContactActionListener {
		void onCopyRequested(String text);
	}

	/**
	 * It is an inner class, not a static one, so the copy handlers can reach the enclosing adapter
	 * through ProfileContactsAdapter.this.
	 */
	class ContactViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Holds the bound item; it starts empty and is replaced on each bind, so a recycled holder
		 * acts on its latest item.
		 */
		private DndStatusData presenter = DndStatusData.empty();

		/**
		 * Field initializers run after super(itemView) has set itemView, so these lookups find the
		 * row's views.
		 */
		private final ImageView phoneButton = (ImageView) this.itemView.findViewById(R.id.phone);

		private final ImageView emailButton = (ImageView) this.itemView.findViewById(R.id.email);

		private final ImageView websiteButton = (ImageView) this.itemView.findViewById(R.id.website);

		private final ImageView socialButton = (ImageView) this.itemView.findViewById(R.id.social);

		ContactViewHolder(View itemView) {
			super(itemView);
			this.phoneButton.setOnClickListener(view -> this.onPhoneClick(view));
			this.emailButton.setOnClickListener(view -> this.onEmailClick(view));
			this.websiteButton.setOnClickListener(view -> this.onWebsiteClick(view));
			this.socialButton.setOnClickListener(view -> this.onSocialClick(view));
		}

		void bind(ProfileContactItem profileContactItem) {
			this.presenter = DndStatusData.of(profileContactItem);
		}

		/**
		 * Each handler reads presenter at tap time, not at bind time, so it follows later rebinds.
		 */
		private void onPhoneClick(View view) {
			this.presenter.ifPresent(item -> copyPhone((ProfileContactItem) item));
		}

		private void copyPhone(ProfileContactItem profileContactItem) {
			ProfileContactsAdapter.requestCopy(ProfileContactsAdapter.this, profileContactItem.getPhone());
		}

		private void onEmailClick(View view) {
			this.presenter.ifPresent(item -> copyEmail((ProfileContactItem) item));
		}

		private void copyEmail(ProfileContactItem profileContactItem) {
			ProfileContactsAdapter.requestCopy(ProfileContactsAdapter.this, profileContactItem.getEmail());
		}

		private void onWebsiteClick(View view) {
			this.presenter.ifPresent(item -> copyWebsite((ProfileContactItem) item));
		}

		private void copyWebsite(ProfileContactItem profileContactItem) {
			ProfileContactsAdapter.requestCopy(ProfileContactsAdapter.this, profileContactItem.getWebsite());
		}

		private void onSocialClick(View view) {
			this.presenter.ifPresent(item -> copySocial((ProfileContactItem) item));
		}

		private void copySocial(ProfileContactItem profileContactItem) {
			ProfileContactsAdapter.requestCopy(ProfileContactsAdapter.this, profileContactItem.getSocial());
		}

		static ImageView getPhoneButton(ContactViewHolder contactViewHolder) {
			return contactViewHolder.phoneButton;
		}

		static ImageView getWebsiteButton(ContactViewHolder contactViewHolder) {
			return contactViewHolder.websiteButton;
		}

		static ImageView getSocialButton(ContactViewHolder contactViewHolder) {
			return contactViewHolder.socialButton;
		}

		static ImageView getEmailButton(ContactViewHolder contactViewHolder) {
			return contactViewHolder.emailButton;
		}
	}

	public ProfileContactsAdapter(ContactActionListener contactActionListener) {
		this.presenter = DndStatusData.ofNullable(contactActionListener);
	}

	@Override
	public int getLayoutRes() {
		return R.layout.layout_profile_contacts;
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(View view) {
		return new ContactViewHolder(view);
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder yourViewHolder, Object yourItem, int whichItem, boolean isExpanded) {
		bindItem((ContactViewHolder) yourViewHolder, (ProfileContactItem) yourItem, whichItem, isExpanded);
	}

	public void bindItem(ContactViewHolder contactViewHolder, ProfileContactItem profileContactItem, int position, boolean isExpanded) {
		// The base bind runs first; then the holder receives the item before button visibility is
		// updated.
		super.bindViewHolder(contactViewHolder, profileContactItem, position, isExpanded);

		contactViewHolder.bind(profileContactItem);
		this.updateVisibility(ContactViewHolder.getPhoneButton(contactViewHolder), profileContactItem.getPhone());
		this.updateVisibility(ContactViewHolder.getEmailButton(contactViewHolder), profileContactItem.getEmail());
		this.updateVisibility(ContactViewHolder.getWebsiteButton(contactViewHolder), profileContactItem.getWebsite());
		this.updateVisibility(ContactViewHolder.getSocialButton(contactViewHolder), profileContactItem.getSocial());
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so a button shows only for a non-empty value.
	 */
	private void updateVisibility(ImageView view, String url) {
		ViewAnimations.setViewVisibility(view, !TextUtils.isEmpty(url));
	}

	private void notifyCopyRequested(String text) {
		// Null text is dropped here; buttons for empty values are hidden, so taps normally carry
		// text.
		if (text != null) {
			this.presenter.ifPresent(target -> ((ContactActionListener) target).onCopyRequested(text));
		}
	}

	/**
	 * The holder uses this static bridge to reach the private notifyCopyRequested.
	 */
	static void requestCopy(ProfileContactsAdapter profileContactsAdapter, String text) {
		profileContactsAdapter.notifyCopyRequested(text);
	}
}
