/*
 * Screen contract the presenter drives when starting a conversation. It shows dialogs by tag,
 * marks and selects recipients, sets the message text and opens a created conversation by id. It
 * also exposes the recipient holder, the recipient input and the host activity.
 */
package com.zalvalin.chat.createconversation;

import android.app.Activity;

import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;

import app.chat.ui2.AttachmentListener;
import app.chat.ui2.ChatInputView;
import chat.ChatUser;

public interface CreateConversationView extends ChatInputView, AttachmentListener {

    void showDialog(String tag);

    void setSelectedRecipient(ChatUser recipient);

    Activity getActivity();

    void openConversation(long conversationId);

    void setInputText(String text);

    ConversationRecipients getRecipientsHolder();

    MultiAutoCompleteEditText getRecipientsInput();

    void selectRecipient(long recipientId);

    void setLoading2(boolean hideProgress);
}
