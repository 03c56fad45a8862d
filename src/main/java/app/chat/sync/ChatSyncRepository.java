/*
 * Combines the chat sync role with ConversationPresenter without adding any members.
 */
package app.chat.sync;

import app.conversation.list.ConversationPresenter;

public interface ChatSyncRepository extends ConversationPresenter {
}
