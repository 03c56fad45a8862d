/*
 * Names a ConversationPresenter for the paging package and adds no members.
 */
package app.paging4;

import app.conversation.list.ConversationPresenter;

public interface PageRequest extends ConversationPresenter {}
