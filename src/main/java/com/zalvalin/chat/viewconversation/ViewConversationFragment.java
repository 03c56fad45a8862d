/*
 * Shows one conversation's messages in a list with a reply bar, and acts as the view for two
 * presenters: it draws what they push through ConversationView and ConversationDetailsView, and
 * forwards taps, typed text, file picks and dialog results back to them. Setup follows the
 * lifecycle. onAttach reads the ids from the arguments, injects presenter and controller, and
 * binds both. onCreate runs initPresenters and reconfigures any restored file picker. onCreateView
 * binds the views and builds the adapter, and onViewCreated creates the navigator that deep-link,
 * intent and permission calls go through. onDestroyView releases the delegates and clears the view
 * fields, so view calls belong between onViewCreated and onDestroyView. The host activity is cast
 * to ConversationHost, ConversationSelectionListener and SearchViewProvider, and changes to
 * conversationId and personId are written back into the arguments.
 */
package com.zalvalin.chat.viewconversation;

import com.zalvalin.chat.R2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.LayoutInflaterCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;
import com.zalvalin.chat.common.attachment.RemovableAttachmentViewerActivity;
import com.zalvalin.chat.people.peopleinroom.PeopleInConversationActivity;
import com.zalvalin.chat.personprofile.PersonProfileActivity;
import com.zalvalin.chat.search.view.SearchResultsActivity;
import com.zalvalin.chat.starred.StarredMessagesActivity;
import com.zalvalin.chat.ui.ChatAttachmentButton;
import com.zalvalin.chat.ui.ChatItemLayout;
import com.zalvalin.chat.ui.ChatSearchView;
import com.zalvalin.chat.ui.CustomViewFactory;
import com.zalvalin.chat.ui.SendMessageLayout;
import com.zalvalin.ui.components.scroll.ScrollLinearLayoutManager;

import actions.ActivityActionListener;
import adapter.ItemAdapter;
import animation.MessageItemAnimator;
import attachment.AttachmentSource;
import app.chat.conversation.ConversationEmptyStateHelper;
import app.chat.conversation.ConversationViewPresenter;
import app.conversation.title.EditConversationTitleDialog;
import app.chat.rich.RichMessageDelegate;
import delegates.TextMessageDelegate;
import conversations.details.ConversationDetailsView;
import app.di4.ApplicationComponent;
import dialog.ConfirmDialogFragment;
import dialog.ProgressDialogFragment;
import app.chat.editmessage.EditMessageDialog;
import emoji.EmojiTheme;
import permission.PermissionRequest;
import image.loader.ImageLoader;
import injection.ConversationLoader;
import intents.DeepLinks;
import intents.IntentHelper;
import app.chat.messageactions.MessageActionsPresenter;
import messageactions.PresenterProvider;
import app.cards.ChatMessageItem;
import app.cards.PlaceholderMessage;
import app.cards.RichMessage;
import app.chat.navigation.ChatNavigator;
import ui.elevation.SurfaceColor;
import app.attachments.CameraPicker;
import app.attachments.DocumentPicker;
import app.attachments.PickerFragment;
import app.profile3.PersonProfileArguments;
import reactions.ReactionsView;
import app.search.render2.UnfilteredListOptions;
import chat.repository.ChatRequestRepository;
import screen.BaseScreenFragment;
import scroll.FabScrollListener;
import scroll.ScrollPaginationListener;
import chat3.SearchViewProvider;
import app.status.StatusUiModel;
import ui.dialog.ViewStyler;
import theme.color.ColorExtensionsKt;
import theme.color.SurfaceColors;
import app.image.SharedElementRefresher;
import app.ui.util.RecyclerScrollHelper;
import app.ui.util.ViewAnimations;

import java.util.List;

/**
 * ConfirmDialogFragment.ClickListener is how the leave-conversation confirm result reaches
 * onButtonClicked.
 */
public class ViewConversationFragment extends BaseScreenFragment implements ConversationView, ConversationDetailsView, ConfirmDialogFragment.ClickListener {

	/**
	 * Implemented by the host activity; removeMessage and markRead cast the activity to it to
	 * report a new conversation or person id.
	 */
	interface ConversationSelectionListener {

		void onConversationSelected(long conversationId);

		void onPersonSelected(long personId);
	}

	/**
	 * Filled by ViewConversationFragment_ViewBinding in onCreateView and set back to null by
	 * unbind in onDestroyView, so these views are null outside the view's lifetime.
	 */
	@BindView(R2.id.container) ViewGroup container;
	@BindView(R2.id.topProgressBar) ProgressBar topProgressBar;
	@BindView(R2.id.recyclerView) RecyclerView recyclerView;
	@BindView(R2.id.scrollDownFab) FloatingActionButton scrollBottomFab;
	@BindView(R2.id.reply_container) LinearLayout replyContainer;
	@BindView(R2.id.attachmentButton) ChatAttachmentButton attachmentButton;
	@BindView(R2.id.sendLayout) SendMessageLayout sendLayout;
	@BindView(R2.id.messageBody) MultiAutoCompleteEditText messageBodyField;
	@BindView(R2.id.empty_state_container) ViewGroup emptyStateContainer;

	/**
	 * Package-private so ViewConversationFragmentInjector can assign them; presenter and
	 * controller must be set by the inject call in onAttach before initController and bindView use
	 * them.
	 */
	ConversationViewPresenter presenter;
	MessageActionsPresenter controller;
	EmojiTheme stickerProvider;
	ImageLoader attachmentLoader;
	ReactionsView avatarLoader;
	ChatRequestRepository eventBus;
	CustomViewFactory viewFactory;
	private MenuItem profileItem;
	/**
	 * Set in onAttach; onCreate, the file picker, the leave dialog and the navigator all work
	 * through this child manager.
	 */
	private FragmentManager childFragmentManager;
	/**
	 * Created in setupRecyclerView; the pagination listeners, the FAB listener and setTitleRes
	 * share this one instance.
	 */
	private ScrollLinearLayoutManager layoutManager;

	private ViewGroup rootView;
	private TextMessageDelegate textDelegate;
	private RichMessageDelegate fileDelegate;
	private ItemAdapter adapter;
	private MenuItem searchItem;
	/**
	 * 0 until the reply bar is first switched, then 1 after onTypingChanged and 2 after
	 * onSendEnabledChanged; showComposeMode and showSendMode skip the fade when the bar is already
	 * in their mode.
	 */
	private int replyMode = 0;
	private ChatNavigator attachmentDelegate;
	/**
	 * Kept so showKeyboard can remove exactly this listener before adding a fresh one.
	 */
	private RecyclerView.OnScrollListener scrollListener;
	private MenuItem muteItem;
	private MenuItem renameItem;
	private MenuItem inviteItem;
	private MenuItem starredItem;
	/**
	 * Bound to the empty-state container in onViewCreated and unbound in onDestroyView; the same
	 * instance is handed to the ConversationLoader.
	 */
	private final ConversationEmptyStateHelper subscriptions = new ConversationEmptyStateHelper();
	/**
	 * Set by hideEmptyState, then dismissed and cleared by scrollToBottom2, which onDestroyView
	 * also calls.
	 */
	private ProgressDialogFragment progressDialog;
	/**
	 * Only the latest snackbar is kept, so addMenuItem can dismiss it before making a new one.
	 */
	private Snackbar snackbar;
	private Unbinder unbinder;
	private MenuItem copyItem;
	/**
	 * -1 means no item has been chosen; openConversation sets both fields and onCopyLink reads
	 * them.
	 */
	private long selectedItemId = -1L;
	private String selectedItemName;
	/**
	 * -1 means the id was not given; readArguments fills these in onAttach, and removeMessage and
	 * markRead change conversationId and personId later.
	 */
	private long conversationId = -1L;
	private long personId = -1L;
	private long messageId = -1L;

	/**
	 * Creates the fragment that displays the messages of the conversation for the selected {@code conversationId}.
	 *
	 * @param conversationId - conversation id to show messages for
	 * @param messageId - id of the message to show
	 *
	 * @return a {@link ViewConversationFragment}.
	 */
	public static ViewConversationFragment newInstanceForConversation(long conversationId, long messageId) {
		// No person id is written, so readArguments leaves personId at -1 and the profile menu
		// item opens the participants list.
		ViewConversationFragment instance = new ViewConversationFragment();

		Bundle args = new Bundle();
		args.putLong("arg_conversation_id", conversationId);
		args.putLong("arg_message_id", messageId);
		instance.setArguments(args);
		return instance;
	}

	/**
	 * The conversation id key is still written, as -1, because readArguments checks for it with
	 * IntentHelper.requireArgs; for example newInstanceForPerson(42) yields conversationId -1,
	 * personId 42 and messageId -1.
	 */
	static ViewConversationFragment newInstanceForPerson(long personId) {
		ViewConversationFragment instance = new ViewConversationFragment();
		Bundle args = new Bundle();
		args.putLong("arg_conversation_id", -1);
		args.putLong("arg_person_id", personId);
		instance.setArguments(args);
		return instance;
	}

	/**
	 * adapter is null before onCreateView and after onDestroyView, and then a configuration change
	 * has nothing to redraw.
	 */
	private void reloadAdapterOnConfigChange() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void onSearchQuery(String query) {
		presenter.onSearchTextChanged(query);
	}

	private void onRenameClick() {
		presenter.showSearch();
	}

	private void onCopyLink() {
		DeepLinks.copyLink(requireContext(), this.selectedItemName, this.selectedItemId);
	}

	@Override
	public void showEmptyState() {
		// Opens the title-editing dialog on the parent fragment manager with this conversationId
		// and the title the presenter currently holds.
		EditConversationTitleDialog.show2(getFragmentManager(), "tag_change_conversation_title_dialog",
				getString(2131951811), this.conversationId, presenter.getConversationTitle());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// ButterKnife.bind must run before setupRecyclerView and setupReplyBar, which use the
		// bound views; both also need the presenter and controller injected in onAttach.
		rootView = (ViewGroup) inflater.inflate(2131558642, container, false);
		unbinder = ButterKnife.bind(this, rootView);

		setupRecyclerView(inflater);
		setupReplyBar(rootView);
		return rootView;
	}

	@Override
	public void hideEmptyState() {
		// With no fragment manager nothing is shown; otherwise the dialog is kept in
		// progressDialog so scrollToBottom2 can dismiss it.
		FragmentManager fm = getFragmentManager();
		if (fm == null) return;

		progressDialog = ProgressDialogFragment.findOrCreate(fm,
				"tag_progress_dialog", null, getString(2131952226), true);
	}

	@Override
	public void showUnreadCount(int unreadCount) {
		// setHint shows a long toast built on the application context, so the toast stays up while
		// the host activity finishes.
		setHint(unreadCount);
		this.requireActivity().finish();
	}

	private void setMessageBodyPaddingStart(int paddingInPixels) {
		// Only the left padding changes; top, right and bottom are read back and kept as they are.
		messageBodyField.setPadding(paddingInPixels, messageBodyField.getPaddingTop(),
				messageBodyField.getPaddingRight(), messageBodyField.getPaddingBottom());
	}

	private void configureFilePicker(PickerFragment picker) {
		// null is accepted because onCreate passes a lookup that finds no picker on first
		// creation; the presenter is set as listener, so chosen files go to it.
		if (picker == null) return;
		picker.withFragmentManager(childFragmentManager)
				.addSource(CameraPicker.create(requireActivity()))
				.addSource(DocumentPicker.create(requireActivity()))
				.setListener(presenter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Any progress dialog is dismissed before the view goes away.
		this.scrollToBottom2();
		rootView = null;

		// attachmentButton must be used before unbinder.unbind, which sets every bound field to
		// null.
		attachmentButton.setCallback(null);
		subscriptions.unbind();
		unbinder.unbind();
		textDelegate.release();
		fileDelegate.release();
		textDelegate = null;
		fileDelegate = null;
		// From here on getAdapter returns null and reloadAdapterOnConfigChange does nothing.
		adapter = null;
		attachmentDelegate = null;
	}

	@Override
	public void scrollToBottom2() {
		DialogFragment dialog = progressDialog;
		if (dialog != null) {
			dialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onEvent(int requestId, PermissionRequest.Callback event) {
		attachmentDelegate.onEvent(requestId, event);
	}

	@Override
	public void clearInput2() {
		messageBodyField.setText("");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// controller comes from the injection in onAttach; showNotice, showParticipants and
		// onPause use it, so they only work while the fragment is attached.
		controller = null;
	}

	@Override
	public void finishLoading() {
		RecyclerScrollHelper.scrollToLastIfNeeded(layoutManager, recyclerView, 20);
	}

	@Override
	public void showNotice(String noticeKey) {
		controller.restoreDialog(noticeKey);
	}

	@Override
	public void showFilePicker() {
		// The picker is configured on every show, whether it was just created or found under the
		// tag, so its sources and presenter listener are set before showDialog.
		PickerFragment picker = PickerFragment.findOrCreate(childFragmentManager, "tag_file_picker_dialog");
		configureFilePicker(picker);
		picker.showDialog(childFragmentManager, "tag_file_picker_dialog");
	}

	@Override
	public void openConversation(String name, long id) {
		// copyItem is null until onCreateOptionsMenu runs; that method then sets its visibility
		// from the selectedItemId stored here.
		if (copyItem != null) {
			copyItem.setVisible(true);
		}
		selectedItemName = name;
		selectedItemId = id;
	}

	@Override
	public void resetMessages() {
		adapter.clearItems();
	}

	private void initController() {
		// Runs in onAttach right after injection, which must already have set controller.
		FragmentActivity activity = requireActivity();
		controller.setListener(new ActivityActionListener(activity));
	}

	private void setupRecyclerView(LayoutInflater inflater) {
		FragmentActivity context = requireActivity();
		layoutManager = new ScrollLinearLayoutManager(context, recyclerView);
		// Items fill from the bottom edge, so a short list sits at the bottom of the view.
		layoutManager.setStackFromEnd(true);

		// The adapter inflates with a clone bound to the activity, so setting viewFactory as its
		// Factory2 affects message rows only and leaves the fragment's own inflater untouched.
		LayoutInflater viewInflator = inflater.cloneInContext(context);

		LayoutInflaterCompat.setFactory2(viewInflator, viewFactory);
		adapter = new ItemAdapter(viewInflator);
		adapter.setLoadingVisible(false);

		// Both message delegates share the same render options from the presenter.
		UnfilteredListOptions richConfig = presenter.setupRenderer2(context);
		textDelegate = new TextMessageDelegate(context, attachmentLoader, controller, richConfig);
		fileDelegate = new RichMessageDelegate(context, attachmentLoader, controller, richConfig, stickerProvider, avatarLoader);

		adapter.setDiffCallback(presenter.getListDiffCallback2());
		// Each item class gets its own delegate: text, rich and placeholder items.
		adapter.register(ChatMessageItem.class, textDelegate)
				.register(RichMessage.class, fileDelegate)
				.register(PlaceholderMessage.class, new ChatItemLayout());

		adapter.addListener(new ScrollPaginationListener(layoutManager));
		recyclerView.setHasFixedSize(false);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new MessageItemAnimator());

		// The presenter's pagination listener is kept in scrollListener so showKeyboard can swap
		// it; the FAB listener is added once and never swapped.
		scrollListener = presenter.getPaginationScrollListener2(layoutManager);
		recyclerView.addOnScrollListener(scrollListener);
		recyclerView.addOnScrollListener(new FabScrollListener(scrollBottomFab, layoutManager));

		scrollBottomFab.setOnClickListener(fab -> onScrollBottomClick(fab));
	}

	private void onScrollBottomClick(View view) {
		// The scroll-down button hands the click to presenter.onResume3; no scrolling is done
		// here.
		presenter.onResume3();
	}

	private void setupSearchView() {
		// searchItem is null until the menu is inflated, so this only does work when called from
		// onCreateOptionsMenu; each query change goes through onSearchQuery to the presenter.
		if (searchItem != null) {
			ChatSearchView searchView = getSearchView();
			searchView.setupWithMenuItem(searchItem);
			searchView.setSearchAllMessagesButtonEnabled(false);
			searchView.setHintText(getString(2131952241));
			searchView.addQueryListener(this::onSearchQuery);
		}
	}

	private void setItemVisible(MenuItem item, boolean visible) {
		// Menu items are null until onCreateOptionsMenu, so presenter calls that toggle them
		// before then have no effect.
		if (item != null) {
			item.setVisible(visible);
		}
	}

	private void resetProfileItem() {
		// Activity.RESULT_CANCELED is 0, the same value as MenuItem.SHOW_AS_ACTION_NEVER, so the
		// item moves into the overflow menu.
		if (this.profileItem != null) {
			profileItem.setIcon(2131231032);
			profileItem.setTitle(2131951983);
			profileItem.setShowAsAction(android.app.Activity.RESULT_CANCELED);
		}
	}

	private void setupReplyBar(View rootView) {
		// The dimension read here is applied as the reply bar's elevation.
		float cornerRadius = getResources().getDimension(2131165369);
		ViewCompat.setElevation(replyContainer, cornerRadius);

		// Attachment button events go straight to the presenter; send clicks go through
		// onSendClick.
		attachmentButton.setCallback(presenter);
		sendLayout.setSendButtonOnClickListener(view -> onSendClick(view));
		SurfaceColors colors = SurfaceColors.INSTANCE;
		ColorExtensionsKt.setViewBackground(replyContainer, colors.getSurface2());

		ViewStyler.INSTANCE.setDropDownBackground(messageBodyField, 2131231140, SurfaceColor.SURFACE_5);
	}

	private void onSendClick(View view) {
		// Sends the current text as typed; clearing the field is left to clearInput and
		// clearInput2.
		presenter.sendTextMessage(messageBodyField.getText().toString());
	}

	@Override
	public MultiAutoCompleteEditText getInputField() {
		return messageBodyField;
	}

	@Override
	public void onCancel2() {
		attachmentButton.clearAttachment();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 826, which onAttachmentClicked uses to start the viewer, together with
		// result code 2 clears the attachment and reloads messages; any other result is ignored.
		if ((requestCode == 826) && (resultCode == 2)) {
			onCancel2();
			presenter.refreshMessages();
		}
	}

	@Override
	public void setLoading(boolean loading) {
		// The send button's enabled state follows the flag directly: true enables it.
		sendLayout.setSendButtonEnabled(loading);
	}

	@Override
	public void setHint(int unreadCount) {
		showToast(unreadCount, false);
	}

	@Override
	public void addInputWatcher(TextWatcher watcher) {
		messageBodyField.addTextChangedListener(watcher);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Order matters: the ids must be read before createConversationLoader captures them, and
		// injection must finish before initController and bindView use presenter and controller.
		readArguments();
		// Stored now because onCreate looks up the restored file picker through it before any view
		// exists.
		childFragmentManager = getChildFragmentManager();

		((ApplicationComponent) ApplicationComponent.holder.getComponent()).viewConversationComponent()
				.module(createConversationLoader()).inject(this);

		initController();
		controller.setContextProvider(this::requireContext);
		// bindView hands this fragment to a presenter under each view interface: ConversationView
		// to presenter, and ConversationDetailsView to the controller's view-attachment presenter.
		bindView(this, ConversationView.class, presenter);
		bindView(this, ConversationDetailsView.class, (mvp.Presenter) controller.getViewAttachmentPresenter());
	}

	@Override
	public void clearSelection() {
		FragmentManager fm = childFragmentManager;
		// Returns early if onAttach has not yet set the child manager.
		if (fm == null) return;

		// A dialog already under this tag is reused rather than stacked. It is this fragment's
		// child, so onButtonClicked gets the press, after a recreation too.
		ConfirmDialogFragment dialog = (ConfirmDialogFragment) fm.findFragmentByTag("tag_leave_conversation_dialog");
		if (dialog == null) {
			String title = getString(2131951802);
			String message = getString(2131951801);
			String positive = getString(android.R.string.yes);
			String negative = getString(2131951704);
			dialog = ConfirmDialogFragment.newInstance(title, message, positive, negative);
			dialog.show(fm, "tag_leave_conversation_dialog");
		}
	}

	private ConversationLoader createConversationLoader() {
		// getPresenterProvider is passed as a method reference because this runs before inject
		// assigns presenter; the reference reads the field when it is called, not now.
		return new ConversationLoader(requireActivity(), this, this::getPresenterProvider,
				subscriptions, conversationId, personId, messageId);
	}

	private void readArguments() {
		// requireArguments throws when the fragment has no arguments; missing person and message
		// ids fall back to -1.
		Bundle args = requireArguments();
		IntentHelper.requireArgs(args, "arg_conversation_id");
		this.personId = args.getLong("arg_person_id", -1);
		this.conversationId = args.getLong("arg_conversation_id", -1);
		this.messageId = args.getLong("arg_message_id", -1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setHasOptionsMenu makes onCreateOptionsMenu run, which caches the menu items that the
		// presenter later toggles.
		setHasOptionsMenu(true);
		initPresenters(savedInstanceState);

		// The reference reads the adapter field at call time, so it yields the current adapter, or
		// null outside the view's lifetime.
		SharedElementRefresher.attach(requireActivity(), this::getAdapter);
		// After a recreation the child manager may already hold the picker under its tag, and it
		// is configured again here; on first creation the lookup gives null, which
		// configureFilePicker ignores.
		PickerFragment currentPicker = (PickerFragment) childFragmentManager.findFragmentByTag("tag_file_picker_dialog");
		configureFilePicker(currentPicker);
	}

	@Override
	public void showParticipants(String title, int participantCount, List sortedParticipants) {
		controller.showActionDialog(title, participantCount, sortedParticipants);
	}

	private PresenterProvider getPresenterProvider() {
		return this.presenter;
	}

	private RecyclerView.Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void showMessageDetails(ChatMessageItem item) {
		FragmentManager manager = getFragmentManager();
		String title = getString(2131951813);
		// Opens the edit dialog filled with this message's id and body for the current
		// conversation.
		EditMessageDialog.show(manager, "tag_edit_message_dialog", title, conversationId, item.messageId, item.message.body);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Every item is cached here; before this runs they are null and the menu setters skip
		// them.
		inflater.inflate(2131689481, menu);
		this.copyItem = menu.findItem(2131361869);
		// The copy-link item is shown only once openConversation has set a selected id.
		this.copyItem.setVisible(this.selectedItemId != -1L);
		this.renameItem = menu.findItem(2131361861);
		this.inviteItem = menu.findItem(2131361853);
		this.muteItem = menu.findItem(2131361874);
		this.searchItem = menu.findItem(2131361872);
		this.profileItem = menu.findItem(2131361876);
		this.starredItem = menu.findItem(2131361870);

		// A person-based screen gets the person icon and title on its profile item, and the item
		// moves to the overflow.
		if (this.personId != -1L) {
			resetProfileItem();
		}
		setupSearchView();
		// The presenter refreshes only after the items and search view exist, so its visibility
		// calls reach real items.
		presenter.refreshViewState();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 2131361874: {
				toggleMute();
				return true;
			}
			case 2131361861: {
				onRenameClick();
				return true;
			}
			case 2131361853: {
				inviteMembers();
				return true;
			}
			case 2131361869: {
				onCopyLink();
				return true;
			}
			case 2131361870: {
				openStarredMessages();
				return true;
			}
			case 2131361876: {
				// With a person id set, that person's profile opens; otherwise the participants
				// list for conversationId opens.
				if (this.personId != -1L) {
					openPersonProfile();
				} else {
					Intent intent = PeopleInConversationActivity.newIntent(requireContext(), conversationId);
					startActivity(intent);
				}
				return true;
			}
		}
		// Ids not matched above go to the base class.
		return super.onOptionsItemSelected(item);
	}

	private void openStarredMessages() {
		Intent intent = StarredMessagesActivity.createIntent(requireContext(), conversationId);
		startActivity(intent);
	}

	@Override
	public String getScreenName() {
		return "ViewConversationScreen";
	}

	@Override
	public void onImageSelected(Uri uri) {
		attachmentButton.setAttachment(uri);
	}

	@Override
	public void showAttachmentPreview(long referenceId, String referenceType) {
		Intent intent = SearchResultsActivity.createIntent(requireContext(), referenceId, referenceType);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any action dialog the controller has open is closed each time the screen pauses.
		controller.dismissActionDialog();
	}

	@Override
	public void removeInputWatcher(TextWatcher watcher) {
		messageBodyField.removeTextChangedListener(watcher);
	}

	@Override
	public void hideAttachButton() {
		// Shows the rename menu item; before the menu exists this has no effect.
		setItemVisible(this.renameItem, true);
	}

	@Override
	public void forwardToHost(StatusUiModel status) {
		((ConversationHost) requireActivity()).showStatus(status);
	}

	@Override
	public void setSendEnabled(boolean enabled) {
		setItemVisible(this.starredItem, enabled);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume moves focus off the search view and the input onto the empty-state
		// container.
		getSearchView().clearFocus();
		messageBodyField.clearFocus();
		emptyStateContainer.requestFocus();
	}

	private ChatSearchView getSearchView() {
		// The host activity must implement SearchViewProvider or this cast throws.
		SearchViewProvider activity = (SearchViewProvider) requireActivity();
		return activity.getSearchView();
	}

	@Override
	public void showMessage(String message) {
		// Duration 1 is Toast.LENGTH_LONG, and the application context keeps the toast independent
		// of this activity.
		Toast.makeText(requireActivity().getApplicationContext(), message, 1).show();
	}

	private void inviteMembers() {
		presenter.attachTitleView(this);
	}

	@Override
	public void handleDeepLink(String uri) {
		attachmentDelegate.handleDeepLink(uri);
	}

	private void toggleMute() {
		presenter.toggleStarred();
	}

	@Override
	public void showPicker() {
		setItemVisible(inviteItem, true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		subscriptions.bind(emptyStateContainer);
		// Event, intent, text and deep-link calls all forward to this navigator. They expect it to
		// exist between onViewCreated and onDestroyView.
		attachmentDelegate = new ChatNavigator(this, this::requireActivity, this::getFragmentManagerHolder);
		super.onViewCreated(view, savedInstanceState);
	}

	private FragmentManager getFragmentManagerHolder() {
		return childFragmentManager;
	}

	@Override
	public void showMessages(List messageResults) {
		// The adapter already holds the presenter's diff callback from setupRecyclerView.
		adapter.setItems(messageResults);
	}

	@Override
	public void handleIntent(Intent intent) {
		attachmentDelegate.handleIntent(intent);
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		ViewAnimations.setViewVisibility(this.topProgressBar, refreshing);
	}

	@Override
	public void onText(int status, String text) {
		attachmentDelegate.onText(status, text);
	}

	@Override
	public void hideKeyboard() {
		sendLayout.hideKeyboard();
	}

	@Override
	public void addMenuItem(int titleRes, int menuRes, int acceptBtnRes, View.OnClickListener acceptListener) {
		// Only one snackbar shows at a time: the old one is dismissed first, and menuRes is passed
		// to Snackbar.make as its duration.
		if (snackbar != null) {
			snackbar.dismiss();
		}
		snackbar = Snackbar.make(container, titleRes, menuRes).setAction(acceptBtnRes, acceptListener);
		snackbar.show();
	}

	@Override
	public void scrollToBottom() {
		// Redraws every row; no scroll call is made here.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void removeMessage(long conversationId) {
		// The new id is written back to the arguments so a recreated fragment reads it in
		// readArguments instead of the old one; then the host is told and the presenter loads that
		// conversation.
		this.conversationId = conversationId;
		getArguments().putLong("arg_conversation_id", this.conversationId);

		ConversationSelectionListener listener = (ConversationSelectionListener) requireActivity();
		listener.onConversationSelected(this.conversationId);
		presenter.loadConversation(this.conversationId);
	}

	@Override
	public AttachmentSource getEditor() {
		return sendLayout.getAttachmentSource();
	}

	@Override
	public void setQuery(String query) {
		((ConversationHost) requireActivity()).setQuery(query);
	}

	@Override
	public void onTypingChanged(boolean typing) {
		// Example: with replyMode 2, onTypingChanged(true) fades the bar to mode 1, but with
		// replyMode already 1 the fade is skipped; either way the attachment button is shown and
		// the start padding is reset to 0.
		if (typing) {
			showComposeMode();
		}
		ViewAnimations.setViewVisibility(attachmentButton, true);
		setMessageBodyPaddingStart(0);
		// Set after the fade check, so showComposeMode compares against the previous mode.
		replyMode = 1;
	}

	private void showComposeMode() {
		if (replyMode == 1) return;
		ViewAnimations.runFadeTransition(replyContainer, 1);
	}

	@Override
	public Toast showToast(int errorStringRes, boolean shortDuration) {
		Toast toast = Toast.makeText(requireActivity().getApplicationContext(), errorStringRes, shortDuration ?
				(Toast.LENGTH_SHORT) : Toast.LENGTH_LONG);
		toast.show();
		return toast;
	}

	@Override
	public void setHostTitle(String title) {
		((ConversationHost) requireActivity()).setHostTitle(title);
	}

	@Override
	public void setHostFullscreen(boolean fullscreen) {
		((ConversationHost) requireActivity()).setHostFullscreen(fullscreen);
	}

	@Override
	public void navigateTo(String deepLink, String source) {
		attachmentDelegate.navigateTo(deepLink, source);
	}

	@Override
	public void showEmptyState3() {
		recyclerView.setVisibility(View.GONE);
		emptyStateContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void setHostSubtitle(String conversationTitle) {
		((ConversationHost) requireActivity()).setHostSubtitle(conversationTitle);
	}

	@Override
	public void onAttachmentClicked(View sharedView, int attachmentType, Uri uri) {
		// The viewer scales up from the attachment button, starting at its top-left corner
		// (RESULT_CANCELED is 0) and growing to its full measured width and height; the result
		// comes back to onActivityResult under 826.
		View attachmentButtonView = attachmentButton;
		ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(attachmentButtonView,
				(android.app.Activity.RESULT_CANCELED), (android.app.Activity.RESULT_CANCELED),
				attachmentButtonView.getMeasuredWidth(), attachmentButtonView.getMeasuredHeight());

		Intent viewIntent = RemovableAttachmentViewerActivity.createIntent(requireActivity(), uri);
		startActivityForResult(viewIntent, 826, options.toBundle());
	}

	@Override
	public boolean isSupported(String deepLink) {
		return attachmentDelegate.isSupported(deepLink);
	}

	@Override
	public void markRead(long referenceId) {
		this.personId = referenceId;
		resetProfileItem();
		// The id is saved in the arguments so readArguments restores person mode after a
		// recreation.
		getArguments().putLong("arg_person_id", referenceId);
		ConversationSelectionListener listener = (ConversationSelectionListener) requireActivity();
		listener.onPersonSelected(referenceId);
	}

	@Override
	public void setStatus(int stringRes) {
		showMessage(getString(stringRes));
	}

	@Override
	public void onSendEnabledChanged(boolean enabled) {
		if (enabled) {
			showSendMode();
		}
		ViewAnimations.setViewVisibility(attachmentButton, false);
		int paddingStart = attachmentButton.getResources()
				.getDimensionPixelSize(2131165844);
		setMessageBodyPaddingStart(paddingStart);
		replyMode = 2;
	}

	@Override
	public void onButtonClicked(String tag, int button, Bundle extraData) {
		// -1 is DialogInterface.BUTTON_POSITIVE. The result is matched by tag.
		if (tag.equals("tag_leave_conversation_dialog") && button == -1) {
			presenter.onLeaveConversation();
		}
	}

	private void showSendMode() {
		if (replyMode == 2) return;
		ViewAnimations.runFadeTransition(replyContainer, 2);
	}

	@Override
	public void clearInput() {
		sendLayout.clearInput();
	}

	@Override
	public void showBadge(int itemPosition) {
		// Only ChatMessageItem rows are flagged; other item types are left as they are, and no
		// adapter notify call is made here.
		Object item = adapter.getItem(itemPosition);
		if (item instanceof ChatMessageItem) {
			((ChatMessageItem) item).setHighlighted(true);
		}
	}

	@Override
	public void setTitleRes(int stringRes) {
		// The value is used as the adapter position to scroll to.
		layoutManager.scrollToPositionDeferred(stringRes, true);
	}

	@Override
	public void setLoading3(boolean loading) {
		setItemVisible(muteItem, loading);
	}

	@Override
	public void setHostBackEnabled(boolean backEnabled) {
		((ConversationHost) requireActivity()).setHostBackEnabled(backEnabled);
	}

	@Override
	public void setInputEnabled(boolean enabled) {
		setItemVisible(searchItem, enabled);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		reloadAdapterOnConfigChange();
	}

	@Override
	public void setSelectionMode(boolean selected) {
		// muteItem is null before the menu exists; otherwise true selects one icon and title pair
		// and false selects the other.
		if (muteItem != null) {
			if (selected) {
				muteItem.setIcon(2131231051);
				muteItem.setTitle(2131951664);
			} else {
				muteItem.setIcon(2131231050);
				muteItem.setTitle(2131951660);
			}
		}
	}

	@Override
	public void showKeyboard() {
		// recyclerView is null after unbind, so this does nothing once the view is gone; the old
		// listener is removed before the new one is added, so only one pagination listener stays
		// attached.
		if (recyclerView != null) {
			recyclerView.removeOnScrollListener(scrollListener);
			scrollListener = presenter.getPaginationScrollListener2(layoutManager);
			recyclerView.addOnScrollListener(scrollListener);
		}
	}

	@Override
	public void onQueryChanged(String query) {
		((ConversationHost) requireActivity()).onQueryChanged(query);
	}

	@Override
	public void notifyDataSetChanged() {
		// Inverse of showEmptyState3: the list is shown and the empty-state container hidden.
		emptyStateContainer.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showHint(String text) {
		messageBodyField.setHint(text);
	}

	@Override
	public void showSendProgress() {
		sendLayout.showProgress();
	}

	@Override
	public void hideSendProgress() {
		sendLayout.showSendButton();
	}

	/**
	 * Shows the message (a string resource) when visible is set.
	 */
	@Override
	public void setItemVisible(int messageRes, boolean visible) {
		if (visible) {
			setStatus(messageRes);
		}
	}

	@Override
	public void dismissKeyboard() {
		hideKeyboard();
	}

	void openPersonProfile() {
		// onOptionsItemSelected only calls this when personId is not -1.
		PersonProfileArguments args = new PersonProfileArguments(personId, false);
		startActivity(PersonProfileActivity.createIntent(requireContext(), args));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Checked once the activity exists; the casts to ConversationHost in the setters rely on
		// it.
		if (!(requireActivity() instanceof ConversationHost)) {
			throw new IllegalStateException("Activity must implement " + ConversationHost.class.getSimpleName());
		}
	}
}
