/*
 * Declares the conversation screen's view contract by merging the chat input, attachment,
 * lifecycle, message list, presenter and host interfaces into one type, plus screen methods of its
 * own. The default methods add no logic. Each maps a presenter-facing name onto one screen method
 * and passes its arguments unchanged, so presenters and the screen can use different names for the
 * same action. Several targets, such as onAttachmentClicked, onImageSelected, onCancel2,
 * getEditor, setStatus, showHint, onSendEnabledChanged and onTypingChanged, come from the extended
 * interfaces, so an implementation must provide them for these defaults to work.
 */
package com.zalvalin.chat.viewconversation;

import app.chat.ui.MessageListView;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextWatcher;
import android.view.View;

import app.cards.ChatMessageItem;

import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;

import app.chat.ui2.ChatInputView;

import app.chat.ui2.AttachmentListener;

import lifecycle.LifecycleListener;

import app.presenter.api.PresenterContract;

import attachment.AttachmentSource;

import app.status.StatusUiModel;

public interface ConversationView extends ChatInputView, AttachmentListener, LifecycleListener, MessageListView, PresenterContract, ConversationHost {
    void addInputWatcher(TextWatcher textWatcher);

    void addMenuItem(int i, int i2, int i3, View.OnClickListener onClickListener);

    Context getContext();

    MultiAutoCompleteEditText getInputField();

    @Override
    void setHostBackEnabled(boolean z);

    @Override
    void setHostFullscreen(boolean z);

    @Override
    void setHostSubtitle(String str);

    @Override
    void setHostTitle(String str);

    void setInputEnabled(boolean z);

    void setItemVisible(int i, boolean z);

    void setLoading(boolean z);

    void setRefreshing(boolean z);

    void setSelectionMode(boolean z);

    void showAttachmentPreview(long j, String str);

    /**
     * Same body as openAttachmentPreview below: both hand the view, the int and the Uri straight
     * to onAttachmentClicked.
     */
    default void openAttachment(View view, int i, Uri uri) {
        onAttachmentClicked(view, i, uri);
    }

    void hideAttachButton();

    void scrollToBottom();

    void clearInput();

    void setHint(int i);

    void setSendEnabled(boolean z);

    void setTitleRes(int i);

    void showBadge(int i);

    void clearSelection();

    void dismissKeyboard();

    @Override
    Resources getResources();

    void hideEmptyState();

    void markRead(long j);

    void openConversation(String str, long j);

    void removeInputWatcher(TextWatcher textWatcher);

    void removeMessage(long j);

    void showEmptyState();

    void showKeyboard();

    void showMessageDetails(ChatMessageItem chatMessageItem);

    void showPicker();

    void showUnreadCount(int i);

    // The names the presenters call, where the screen has its own (below the view's names).

    void clearInput2();

    void showFilePicker();

    /** Dismisses the progress dialog of leaving the conversation. */
    void scrollToBottom2();

    void resetMessages();

    void forwardToHost(StatusUiModel status);

    /** Shows the empty state instead of the list. */
    void showEmptyState3();

    /** Shows or hides the mute menu item. */
    void setLoading3(boolean visible);

    void showSendProgress();

    void hideSendProgress();

    /**
     * The attach button and openAttachmentPicker both end in showFilePicker, so changing the
     * picker there changes both paths.
     */
    @Override
    default void onAttachClicked() {
        showFilePicker();
    }

    default void openAttachmentPicker() {
        showFilePicker();
    }

    default void openAttachmentPreview(View view, int requestCode, Uri uri) {
        onAttachmentClicked(view, requestCode, uri);
    }

    /**
     * Unlike the (long, String) overload above, which implementations supply, this overload hands
     * the Uri to onImageSelected.
     */
    default void showAttachmentPreview(Uri uri) {
        onImageSelected(uri);
    }

    default void hideAttachmentPreview() {
        onCancel2();
    }

    /**
     * Returns whatever getEditor gives, so getEditor's result must be assignable to
     * AttachmentSource.
     */
    default AttachmentSource getSendOptions() {
        return getEditor();
    }

    default void showError(int messageRes) {
        setStatus(messageRes);
    }

    default void showQuote(String quote) {
        showHint(quote);
    }

    default void setMenuEnabled(boolean enabled) {
        setLoading3(enabled);
    }

    /** Input actions (the attachment button) hide while text is typed. */
    default void collapseInputActions(boolean animate) {
        // The animate flag goes through as onSendEnabledChanged's only argument;
        // expandInputActions does the same with onTypingChanged.
        onSendEnabledChanged(animate);
    }

    default void expandInputActions(boolean animate) {
        onTypingChanged(animate);
    }

    /**
     * Statuses from the status interface go through forwardToHost, which each implementation
     * supplies.
     */
    @Override
    default void showStatus(StatusUiModel status) {
        forwardToHost(status);
    }
}
