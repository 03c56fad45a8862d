/*
 * Drives a conversation list that reloads on chat events. handleEvent first lets the superclass
 * react, then reloads or refreshes rooms for certain events. createRequest supplies pages of 30
 * rooms from the inherited conversationRepository. The panel is reported as always open, and the
 * count is fixed at 30.
 */
package app.chat.sync;

import app.account2.AccountPrefs;
import chat.events.ChatEvent;
import chat.events.ContextHelper;
import app.conversation.list.BaseConversationPresenter;
import app.conversation.list.ConversationSubscriptionView;
import app.network3.ConnectivityMonitor;
import api.ApiContract;
import chat.repository.ChatRequestRepository;
import person.request.PersonRequests;
import com.zalvalin.data.repository.request.DataRequest.DataRequestBuilder;

import android.os.Parcelable;

/**
 * Loads a list of rooms (conversations) and reloads it when chat events are received.
 */
public class ChatSyncService extends BaseConversationPresenter
        implements ChatSyncRepository {

    /**
     * Package-private, so code outside app.chat.sync builds instances through
     * ChatSyncServiceFactory.create; every argument goes straight to the superclass.
     */
    ChatSyncService(ContextHelper context,
                    AccountPrefs credentials,
                    ApiContract api,
                    ChatRequestRepository chatRepository,
                    PersonRequests peopleRepository,
                    ConversationSubscriptionView subscriptionView,
                    ConnectivityMonitor connectivityMonitor) {
        super(context, credentials, api, chatRepository, peopleRepository, subscriptionView, connectivityMonitor);
    }

    @Override
    public boolean isPanelOpen() {
        return true;
    }

    @Override
    public int getCount() {
        return 30;
    }

    @Override
    protected void handleEvent(ChatEvent action, Parcelable payload) {
        // The superclass handles every event before the room reload below runs, so its work always
        // comes first.
        super.handleEvent(action, payload);
        switch (action) {
            // These three events call loadRooms(false); RoomUpdated calls refreshRooms instead,
            // and any other event gets only the superclass handling.
            case DndStatusesUpdated:
            case PeopleUpdated:
            case CountsUpdated:
                loadRooms(false);
                break;
            case RoomUpdated:
                refreshRooms();
                break;

        }
    }

    @Override
    protected DataRequestBuilder createRequest(int page) {
        // The page size of 30 is the same value getCount returns.
        return conversationRepository
                .fetchPage(page, 30);
    }
}
