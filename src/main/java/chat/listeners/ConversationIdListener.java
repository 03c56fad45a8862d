/*
 * Callback receiving the id of a user who was added or removed.
 */
package chat.listeners;

public interface ConversationIdListener {

    void onUserAdded(long id);

    void onUserRemoved(long id);
}
