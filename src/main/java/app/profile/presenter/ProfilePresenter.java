/*
 * Drives a person's profile screen: it loads the person and the full profile through interactors,
 * fills the view, and handles chat, link, copy and avatar actions. setProfileArguments must be
 * called before the view is created, because the person id is read lazily from those arguments the
 * first time it is needed. showProfile subscribes to the processor delegate, whose model fills in
 * the name, status and contact details. A loaded Person sets up the chat button and starts an
 * avatar download, whose bitmap is turned into a Palette for the view. onViewDestroyed2
 * unsubscribes, releases the avatar target and cancels any pending image request.
 */
package app.profile.presenter;

import com.zalvalin.chat.R;
import account.ConversationResult;
import app.person.util.PersonNames;
import kotlin.Lazy;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import app.presenter.BasePresenter;
import app.credentials.TimedSession;
import app.events.Scheduler;
import app.chat.callbacks.ResultCallback;
import app.data.params.DataParams;
import app.image.GifBitmapLoader;
import app.profile2.ProfileInfoItem;
import app.profile2.ProfileInfoItemUiModel;
import app.profile3.PersonProfileArguments;
import app.profile3.PersonUiModel;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.chat.entity.profile.PersonProfile;
import app.profile.contract.ProfileContract;
import app.profile.contract.ProfileContractView;
import com.facebook.datasource.DataSource;
import image.loader.ImageLoader;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import app.processing.Processor;

public final class ProfilePresenter extends BasePresenter implements ProfileContract {

	private final app.profile3.ProfilePresenter processorDelegate;
	/**
	 * Set through setProfileArguments; reading it through getProfileArguments before then throws.
	 */
	public PersonProfileArguments arguments;
	private final TimedSession currentUserInteractor;
	private final ClipboardManager clipboardManager;
	private final ImageLoader imageDownloader;
	private final Scheduler profileInteractor;
	/**
	 * Cached after the first read, so later changes to the arguments do not change the person id
	 * this presenter uses.
	 */
	private final Lazy personId;
	/**
	 * The current avatar receiver. It is released and replaced on each person bind and released on
	 * view destruction, so only the latest one still holds the view.
	 */
	private AvatarCallbacks avatarTarget;

	/**
	 * Handle of the latest prefetch. It is cancelled before a new one starts and when the view is
	 * destroyed.
	 */
	private DataSource avatarRequest;

	public ProfilePresenter(app.profile3.ProfilePresenter processorDelegate, TimedSession currentUserInteractor, ClipboardManager clipboardManager, ImageLoader imageDownloader, Scheduler profileInteractor) {
		Intrinsics.checkNotNullParameter(processorDelegate, "processorDelegate");
		Intrinsics.checkNotNullParameter(currentUserInteractor, "currentUserInteractor");
		Intrinsics.checkNotNullParameter(clipboardManager, "clipboardManager");
		Intrinsics.checkNotNullParameter(imageDownloader, "imageDownloader");
		Intrinsics.checkNotNullParameter(profileInteractor, "profileInteractor");
		this.processorDelegate = processorDelegate;
		this.currentUserInteractor = currentUserInteractor;
		this.clipboardManager = clipboardManager;
		this.imageDownloader = imageDownloader;
		this.profileInteractor = profileInteractor;
		final ProfilePresenter presenter = this;
		this.personId = LazyKt.lazy(() -> computePersonId(presenter));
	}

	private static final long computePersonId(ProfilePresenter profilePresenter) {
		return profilePresenter.getProfileArguments().getPersonId();
	}

	@Override
	public void setProfileArguments(PersonProfileArguments arguments) {
		Intrinsics.checkNotNullParameter(arguments, "<set-?>");
		this.arguments = arguments;
	}

	@Override
	public void onViewCreated2(Object view) {
		showProfile((ProfileContractView) view);
	}

	public PersonProfileArguments getProfileArguments() {
		PersonProfileArguments personProfileArguments = this.arguments;
		if (personProfileArguments != null) {
			return personProfileArguments;
		}
		// Throws UninitializedPropertyAccessException when the arguments were never set.
		Intrinsics.throwUninitializedPropertyAccessException("arguments");
		return null;
	}

	/**
	 * The base call attaches the view first. Chat starts disabled and is turned on only by
	 * bindPerson or the delegate's model. The logged person id is the first lazy read, so the
	 * arguments must already be set at this point.
	 */
	public void showProfile(ProfileContractView profileView) {
		Intrinsics.checkNotNullParameter(profileView, "view");
		super.onViewCreated2(profileView);
		profileView.setChatEnabled(false);
		Logger.INSTANCE.debug("Showing profile for person id: %d", Long.valueOf(getPersonId()));
		this.processorDelegate.subscribe(new ProfileLoadCallback());
		loadProfile();
		hideProgress();
	}

	@Override
	public String getItemText(Resources resources, Object profileListItem) {
		// Only ProfileInfoItem entries have text; anything else, including null, gives an empty
		// string. Resources must be non-null for info items.
		if (profileListItem instanceof ProfileInfoItem) {
			Intrinsics.checkNotNull(resources);
			return ((ProfileInfoItem) profileListItem).resolveText(resources);
		}
		return "";
	}

	@Override
	public void onItemClicked(ProfileInfoItemUiModel item) {
		Intrinsics.checkNotNullParameter(item, "item");
		// Items without an open Uri ignore the click.
		Uri uri = item.getOpenUri();
		if (uri == null) {
			return;
		}
		((ProfileContractView) getRequiredView()).openLink(uri);
	}

	/**
	 * release clears the avatar target's view, and deliver checks for that, so a palette that
	 * finishes later is dropped instead of reaching the destroyed view. The delegate's listener is
	 * set to null before it is unsubscribed.
	 */
	@Override // app.presenter.BasePresenter
	public void onViewDestroyed2() {
		super.onViewDestroyed2();
		app.profile3.ProfilePresenter profilePresenter = this.processorDelegate;
		profilePresenter.subscribe(null);
		profilePresenter.unsubscribe();
		AvatarCallbacks avatarCallbacks = this.avatarTarget;
		if (avatarCallbacks != null) {
			avatarCallbacks.release();
		}
		this.avatarTarget = null;
		cancelAvatarRequest();
	}

	/**
	 * The profile scheduler has a listener only between onInitViews, which sets it, and this
	 * method, which clears it.
	 */
	@Override // app.presenter.BasePresenter
	protected void onClearViews() {
		super.onClearViews();
		this.profileInteractor.setListener(null);
	}

	@Override // app.presenter.BasePresenter
	protected void onInitViews() {
		super.onInitViews();
		this.profileInteractor.setListener(new ProfileCallback());
	}

	@Override
	public void onItemLongClicked(ProfileInfoItemUiModel listItem) {
		Intrinsics.checkNotNullParameter(listItem, "listItem");
		// Copies the item's original text, with its label as the clip label, and then confirms
		// through the view.
		ClipData newPlainText = ClipData.newPlainText(listItem.getLabel(), listItem.getOriginalText());
		this.clipboardManager.setPrimaryClip(newPlainText);
		((ProfileContractView) getRequiredView()).showCopiedMessage();
	}

	@Override
	protected void setupInteractors() {
		bindInteractor(this.profileInteractor, new PersonLoadCallback());
		bindInteractor(this.currentUserInteractor, new MessageCallbacks());
	}

	private final void cancelAvatarRequest() {
		this.imageDownloader.cancelRequest(this.avatarRequest);
	}

	/**
	 * Unboxes the lazily computed id; the first call reads the arguments.
	 */
	private final long getPersonId() {
		return ((Number) this.personId.getValue()).longValue();
	}

	private final void hideProgress() {
		this.currentUserInteractor.setActive(false);
	}

	/**
	 * The URL goes to the view at once. The previous target is then released and its request
	 * cancelled before a new target and prefetch start, so only the latest person's bitmap reaches
	 * the view. The prefetch uses the SMALL cache.
	 */
	private final void loadAvatar(Person person) {
		((ProfileContractView) getRequiredView()).setAvatarUrl(person.getAvatar());
		AvatarCallbacks avatarCallbacks = this.avatarTarget;
		if (avatarCallbacks != null) {
			avatarCallbacks.release();
		}
		this.avatarTarget = new AvatarCallbacks((ProfileContractView) getRequiredView(), this.imageDownloader);
		cancelAvatarRequest();
		ImageLoader imageLoader = this.imageDownloader;
		String avatar = person.getAvatar();
		ImageRequest.CacheChoice cacheChoice = ImageRequest.CacheChoice.SMALL;
		AvatarCallbacks avatarCallbacks2 = this.avatarTarget;
		Intrinsics.checkNotNull(avatarCallbacks2);
		this.avatarRequest = imageLoader.prefetchImage(avatar, cacheChoice, avatarCallbacks2);
	}

	/**
	 * Gives the person id to the profile scheduler through setDelay and then sets the scheduler
	 * inactive.
	 */
	private final void loadProfile() {
		app.events.Scheduler scheduler = this.profileInteractor;
		scheduler.setDelay(getPersonId());
		scheduler.setActive(false);
	}

	/**
	 * Opens a chat using the person's id, room id and formatted full name.
	 */
	private final void openChat(Person person) {
		((ProfileContractView) getRequiredView()).showChatFor(person.getId(), person.getRoomId(), PersonNames.formatFullName(person));
	}

	/**
	 * Gives the loaded profile to the processor delegate under the delegate's shared profile key.
	 */
	private final void sendProfile(PersonProfile profile) {
		this.processorDelegate.setProfile(app.profile3.ProfilePresenter.Companion.getProfileKey(), profile);
	}

	private static final void onChatClicked(ProfilePresenter this$0, Person person, View view) {
		this$0.openChat(person);
	}

	/**
	 * The chat button's listener captures this person, so a later bind replaces it with a listener
	 * for the new person. Chat is enabled only if the current user may chat with this person
	 * directly.
	 */
	private final void bindPerson(final Person person) {
		final ProfileContractView profileContractView = (ProfileContractView) getRequiredView();
		this.processorDelegate.setPerson(person);
		final ProfilePresenter presenter = this;
		((ProfileContractView) getRequiredView()).setChatEnabled(person.isCurrentUserAllowedToChatDirectly());
		profileContractView.setOnChatClickListener(view -> onChatClicked(presenter, person, view));
		loadAvatar(person);
	}

	/**
	 * The listener set on the delegate in showProfile. A success fills the header fields and chat
	 * state from the PersonUiModel, and whichever of this and bindPerson runs last decides the
	 * chat button. An error only shows a toast.
	 */
	private final class ProfileLoadCallback implements Processor.Listener {
		public ProfileLoadCallback() {
		}

		public void handleSuccess(long key, PersonUiModel model) {
			Intrinsics.checkNotNullParameter(model, "model");
			ProfilePresenter.getView(ProfilePresenter.this).setDisplayName(model.getDisplayName().toString());
			ProfilePresenter.getView(ProfilePresenter.this).setDndEnabled(model.isDndEnabled());
			ProfilePresenter.getView(ProfilePresenter.this).setJobTitle(model.getTitle().toString());
			ProfilePresenter.getView(ProfilePresenter.this).setOnlineStatus(model.getOnlineStatus());
			ProfilePresenter.getView(ProfilePresenter.this).setContactDetails(model.getContactDetailsForDisplay());
			ProfilePresenter.getView(ProfilePresenter.this).setChatEnabled(model.isAllowedToChatDirectly());
		}

		@Override // app.processing.Processor.Listener
		public void onSuccess(long key, Object model) {
			handleSuccess(key, (PersonUiModel) model);
		}

		@Override // app.processing.Processor.Listener
		public void onError(long key, Throwable throwable) {
			Intrinsics.checkNotNullParameter(throwable, "throwable");
			ProfilePresenter.getView(ProfilePresenter.this).showToast(R.string.error_loading_profile, true);
		}
	}

	/**
	 * Takes the downloaded avatar bitmap, generates a Palette from it asynchronously and hands the
	 * Palette to the view. The view field is volatile and is checked in deliver, so a palette that
	 * arrives after release is dropped.
	 */
	private static final class AvatarCallbacks extends GifBitmapLoader {
		private volatile ProfileContractView view;

		public AvatarCallbacks(ProfileContractView profileContractView, ImageLoader imageDownloader) {
			super(imageDownloader);
			Intrinsics.checkNotNullParameter(imageDownloader, "imageDownloader");
			this.view = profileContractView;
		}

		private static final void applyReference(AvatarCallbacks this$0, androidx.palette.graphics.Palette reference) {
			// A null palette is ignored.
			if (reference != null) {
				this$0.deliver(reference);
			}
		}

		/**
		 * Download failures are ignored.
		 */
		@Override // app.image.GifBitmapLoader
		public void onFailure() {
		}

		@Override // app.image.GifBitmapLoader
		protected void displayBitmap(Bitmap bitmap) {
			Intrinsics.checkNotNullParameter(bitmap, "bitmap");
			androidx.palette.graphics.Palette.from(bitmap).generate(reference -> applyReference(this, reference));
		}

		private final void deliver(androidx.palette.graphics.Palette reference) {
			ProfileContractView profileContractView = this.view;
			if (profileContractView != null) {
				profileContractView.setAvatarBitmap(reference);
			}
		}

		public final void release() {
			releaseResources();
			this.view = null;
		}
	}

	/**
	 * Receives the current user's conversation data. The delegate is made visible only when that
	 * data contains this profile's person, and a true flag result shows a failure toast.
	 */
	private final class MessageCallbacks implements ResultCallback {
		public MessageCallbacks() {
		}

		public void handleResult(ConversationResult data, DataParams dataParams) {
			Intrinsics.checkNotNullParameter(data, "data");
			Intrinsics.checkNotNullParameter(dataParams, "params");
			ProfilePresenter.getProcessor(ProfilePresenter.this).setVisible(data.containsPerson(ProfilePresenter.getPersonId(ProfilePresenter.this)));
		}

		@Override // app.chat.callbacks.ResultCallback
		public void onFlagResult(boolean result, DataParams dataParams) {
			Intrinsics.checkNotNullParameter(dataParams, "params");
			if (result) {
				ProfilePresenter.getView(ProfilePresenter.this).showToast(R.string.toast_message_failed, true);
			}
		}

		@Override // app.chat.callbacks.ResultCallback
		public void onValueResult(Object value, DataParams dataParams) {
			handleResult((ConversationResult) value, dataParams);
		}
	}

	/**
	 * Receives the loaded Person and binds it. Any flag result, true or false, shows the not-found
	 * error.
	 */
	private final class PersonLoadCallback implements ResultCallback {
		public PersonLoadCallback() {
		}

		public void handleResult(Person data, DataParams dataParams) {
			Intrinsics.checkNotNullParameter(data, "data");
			Intrinsics.checkNotNullParameter(dataParams, "params");
			ProfilePresenter.onPersonLoaded(ProfilePresenter.this, data);
		}

		@Override // app.chat.callbacks.ResultCallback
		public void onFlagResult(boolean result, DataParams dataParams) {
			Intrinsics.checkNotNullParameter(dataParams, "params");
			ProfilePresenter.getView(ProfilePresenter.this).showErrorMessage(R.string.toast_message_profile_not_found);
		}

		@Override // app.chat.callbacks.ResultCallback
		public void onValueResult(Object value, DataParams dataParams) {
			handleResult((Person) value, dataParams);
		}
	}

	/**
	 * Scheduler listener for the full profile. Any flag result shows the not-found error, and a
	 * value is passed to the delegate as the profile.
	 */
	private final class ProfileCallback implements Scheduler.Callback {
		public ProfileCallback() {
		}

		@Override // app.events.Scheduler.Callback
		public void onFlag(boolean result) {
			ProfilePresenter.getView(ProfilePresenter.this).showErrorMessage(R.string.toast_message_profile_not_found);
		}

		@Override // app.events.Scheduler.Callback
		public void onValue(Object personProfile) {
			handleProfile((PersonProfile) personProfile);
		}

		public void handleProfile(PersonProfile data) {
			Intrinsics.checkNotNullParameter(data, "data");
			ProfilePresenter.onProfileLoaded(ProfilePresenter.this, data);
		}
	}

	/**
	 * These static accessors are how the inner callback classes reach the presenter's private
	 * members.
	 */
	public static final long getPersonId(ProfilePresenter profilePresenter) {
		return profilePresenter.getPersonId();
	}

	public static final app.profile3.ProfilePresenter getProcessor(ProfilePresenter profilePresenter) {
		return profilePresenter.processorDelegate;
	}

	public static final ProfileContractView getView(ProfilePresenter profilePresenter) {
		return (ProfileContractView) profilePresenter.getRequiredView();
	}

	public static final void onPersonLoaded(ProfilePresenter profilePresenter, Person person) {
		profilePresenter.bindPerson(person);
	}

	public static final void onProfileLoaded(ProfilePresenter profilePresenter, PersonProfile personProfile) {
		profilePresenter.sendProfile(personProfile);
	}
}
