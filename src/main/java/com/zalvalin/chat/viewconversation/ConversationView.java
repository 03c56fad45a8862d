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

/**
 * Screen contract for one conversation. It merges the chat input, attachment, lifecycle, message
 * list and presenter contracts with host title, back and fullscreen control, so a single view
 * implementation serves all of them.
 */
public interface ConversationView extends ChatInputView, AttachmentListener, LifecycleListener, MessageListView, PresenterContract, ConversationHost {
    void addInputWatcher(TextWatcher textWatcher);

    void addMenuItem(int i, int i2, int i3, View.OnClickListener onClickListener);

    Context getContext();

    MultiAutoCompleteEditText getInputField();

    /**
     * These overridden members are restated from the extended contracts, so callers holding only
     * this type can reach them.
     */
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

    @Override
    void openAttachment(View view, int i, Uri uri);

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
}
