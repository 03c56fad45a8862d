/*
 * Drives the composer and message list of a conversation screen. It binds to a ConversationView,
 * passes user actions (send, quote, mention, delete, resend, attach) to the CalendarSync model,
 * and answers the model's callbacks by updating the view and two concurrent id sets. The composer
 * text and attachment are saved as a draft through UnsentMessageStore when the view is destroyed
 * or state is saved, and they are restored at the end of bindView. bindView must run before
 * anything that touches messageInput, and onViewDestroyed2 undoes its setup.
 */
package app.chat.conversation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.attachments.PickerFragment;
import app.cards.ChatMessageItem;
import app.cards.MessageDiffCallback;
import app.cards.MessageRenderer;
import app.chat.messageactions.MessageActionListener;
import app.chat.presenter.CalendarSync;
import app.chat.presenter.CalendarSyncListener;
import app.chat.ui2.MentionAutoCompletePresenter;
import app.files.MediaUris;
import app.messages.ChatPresenter;
import app.ui.util.KeyboardUtils;
import app.ui.util.TextWatchers.SimpleTextWatcher;
import chat.PersonDataSource;
import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;
import com.zalvalin.chat.ui.ChatAttachmentButton;
import com.zalvalin.chat.viewconversation.ConversationView;
import diff.DiffCallbackBase;
import emoji.EmojiTheme;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import keyboard.KeyboardVisibilityDetector;
import logging.Logger;
import util.ValuePair;

class ConversationPresenter extends MentionAutoCompletePresenter implements CalendarSyncListener, MessageRenderer.RenderCallback, MessageActionListener, PickerFragment.Listener, ChatAttachmentButton.AttachmentListener, MessageDiffCallback.ChatStateProvider {
  private final CalendarSync conversationModel;

  private final UnsentMessageStore draftComposer;

  private final ChatPresenter pagingSource;

  /**
   * Ids that markDeleted could not remove from messageStore straight away. onMessagesUpdated
   * strips them from later update maps and then forgets them.
   */
  private final Set deletedIds;

  /**
   * Ids of messages awaiting send or retry. While it is non-empty, isCurrentUserBlocked returns
   * true.
   */
  private final Set pendingIds;

  private final InputTextListener inputListener;

  private final KeyboardVisibilityDetector inputHelper;

  private final DiffCallbackBase mediaPicker;

  private final MessageRenderer messageStore;

  private MultiAutoCompleteEditText messageInput;

  /**
   * Set only while an attachment send is underway. It blocks a second sendDraft and keeps the
   * attachment out of the saved draft.
   */
  private boolean sendInProgress;

  /**
   * Attachment for the next message. Its presence alone lets hasText report true, even when the
   * text is empty.
   */
  private Uri attachmentUri;

  /**
   * Held as a single instance so that the delayed post in focusInput can be cancelled with
   * removeCallbacks.
   */
  private final Runnable hideKeyboardTask;

  ConversationPresenter(final UnsentMessageStore draftComposer,
      final MessageRenderer messageRenderer, final CalendarSync calendarSync,
      final EmojiTheme emojiTheme, final PersonDataSource ps,
      final ChatPresenter pagingSource) {
    super(emojiTheme, ps);
    // Concurrent backing maps let onMessagesUpdated remove from deletedIds while iterating over
    // it, without a ConcurrentModificationException.
    this.deletedIds = Collections.newSetFromMap(new ConcurrentHashMap());
    this.pendingIds = Collections.newSetFromMap(new ConcurrentHashMap());
    this.inputListener = new InputTextListener();
    this.inputHelper = new KeyboardVisibilityDetector();
    this.draftComposer = draftComposer;
    this.messageStore = messageRenderer;
    this.conversationModel = calendarSync;
    this.pagingSource = pagingSource;
    // The diff callback receives this presenter as its ChatStateProvider, so list diffing reads
    // its state from here.
    this.mediaPicker = new MessageDiffCallback(this);
    this.hideKeyboardTask = (() -> this.hideKeyboard());
  }

  @Override
  protected boolean shouldRetainInstance() {
    return false;
  }

  @Override
  protected void setupInteractors() {
  }

  @Override
  protected void setupTextView(final MultiAutoCompleteEditText multiAutoCompleteEditText) {
    super.setupTextView(multiAutoCompleteEditText);
    // Autocompletion is attached only after the base setup of the field has run.
    this.getAutoCompleter().attach(multiAutoCompleteEditText);
  }

  @Override
  public void onViewCreated2(final Object viewData) {
    this.bindView((ConversationView) viewData);
  }

  /**
   * Order matters: the paging source is set before subscribing and loading. restoreDraft runs last
   * because it needs messageInput assigned and the view bound.
   */
  public void bindView(final ConversationView conversationView) {
    super.onViewCreated2(conversationView);
    this.conversationModel.setPagingSource(this.pagingSource);
    // messageInput is assigned inside the argument, before setupTextView runs.
    this.setupTextView(this.messageInput = conversationView.getInputField());
    this.messageInput.addTextChangedListener(this.inputListener);
    this.messageStore.setRenderCallback(this);
    this.conversationModel.setListener(this);
    this.conversationModel.subscribe();
    this.conversationModel.startLoading();
    this.restoreDraft(conversationView.getContext());
  }

  @Override
  public void onViewDestroyed2() {
    this.messageInput.removeTextChangedListener(this.inputListener);
    super.onViewDestroyed2();
    // Saves the draft while messageInput is still set; getInputText returns null once the field is
    // cleared below.
    this.sendMessage();
    this.conversationModel.stopLoading();
    this.conversationModel.setListener(null);
    this.conversationModel.unsubscribe();
    this.messageStore.setRenderCallback(null);
    this.messageStore.clearAll();
    this.deletedIds.clear();
    this.pendingIds.clear();
    this.inputHelper.detach();
    // Cancels any keyboard hide posted by focusInput before the field reference is dropped.
    this.messageInput.removeCallbacks(this.hideKeyboardTask);
    this.messageInput = null;
  }

  @Override
  public void onStart2() {
    super.onStart2();
    this.conversationModel.start();
  }

  @Override
  public void onStop3() {
    super.onStop3();
    this.conversationModel.stop();
  }

  @Override
  public void onSaveInstanceState2(final Bundle outState) {
    super.onSaveInstanceState2(outState);
    // Persists the current draft whenever instance state is saved.
    this.sendMessage();
  }

  DiffCallbackBase getListDiffCallback() {
    return this.mediaPicker;
  }

  @Override
  public void onUriPicked(final Uri uri) {
    // The attachment is set before the preview is shown, so hasText is re-evaluated with the
    // attachment included.
    this.setAttachment2(uri);
    ((ConversationView) this.getRequiredView()).showAttachmentPreview(uri);
  }

  @Override
  public void onAddRequested() {
    ((ConversationView) this.getRequiredView()).openAttachmentPicker();
  }

  @Override
  public void onPreviewRequested(final View view) {
    if (this.attachmentUri != null) {
      ((ConversationView) this.getRequiredView()).openAttachmentPreview(view, 826, this.attachmentUri);
    } else {
      ((ConversationView) this.getRequiredView()).openAttachmentPicker();
    }
  }

  /**
   * An attachment send is asynchronous. The input stays disabled and sendInProgress stays set
   * until a failure callback or resetAfterSend clears them. A text-only send is handed off at
   * once, and the composer is reset only when clearContent is true.
   */
  void sendDraft(final String content, final boolean clearContent) {
    if (this.hasText(content) && !this.sendInProgress) {
      if (this.attachmentUri != null) {
        this.sendInProgress = true;
        this.messageInput.setEnabled(false);
        this.conversationModel.sendMessageWithAttachment(content, this.attachmentUri,
            ((ConversationView) this.getRequiredView()).getSendOptions());
        ((ConversationView) this.getRequiredView()).showSendProgress();
      } else {
        this.conversationModel.sendMessage(content);
        if (clearContent) {
          this.resetAfterSend();
        }
      }
    }
  }

  @Override
  public void onResendMessage(final ChatMessageItem chatMessageItem) {
    this.conversationModel.resendMessage(chatMessageItem.message);
  }

  void clearAttachmentAndRefresh() {
    this.attachmentUri = null;
    // Re-runs the text-change path so the hasText result is recomputed now that the attachment is
    // gone.
    this.onTextChanged(this.messageInput.getText());
  }

  @Override
  public void onMessagePending(final long messageId) {
    this.pendingIds.add(messageId);
  }

  @Override
  public void onQuoteMessage(final ChatMessageItem chatMessageItem) {
    // The quote is placed in its own paragraph after any existing text, and the cursor then moves
    // past it.
    this.appendText(quoteMessage(chatMessageItem), true);
    this.moveCursorToEnd();
  }

  @Override
  public void onStarMessage(final ChatMessageItem chatMessageItem) {
    // Star and unstar are not supported here; routing either action to this presenter throws.
    throw new UnsupportedOperationException(
        "This presenter does not support starring a message");
  }

  @Override
  public void onUnstarMessage(final ChatMessageItem chatMessageItem) {
    throw new UnsupportedOperationException(
        "This presenter does not support unstarring a message");
  }

  @Override
  public void onMentionAuthor(final ChatMessageItem chatMessageItem) {
    // Example: text "ok" with handle h becomes "ok @h ", with a trailing space after the mention.
    this.appendText("@" + chatMessageItem.getUserHandle() + " ", false);
    this.moveCursorToEnd();
  }

  @Override
  public void onDeleteMessage(final ChatMessageItem chatMessageItem) {
    this.conversationModel.deleteMessage(chatMessageItem.message);
  }

  /**
   * Adds a menu item whose click retries this same id through retryMessage.
   */
  @Override
  public void onSendFailed(final long messageId) {
    ((ConversationView) this.getRequiredView()).addMenuItem(2131951747, 0, 2131951663, (view) -> this.retryMessage(messageId, view));
  }

  @Override
  public void onShowMessageDetails(final ChatMessageItem chatMessageItem) {
    ((ConversationView) this.getRequiredView()).showMessageDetails(chatMessageItem);
  }

  @Override
  public long getLastReadTime(final long messageId) {
    // The value comes straight from the model's resolveMessageId.
    return this.conversationModel.resolveMessageId(messageId);
  }

  @Override
  public void onMessageCreated(final long messageId, final long tempId) {
    // A tempId of 0 means there is no local placeholder. Otherwise the placeholder is removed now
    // or queued in deletedIds.
    if (tempId != 0L) {
      this.markDeleted(tempId);
    }
    Logger.debug("onMessageCreated: id %d temp id %d", messageId, tempId);
  }

  @Override
  public void onMessageUpdated(final long messageId) {
    Logger.debug("onMessageUpdated: %d", messageId);
  }

  @Override
  public void onMessageIdRemoved(final long messageId) {
    // The id leaves pendingIds first, so isCurrentUserBlocked stops counting it.
    this.pendingIds.remove(messageId);
    this.markDeleted(messageId);
    Logger.debug("onMessageIdRemoved: %d", messageId);
  }

  @Override
  public void onMessageError(final long messageId, final boolean withAttachment, final Exception ex) {
    // For attachment failures, sendInProgress is cleared and an error is shown; a
    // SecurityException also drops the attachment. For plain-text failures, the id goes back into
    // pendingIds. In both cases the input is re-enabled and progress is hidden.
    if (withAttachment) {
      this.sendInProgress = false;
      if (ex instanceof SecurityException) {
        this.clearAttachment();
        ((ConversationView) this.getRequiredView()).showError(2131951860);
      } else {
        ((ConversationView) this.getRequiredView()).showError(2131951870);
      }
    } else {
      this.pendingIds.add(messageId);
    }
    this.messageInput.setEnabled(true);
    ((ConversationView) this.getRequiredView()).hideSendProgress();
  }

  @Override
  public void onMessagesDeleted(final long messageId) {
    Logger.debug("onMessagesDeleted: %d", messageId);
  }

  @Override
  public boolean onMessagesUpdated(final ConcurrentMap concurrentMap) {
    boolean removed = false;
    // Each deleted id found in the incoming map is removed from both the map and the set; ids not
    // found wait for a later update. Example: deletedIds {5,9} and map keys {5,7} leave map {7},
    // deletedIds {9}, and the method returns true.
    for (final Long obj : (Set<Long>) this.deletedIds) {
      if (concurrentMap.remove(obj) != null) {
        this.deletedIds.remove(obj);
        removed = true;
      }
    }
    return removed;
  }

  @Override
  public boolean isCurrentUserBlocked() {
    // True while at least one message id is pending.
    return !this.pendingIds.isEmpty();
  }

  @Override
  public void onLoadError(final Exception ex) {
    ((ConversationView) this.getRequiredView()).showError(2131951852);
  }

  @Override
  public void onActionError(final Exception ex) {
    ((ConversationView) this.getRequiredView()).showError(2131951824);
  }

  @Override
  public void onMessageSent(final long messageId, final boolean clearInput) {
    // The composer is reset only when the caller asks for it.
    this.pendingIds.remove(messageId);
    if (clearInput) {
      this.resetAfterSend();
    }
  }

  @Override
  public void onSendFailed(final boolean withAttachment) {
    // Only attachment sends set sendInProgress, so only they clear it.
    if (withAttachment) {
      this.sendInProgress = false;
    }
    this.messageInput.setEnabled(true);
    ((ConversationView) this.getRequiredView()).showError(2131951870);
    ((ConversationView) this.getRequiredView()).hideSendProgress();
  }

  @Override
  public void onAttachmentSent(final long messageId) {
    ((ConversationView) this.getRequiredView()).removeMessage(messageId);
    ((ConversationView) this.getRequiredView()).clearInput2();
    // Clears the stored draft as well as the visible input.
    this.draftComposer.clearUnsentMessage();
  }

  @Override
  public void onMessageRejected(final long messageId) {
    ((ConversationView) this.getRequiredView()).setItemVisible(2131951748, true);
  }

  @Override
  public void onMessageQueued(final long messageId) {
  }

  /**
   * Triggers the text-change path so that hasText sees the new attachment.
   */
  private void setAttachment2(final Uri attachmentUri) {
    this.attachmentUri = attachmentUri;
    this.onTextChanged(this.messageInput.getText());
  }

  private void clearAttachment() {
    // Also resets sendInProgress, so clearing the attachment during an attachment send allows a
    // new send.
    this.sendInProgress = false;
    this.attachmentUri = null;
    ((ConversationView) this.getRequiredView()).hideAttachmentPreview();
  }

  /**
   * Shared cleanup after a successful send, used by sendDraft and onMessageSent.
   */
  private void resetAfterSend() {
    this.draftComposer.clearUnsentMessage();
    this.clearAttachment();
    this.messageInput.setEnabled(true);
    ((ConversationView) this.getRequiredView()).clearInput2();
    ((ConversationView) this.getRequiredView()).hideSendProgress();
  }

  /**
   * Stores the current text and attachment as the unsent draft rather than sending anything. The
   * attachment is left out while an attachment send is in flight, and the text is null once
   * messageInput has been cleared.
   */
  private void sendMessage() {
    this.draftComposer.saveUnsentMessage(this.getInputText(),
        this.sendInProgress ? null : this.attachmentUri);
  }

  private void restoreDraft(final Context context) {
    final ValuePair draft = this.draftComposer.loadUnsentMessage();
    // Restored text is fully selected, so typing replaces it.
    if (!TextUtils.isEmpty((CharSequence) draft.first)) {
      this.messageInput.setText((CharSequence) draft.first);
      this.selectAllText();
    }
    // The restored URI is kept only if it still reports a non-zero size. onUriPicked then shows
    // its preview.
    if ((this.attachmentUri = (Uri) draft.second) != null) {
      if (this.isReadableUri(context, this.attachmentUri)) {
        this.onUriPicked(this.attachmentUri);
      } else {
        this.attachmentUri = null;
      }
    }
  }

  private boolean isReadableUri(final Context context, final Uri uri) {
    // A size of zero is treated as unreadable.
    return MediaUris.getDisplayInfo(context.getContentResolver(), uri).getSize() != 0L;
  }

  private void retryMessage(final long messageId, final View view) {
    this.conversationModel.retryMessage(messageId);
  }

  private void markDeleted(final long messageId) {
    // If the renderer did not remove the id, the id is remembered so that a later
    // onMessagesUpdated filters it out.
    if (!this.messageStore.removeMessage(messageId)) {
      this.deletedIds.add(messageId);
    }
  }

  private void moveCursorToEnd() {
    this.messageInput.setSelection(this.messageInput.getText().length());
    this.focusInput();
  }

  private void selectAllText() {
    this.messageInput.setSelection(0, this.messageInput.getText().length());
    this.focusInput();
  }

  private void focusInput() {
    this.messageInput.requestFocus();
    // Focus is requested first; then hideKeyboardTask hides the keyboard 50 ms later.
    this.messageInput.postDelayed(this.hideKeyboardTask, 50L);
  }

  private void appendText(final CharSequence charSequence, final boolean asParagraph) {
    // Appends after a blank line when asParagraph is true, otherwise after a space. Empty input is
    // replaced outright with no separator; e.g. "ok" plus "x" as a paragraph gives "ok\n\nx".
    final StringBuilder sb = new StringBuilder(this.messageInput.getText());
    if (!TextUtils.isEmpty((CharSequence) sb)) {
      sb.append(asParagraph ? "\n\n" : " ").append(charSequence);
      this.messageInput.setText(sb);
    } else {
      this.messageInput.setText(charSequence);
    }
  }

  private void hideKeyboard() {
    KeyboardUtils.hideKeyboard(this.messageInput);
  }

  private String getInputText() {
    // Returns null once the view is unbound.
    if (this.messageInput == null) {
      return null;
    }
    return this.messageInput.getText().toString();
  }

  @Override
  protected boolean hasText(final CharSequence charSequence) {
    // An attachment counts as content even when the text is empty.
    return super.hasText(charSequence) || this.attachmentUri != null;
  }

  @Override
  protected void onHasTextChanged(final boolean hasText) {
    ((ConversationView) this.getRequiredView()).setLoading(hasText);
  }

  // Row taps forwarded by the screen presenter. Reply and retry act here; the others open the
  // actions sheet, which the screen's MessageActionsPresenter shows.

  void onItemReply(final ChatMessageItem item) {
    // Reply inserts an @mention of the message's author.
    this.onMentionAuthor(item);
  }

  void onItemRetry(final ChatMessageItem item) {
    this.onResendMessage(item);
  }

  void onItemLongClick(final ChatMessageItem item) {
  }

  void onItemSelected(final ChatMessageItem item) {
  }

  void onItemAction(final ChatMessageItem item) {
  }

  static String quoteMessage(final ChatMessageItem chatMessageItem) {
    // Trims the body, prefixes every line with ">", and adds a blank line. Example: " a\nb " gives
    // ">a\n>b\n\n".
    return ">" + chatMessageItem.message.body.trim().replace("\n", "\n>") + "\n\n";
  }

  /**
   * Watches input text and keyboard visibility to collapse the input actions while typing and
   * expand them when the input is empty or the keyboard hides.
   */
  private class InputTextListener extends SimpleTextWatcher implements KeyboardVisibilityDetector.Listener {
    @Override
    public void afterTextChanged(final Editable editable) {
      // Acts only while the keyboard is shown: it collapses on non-empty text and expands on empty
      // text.
      if (ConversationPresenter.this.inputHelper.isKeyboardShown()) {
        if (editable.length() > 0) {
          ((ConversationView) ConversationPresenter.this.getRequiredView()).collapseInputActions(true);
        } else {
          ((ConversationView) ConversationPresenter.this.getRequiredView()).expandInputActions(true);
        }
      }
    }

    @Override
    public void onKeyboardHidden() {
      ((ConversationView) ConversationPresenter.this.getRequiredView()).expandInputActions(true);
    }

    @Override
    public void onKeyboardShown() {
      // Collapses with the flag false, and only when there is text and no attachment is pending.
      if (ConversationPresenter.this.messageInput.getText().length() > 0
          && ConversationPresenter.this.attachmentUri == null) {
        ((ConversationView) ConversationPresenter.this.getRequiredView()).collapseInputActions(false);
      }
    }
  }
}
