/*
 * Declares one message load, bounded by a limit and a nullable anchorId, that reports through a
 * MessageCallback.
 */
package chat.message;

import subscription.CallbackRef;
import app.chat2.MessageCallback;

public interface MessageFetcher {
    CallbackRef loadMessages(long conversationId, int limit, Long anchorId, MessageCallback messageCallback);
}
