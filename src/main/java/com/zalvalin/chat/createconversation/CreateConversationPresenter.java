/*
 * Drives the new-conversation screen. It loads people from the person requests source and maps
 * them to recipient suggestions on a background thread. It also restores and saves a draft message
 * with an optional attachment, and creates the conversation through the conversation contract.
 * bindView sets everything up in a fixed order once the view exists, and onViewDestroyed2 releases
 * the user subscription and any pending mapping. The attachmentUri field is shared by the draft,
 * preview and send paths. The sending flag blocks repeat sends until an error resets it, and
 * results of the create call arrive in the inner PermissionCallbacks.
 */
package com.zalvalin.chat.createconversation;

import app.chat.conversation2.ConversationPreferences;

import conversation.ConversationContract;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;

import app.account2.AccountPrefs;
import app.chat.ui2.MentionAutoCompletePresenter;
import app.data.params.DataParams;
import app.files.MediaUris;
import app.data.request.DisposableHolder;
import subscription.CallbackRef;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;
import com.zalvalin.chat.ui.ChatAttachmentButton;
import chat.ChatUser;
import chat.ChatUserModel;
import chat.PersonDataSource;
import attachment.AttachmentSource;
import emoji.EmojiTheme;
import app.text.util.BlankChecks;
import person.request.PersonRequests;
import flows.Flow;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import ui.tokens.TokenListener;
import attachment.AttachmentHelper;
import recipients.RecipientMapper;

import java.util.List;

class CreateConversationPresenter extends MentionAutoCompletePresenter<CreateConversationView> implements ChatAttachmentButton.AttachmentListener, TokenListener, AttachmentHelper.Callbacks {

    private static final int REQUEST_PREVIEW = 826;
    private static final String TAG_PERMISSION_DENIED_DIALOG = "tag_permission_denied_dialog";

    @NonNull
    private final AttachmentHelper attachmentHelper;

    private final ConversationPreferences draftStore;
    @NonNull
    private final ConversationContract conversationSender;
    private final PersonRequests userRepository;
    @NonNull
    private final DisposableHolder disposables = new DisposableHolder();
    @Nullable
    private Uri attachmentUri;
    @Nullable
    private Disposable searchDisposable;
    @NonNull
    private final RecipientMapper recipientMapper;
    /**
     * Set by send and cleared only by showSendError; while it is true, hasText reports false.
     */
    private boolean sending = false;

    CreateConversationPresenter(Context context,
                                AccountPrefs accountPrefs,
                                @NonNull ConversationContract conversationSender,
                                ShareCompat.IntentReader fragment,
                                EmojiTheme emojiTheme,
                                PersonRequests userRepository,
                                ConversationPreferences draftStore,
                                PersonDataSource personModelsDataSource) {
        super(emojiTheme, personModelsDataSource);
        this.conversationSender = conversationSender;
        this.userRepository = userRepository;
        this.draftStore = draftStore;
        Context applicationContext = context.getApplicationContext();
        attachmentHelper = new AttachmentHelper(fragment, this);
        // The mapper receives the signed-in user's id from the account preferences.
        recipientMapper = new RecipientMapper(applicationContext, accountPrefs.getUserId());
    }

    private void cancelSearch() {
        // Disposing only a live search makes repeated calls harmless.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
    }

    private void subscribeToUsers() {
        CallbackRef listenerRef = userRepository.getAllRequests()
                .onSuccess(this::searchRecipients)
                .onError(this::showException)
                .build();
        // Kept in the holder so that onViewDestroyed2 can dispose it.
        disposables.replace(listenerRef);
    }

    private List<ChatUserModel> prepareRecipients(@NonNull List<ChatUserModel> users) {
        return recipientMapper.prepare(users, true);
    }

    private void refreshRecipients() {
        // Re-runs filtering on the current recipient text so the suggestions reflect the newest
        // selection.
        onTextChanged(getView().getRecipientsInput().getText());
    }

    private void searchRecipients(List<ChatUserModel> users) {
        // A newer user list cancels any mapping still running, so a stale result cannot reach
        // setUsers after it.
        cancelSearch();
        // Mapping runs on the computation scheduler, and setUsers runs on the Android main thread.
        searchDisposable = Flow.fromCallable(() -> prepareRecipients(users))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setUsers);
    }

    void showPermissionError() {
        showSendError(2131951870);
    }

    private void showSendError(int error) {
        // Clearing the flag lets the user try sending again.
        sending = false;
        getView().clearInput();
        getView().setStatus(error);
    }

    void showException(Exception e) {
        String message = e.getMessage();
        // Exceptions without a message give the user no feedback.
        if (message != null) {
            getView().showMessage(message);
        }
    }

    @Override
    public void onInputTextChanged(CharSequence input) {
        getView().setInputText(input.toString());
    }

    @Override
    public void onTokenChanged(CharSequence text, Object object) {
        onRecipientSelected(text, (ChatUserModel) object);
    }

    @Override
    public void onTokenAdded(CharSequence text, Object object) {
        onRecipientAdded(text, (ChatUserModel) object);
    }

    @Override
    protected boolean hasText(CharSequence text) {
        // Reports text only when the base check passes, no send is in flight, and at least one
        // recipient is chosen.
        if (!super.hasText(text)) {
            return false;
        }
        ConversationRecipients recipients = getView().getRecipientsHolder();
        return !sending && !recipients.getRecipients().isEmpty();
    }

    @Override
    public void onViewCreated2(CreateConversationView view) {
        bindView(view);
    }

    @Override
    protected void onHasTextChanged(boolean hasText) {
        getView().setLoading(hasText);
    }

    @Override
    protected void setupTextView(MultiAutoCompleteEditText editEditText) {
        super.setupTextView(editEditText);
        getSuggestions().setTokenListener(this);
        getAutoCompleter().attach(editEditText);
    }

    @Override
    public void onAddRequested() {
        getView().onAttachClicked();
    }

    void onActivityResult(int requestCode, int resultCode) {
        // Only a return from the preview screen with result code 2 drops the attachment.
        if (requestCode == REQUEST_PREVIEW && resultCode == 2) {
            clearAttachment();
        }
    }

    void onDialogResult(String tag) {
        // Other dialog tags are ignored; a null tag would throw here.
        if (tag.equals(TAG_PERMISSION_DENIED_DIALOG)) {
            getView().setLoading2(false);
        }
    }

    @Override
    public void onUriSelected(Uri uri) {
        attachmentUri = uri;
        getView().onImageSelected(uri);
    }

    void send() {
        // Checks the typed text with hasText, so an empty recipient list or a send in flight makes
        // this a no-op.
        if (!hasText(getView().getRecipientsHolder().getInputText())) {
            return;
        }
        // Raised before submitting, so a second tap is rejected by hasText.
        sending = true;
        submitConversation(attachmentUri, getView().getEditor());
        getView().hideKeyboard();
    }

    void onConversationCreated(long conversationId) {
        // Clears the stored draft and the attachment before navigating, so the next new
        // conversation starts empty.
        draftStore.clearNewFileState();
        clearAttachment();
        getView().openConversation(conversationId);
        getView().setLoading2(false);
    }

    public void onRecipientAdded(CharSequence text, ChatUserModel recipient) {
        getView().setSelectedRecipient(recipient);
        refreshRecipients();
    }

    public void onRecipientSelected(CharSequence text, ChatUserModel recipient) {
        getView().selectRecipient(recipient.getId());
        refreshRecipients();
    }

    public void bindView(CreateConversationView view) {
        // The base class receives the view before any later step calls getView(). User loading,
        // draft restore, attachment setup and the sender load then follow.
        super.onViewCreated2(view);
        setupTextView(getView().getRecipientsInput());
        subscribeToUsers();
        restoreDraft();
        attachmentHelper.initialize();
        conversationSender.load();
    }

    @Override
    public void onStatusChanged(int statusRes) {
        getView().setStatus(statusRes);
    }

    void saveDraft(@Nullable String text) {
        // Stores the text together with the current attachment, which may be null.
        draftStore.setNewMessageKey(text);
        draftStore.setNewFileUri(attachmentUri);
    }

    @Override
    public void onViewDestroyed2() {
        super.onViewDestroyed2();
        // Stops the user subscription and any mapping in progress, so no callback reaches a
        // destroyed view.
        disposables.dispose();
        cancelSearch();
    }

    void showAttachment(@Nullable Uri path) {
        if (path == null) {
            getView().onCancel2();
        }
        else {
            getView().onImageSelected(path);
        }
        // Stored after the view update, including null when there is no attachment.
        this.attachmentUri = path;
    }

    @Override
    public void onPreviewRequested(View view) {
        // Without an attachment, the preview request is ignored.
        if (attachmentUri != null) {
            getView().onAttachmentClicked(view, REQUEST_PREVIEW, attachmentUri);
        }
    }

    @Override
    protected void setupInteractors() {
        bindInteractor(conversationSender, new PermissionCallbacks());
    }

    private void clearAttachment() {
        // Clears the URI both in memory and in the draft store, so restoreDraft does not bring it
        // back.
        attachmentUri = null;
        draftStore.setNewFileUri(null);
        getView().onCancel2();
    }

    private void restoreDraft() {
        String draft = draftStore.getNewMessageKey();
        attachmentUri = draftStore.getNewFileUri();
        // A stored URI that the activity can no longer query is dropped from memory and from the
        // store.
        if (attachmentUri != null && !MediaUris.canQueryUri(getView().getActivity(), attachmentUri)) {
            attachmentUri = null;
            draftStore.setNewFileUri(null);
        }
        // Blank drafts leave the input as it is.
        if (!BlankChecks.isBlank(draft)) {
            getView().setInputText(draft);
        }
        // Also called with null, which makes the view run onCancel2.
        showAttachment(attachmentUri);
    }

    private void submitConversation(Uri uri, AttachmentSource target) {
        String text = getView().getRecipientsHolder().getInputText();
        List<ChatUser> recipients = getView().getRecipientsHolder().getRecipients();
        // The mapper splits the selected recipients into chat users and company ids for the create
        // call.
        List chatUsers = recipientMapper.toChatUsers(recipients);
        List companyIds = recipientMapper.toCompanyIds(recipients);
        // The attachment URI may be null; the editor is passed as the attachment source.
        conversationSender.createConversation(text, chatUsers, companyIds, uri, target);
    }

    /**
     * Routes conversation contract callbacks back to the presenter. A created id opens the
     * conversation, and a permission result shows an error. Cancellation shows the
     * permission-denied dialog, whose outcome returns through onDialogResult.
     */
    private class PermissionCallbacks implements ConversationContract.ConversationView {
        public void handleResult(Long conversationId, DataParams request) {
            CreateConversationPresenter.this.onConversationCreated(conversationId);
        }

        @Override
        public void onResult(boolean permissionError, DataParams request) {
            // The permissionError flag is not checked; every call shows the permission error and
            // resets sending.
            showPermissionError();
        }

        @Override
        public void onCancel() {
            getView().showDialog(TAG_PERMISSION_DENIED_DIALOG);
        }

        @Override
        public void onCallback(Object result, DataParams request) {
            // The result must be a non-null Long, because it is cast here and then unboxed to long
            // in onConversationCreated.
            handleResult((Long) result, request);
        }
    }
}
