package app.chat.messagelist;

import androidx.fragment.app.FragmentActivity;

import app.presenter.api.PresenterContract;

/**
 * What a message-list screen gives its component: the host activity, the screen's callback and the
 * conversation, message and start time it shows (-1 when none).
 */
public class MessageListModule {
    private final FragmentActivity activity;
    private final PresenterContract callback;
    private final long conversationId;
    private final long messageId;
    private final long startTime;

    public MessageListModule(FragmentActivity activity, PresenterContract callback, long conversationId, long messageId, long startTime) {
        this.activity = activity;
        this.callback = callback;
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.startTime = startTime;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public PresenterContract getCallback() {
        return callback;
    }

    public long getConversationId() {
        return conversationId;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getStartTime() {
        return startTime;
    }
}
