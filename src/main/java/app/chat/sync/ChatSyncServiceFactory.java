/*
 * Static entry point that builds ChatSyncService from its seven dependencies. The class is
 * abstract and exposes only create, which forwards every argument unchanged to the package-private
 * constructor.
 */
package app.chat.sync;

import app.account2.AccountPrefs;
import chat.events.ContextHelper;
import app.conversation.list.ConversationSubscriptionView;
import app.network3.ConnectivityMonitor;
import api.ApiContract;
import chat.repository.ChatRequestRepository;
import person.request.PersonRequests;

public abstract class ChatSyncServiceFactory implements pe.c_2 {

    public static ChatSyncService create(ContextHelper context,
                                         AccountPrefs credentials,
                                         ApiContract api,
                                         ChatRequestRepository chatRepository,
                                         PersonRequests peopleRepository,
                                         ConversationSubscriptionView subscriptionView,
                                         ConnectivityMonitor connectivityMonitor) {
        // Each call returns a new ChatSyncService; no instance is kept or shared between calls.
        return new ChatSyncService(
                context,
                credentials,
                api,
                chatRepository,
                peopleRepository,
                subscriptionView,
                connectivityMonitor);
    }
}
