/*
 * Lifecycle controller that is also given the set of subscribed room ids.
 */
package app.conversation.list;

import app.interactor.LifecycleController;

import java.util.Set;

public interface ConversationSubscriptionView extends LifecycleController {

    void setSubscribedRooms(Set<Long> roomIds);
}
