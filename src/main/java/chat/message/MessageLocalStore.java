/*
 * Declares local message operations: a presence check against a MessageStore, removal, and
 * starring by id.
 */
package chat.message;

import app.chat2.MessageStore;

public interface MessageLocalStore {
    boolean containsMessage(long id, int count, MessageStore messageStore);

    void removeMessage(long messageId);

    void setStarred(long messageId, boolean starred);
}
