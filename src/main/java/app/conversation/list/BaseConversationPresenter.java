/*
 * Presents a chat conversation list: it turns chat-bus events, connectivity changes and repository
 * results into calls on the attached ConversationEvents view. Page loads, person loads and
 * single-conversation loads are each kept in a LongSparseArray keyed by offset, user id or
 * conversation id, so a new request for a key disposes the previous one first. Room reloads keep
 * one subscription that is replaced on each call. subscribeEvents and subscribeRoomEvents register
 * two separate receiver sets that must each be paired with their unsubscribe call. reset disposes
 * every tracked request and detaches the view holder.
 */
package app.conversation.list;

import android.os.Parcelable;
import android.util.LongSparseArray;

import api.ApiContract;

import app.account2.AccountPrefs;
import app.chat.callbacks.ResultCallback;
import app.data.params.DataParams;
import app.data.request.DisposableHolder;
import app.dnd2.DndUpdatedEvent;
import app.network3.ConnectivityMonitor;
import app.paging2.PageSlice;

import chat.callbacks.ConversationEvents;
import chat.events.ChatEvent;
import chat.events.ContextHelper;
import chat.events.EntityListUpdatedEvent;
import chat.repository.ChatRequestRepository;

import com.zalvalin.chat.data.access.channel.event.ChannelJoinedEvent;
import com.zalvalin.chat.data.access.conversation.event.ConversationHistoryEvent;
import com.zalvalin.chat.data.access.conversation.event.RoomDeletedEvent;
import com.zalvalin.chat.data.access.conversation.event.RoomUpdatedEvent;
import com.zalvalin.chat.data.access.message.event.MessageDeletedEvent;
import com.zalvalin.chat.data.access.message.event.MessageEvent;
import com.zalvalin.chat.data.access.message.event.MessageUpdatedEvent;
import com.zalvalin.chat.data.access.people.event.UserModifiedEvent;
import com.zalvalin.chat.data.access.people.event.UserStatusUpdatedEvent;
import com.zalvalin.chat.data.websocket.message.incoming.RoomUserActive;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataStrategy;
import com.zalvalin.launchpad.entity.account.application.chat.ChatAccountData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import util.DndStatusData;

import pagination.CursorPaginator;

import person.request.PersonRequests;

import data.DataItem;

import logging.Logger;

import errors.ErrorLogger;

public abstract class BaseConversationPresenter implements ConversationPresenter {

    private final LongSparseArray messageRequests;
    private final LongSparseArray personRequests;
    private final LongSparseArray conversationRequests;
    private final LongSparseArray historyRequests;
    protected final ChatRequestRepository conversationRepository;
    private final PersonRequests personRepository;
    private final ContextHelper eventBus;
    private final ConnectivityMonitor lifecycle;
    private final ApiContract accountProvider;
    private final long userId;
    private Set eventSubscriptions;
    private final CursorPaginator delegate;
    private DndStatusData<ConversationEvents> viewHolder;
    private DisposableHolder roomLoadSubscription;
    private final ConversationSubscriptionView view;
    private Set roomEventSubscriptions;
    private final ConnectivityMonitor.StateListener loadingListener;

    @Override
    public boolean isPanelEnabled() {
        return this.delegate.isPanelEnabled();
    }

    @Override
    public void loadItems(int offset, boolean forceRefresh) {
        DataRequest.DataRequestBuilder request = this.createRequest(offset);

        loadRequest(request, offset, forceRefresh);
    }

    @Override
    public boolean isGuestUser() {
        return Objects.requireNonNull((ChatAccountData) this.accountProvider.getActiveAccountData()).isGuestUser();
    }

    @SuppressWarnings("unchecked")
    protected void handleEvent(ChatEvent event, Parcelable data) {
        switch (event) {
            case DndStatusesUpdated:
            case CountsUpdated:
            case UserStatusesUpdated:
            case ConversationListUpdated:
            case RoomListUpdated:
            case PeopleUpdated:
                // Of this grouped case, only ConversationListUpdated goes to
                // handleConversationListUpdate. A null payload throws from requireNonNull, and a
                // payload of another type fails the cast. The other five events reload the first
                // page, using getRequestMode(0) because forceRefresh is false.
                if (event == ChatEvent.ConversationListUpdated) {
                    handleConversationListUpdate(Objects.requireNonNull((EntityListUpdatedEvent) data));
                    break;
                } else  {
                    loadItems(0, false);
                }
                break;
            case DndActivated:
            case DndDeactivated:
                if (data instanceof DndUpdatedEvent) {
                    loadPerson(((DndUpdatedEvent) data).getUserId());
                }
                // falls through to the user status check
            case UserStatusReset:
            case UserStatusSet:
                if (data instanceof UserStatusUpdatedEvent) {
                    loadPerson(((UserStatusUpdatedEvent) data).getUserId());
                }
                break;
            case UserModified:
                if (data instanceof UserModifiedEvent) {
                    loadPerson(((UserModifiedEvent) data).getUserId());
                }
                break;
            case UserAccessLevelChanged:
                // A change in access level only tells the view the list is empty; it starts no
                // reload.
                this.viewHolder.dispatch(ConversationEvents::onEmpty);
                break;
            case MessageDeleted:
            case RoomUpdated:
            case RoomUserActive:
            case MessageCreated:
                // Each payload type carries its own room id getter, so the types are tested in
                // turn. A payload matching none of them is ignored.
                if (data instanceof MessageEvent) {
                    loadConversation(((MessageEvent) data).getRoomId());
                } else if (data instanceof MessageDeletedEvent) {
                    loadConversation(((MessageDeletedEvent) data).getRoomId());
                } else if (data instanceof RoomUserActive) {
                    loadConversation(((RoomUserActive) data).getRoomId());
                } else if (data instanceof RoomUpdatedEvent) {
                    loadConversation(((RoomUpdatedEvent) data).getRoomId());
                }
                break;
            case MessageUpdated:
                if (data instanceof MessageUpdatedEvent) {
                    MessageUpdatedEvent updatedEvent = (MessageUpdatedEvent) data;
                    this.viewHolder.dispatch(v -> v.onRangeChanged(updatedEvent.getRoomId(), updatedEvent.getMessageId()));
                }
                break;
            case ConversationHistoryCleared:
                if (data instanceof ConversationHistoryEvent) {
                    ConversationHistoryEvent historyEvent = (ConversationHistoryEvent) data;
                    this.viewHolder.dispatch(v -> v.onConversationRemoved(historyEvent.getConversationId()));
                }
                break;
            case ConversationHistoryRestored:
                if (data instanceof ConversationHistoryEvent) {
                    loadConversation(((ConversationHistoryEvent) data).getConversationId());
                } else {
                    // A restore without a ConversationHistoryEvent payload has no id to reload, so
                    // the whole repository is reset instead.
                    conversationRepository.reset();
                }
                break;
            case RoomDeleted:
                if (data instanceof RoomDeletedEvent) {
                    long room = ((RoomDeletedEvent) data).getRoomId();
                    // onRoomDeleted only runs when the payload carries a room id. Both reloads
                    // below run for any RoomDeleted payload.
                    this.viewHolder.dispatch(v -> v.onRoomDeleted(room));
                }
                // The first page is reloaded with the offset-0 strategy, while loadRooms(false)
                // refetches all chats with cacheIfValid.
                loadItems(0, false);
                this.loadRooms(false);
                break;
            case ChannelJoined:
                if (data instanceof ChannelJoinedEvent) {
                    ChannelJoinedEvent e = (ChannelJoinedEvent) data;
                    long channelId = e.getChannelId();
                    loadConversation(channelId);
                }
                break;
        }

    }

    /**
     * Starts viewHolder as DndStatusData.empty() until setView runs, and reads userId once from
     * AccountPrefs. The field named accountProvider receives the ApiContract client, not the
     * AccountPrefs argument. The callback registered on the view forwards conversation results to
     * viewHolder.
     */
    protected BaseConversationPresenter(ContextHelper eventBus,
                                        AccountPrefs accountProvider,
                                        ApiContract client,
                                        ChatRequestRepository conversationRequests,
                                        PersonRequests personRequests,
                                        ConversationSubscriptionView view,
                                        ConnectivityMonitor lifecycleProvider) {

        // One listener instance is kept, so removeStateListener in unsubscribeEvents gets the same
        // object that addStateListener received in subscribeEvents.
        this.loadingListener = this::notifyLoadingChanged;
        this.messageRequests = new LongSparseArray();
        this.personRequests = new LongSparseArray();
        this.conversationRequests = new LongSparseArray();
        this.historyRequests = new LongSparseArray();
        // The paginator receives this presenter; the panel methods below just delegate to it.
        this.delegate = new CursorPaginator(this);
        this.viewHolder = DndStatusData.empty();
        this.eventBus = eventBus;
        this.accountProvider = client;
        this.conversationRepository = conversationRequests;
        this.personRepository = personRequests;
        this.view = view;
        this.lifecycle = lifecycleProvider;
        this.userId = accountProvider.getUserId();
        view.registerListener(new BaseConversationPresenter_ConversationLoadCallback());
    }

    @Override
    public void unsubscribeEvents() {
        // Releases only the receivers from subscribeEvents and detaches the loading listener. The
        // RoomDeleted and ChannelJoined receivers stay registered until unsubscribeRoomEvents
        // runs.
        this.eventBus.unregisterReceivers(this.eventSubscriptions);
        this.lifecycle.removeStateListener(this.loadingListener);
    }

    protected void refreshRooms() {
        this.loadRooms(false);
    }

    @Override
    public void loadPage(int offset, boolean forceRefresh) {
        this.loadItems(offset, forceRefresh);
    }

    @Override
    public void bindPanel(DataItem panelData, PageSlice dataParams) {
        this.delegate.bindPanel(panelData, dataParams);
    }

    @Override
    public long getUserId2() {
        return this.userId;
    }

    @Override
    public void reset() {
        // All four request maps are disposed and emptied. Replacing the holder with
        // DndStatusData.empty() returns it to its constructor state, so setView must run again to
        // attach a view.
        this.cancelAll(this.messageRequests);
        this.cancelAll(this.personRequests);
        this.cancelAll(this.conversationRequests);
        this.cancelAll(this.historyRequests);
        this.view.reset();
        this.viewHolder = DndStatusData.empty();
    }

    @Override
    public void loadConversation(long conversationId) {
        this.cancelRequest(this.conversationRequests, conversationId);
        // Keyed by conversation id. For example, two MessageCreated events for room 42 dispose the
        // first request, leaving one live request for 42. Success dispatches
        // onConversationUpdated, and failure goes through handleLoadError.
        this.conversationRequests.put(conversationId, DisposableHolder.of(this.conversationRepository.setStarred(conversationId, true).withSuccess(this::notifyConversationUpdated).withError(e -> this.handleLoadError(conversationId, e)).buildAsync()));
    }

    @Override
    public void subscribeRoomEvents() {
        // RoomDeleted and ChannelJoined are registered apart from subscribeEvents but reach the
        // same handleEvent switch.
        this.roomEventSubscriptions = this.eventBus.registerReceivers((e, d) -> handleEvent((ChatEvent) e, d), new ChatEvent[]{ChatEvent.RoomDeleted, ChatEvent.ChannelJoined});
    }

    @Override
    public void unsubscribeRoomEvents() {
        this.eventBus.unregisterReceivers(this.roomEventSubscriptions);
    }

    @Override
    public void loadRooms(boolean forceRefresh) {
        // Only one all-chats load stays live; a newer call disposes the older one before starting.
        if (this.roomLoadSubscription != null) {
            this.roomLoadSubscription.dispose();
        }

        DataRequest.DataRequestBuilder builder = this.conversationRepository.fetchAllChats();
        // forceRefresh true bypasses the cache with noCache; otherwise cacheIfValid lets a valid
        // cached result answer.
        DataStrategy dataMode = forceRefresh ? DataStrategy.noCache : DataStrategy.cacheIfValid;
        this.roomLoadSubscription = DisposableHolder.of(
                builder.withStrategy(dataMode)
                        .withResultAction(item -> this.notifyListLoaded((DataItem) item))
                        .withError(this::notifyError)
                        .buildAsync()
        );
    }

    @Override
    public void setView(ConversationEvents view) {
        this.viewHolder = DndStatusData.of(view);
    }

    @Override
    public void setPanelMode(int mode) {
        this.delegate.setPanelMode(mode);
    }

    @Override
    public void subscribeEvents() {
        this.lifecycle.addStateListener(this.loadingListener);
        // Nineteen events are registered here. RoomDeleted and ChannelJoined are not among them,
        // since subscribeRoomEvents covers those two.
        this.eventSubscriptions = this.eventBus.registerReceivers((e, d) -> handleEvent((ChatEvent) e, d), Arrays.asList(ChatEvent.RoomUserActive, ChatEvent.RoomUpdated, ChatEvent.MessageCreated, ChatEvent.MessageDeleted, ChatEvent.MessageUpdated, ChatEvent.ConversationListUpdated, ChatEvent.RoomListUpdated, ChatEvent.ConversationHistoryCleared, ChatEvent.ConversationHistoryRestored, ChatEvent.UserModified, ChatEvent.PeopleUpdated, ChatEvent.UserAccessLevelChanged, ChatEvent.DndStatusesUpdated, ChatEvent.DndActivated, ChatEvent.DndDeactivated, ChatEvent.CountsUpdated, ChatEvent.UserStatusesUpdated, ChatEvent.UserStatusReset, ChatEvent.UserStatusSet));
    }

    private void notifyLoadingChanged(boolean loading) {
        this.viewHolder.dispatch(v -> v.onStateChanged(loading));
    }

    private void notifyListLoaded(DataItem dataItem) {
        // The payload is cast to a raw List; a non-list value would throw ClassCastException here.
        this.viewHolder.dispatch(v -> v.onLoaded((java.util.List) dataItem.get()));
    }

    /**
     * Disposes the request but leaves the map entry. Each caller then puts a new holder under the
     * same key, which replaces it.
     */
    private void cancelRequest(LongSparseArray requests, long key) {
        DisposableHolder request = (DisposableHolder) requests.get(key);
        if (request != null) {
            request.dispose();
        }

    }

    /**
     * Every stored value is cast to DisposableHolder and disposed by index before clear() empties
     * the map.
     */
    private void cancelAll(LongSparseArray requests) {
        for(int i = 0; i < requests.size(); ++i) {
            DisposableHolder holder = (DisposableHolder)requests.valueAt(i);
            holder.dispose();
        }

        requests.clear();
    }

    private void loadPerson(Long userId) {
        this.cancelRequest(this.personRequests, userId);
        // Keyed by user id, so repeated status or DND events for one user keep one live request.
        // No error action is attached, and success dispatches onMemberAdded with the person's room
        // id.
        this.personRequests.put(userId, DisposableHolder.of(this.personRepository.getRequestsForRoom(userId).withSuccess(this::notifyPersonLoaded).buildAsync()));
    }

    private void notifyPersonLoaded(Person person) {
        this.viewHolder.dispatch(v -> v.onMemberAdded(person.getRoomId(), person));
    }

    /**
     * The default uses the cache for every offset; subclasses may pick a strategy per offset, but
     * forceRefresh still overrides it in loadRequest.
     */
    protected DataStrategy getRequestMode(int offset) {
        return DataStrategy.cacheIfValid;
    }

    private void loadRequest(DataRequest.DataRequestBuilder builder, int offset, boolean forceRefresh) {
        this.cancelRequest(this.messageRequests, offset);
        // For example, loadItems(20, false) disposes any request under offset 20, uses
        // getRequestMode(20), and sends the result to onStatusChanged.
        DataStrategy requestMode = forceRefresh ? DataStrategy.noCache : this.getRequestMode(offset);
        this.messageRequests.put(offset, DisposableHolder.of(builder.withStrategy(requestMode).withResultAction(item -> this.notifyItemsLoaded((DataItem) item)).withError(this::onMessageLoadError).buildAsync()));
    }

    private void notifyItemsLoaded(DataItem dataItem) {
        this.viewHolder.dispatch(v -> v.onStatusChanged(dataItem));
    }

    private void notifyRefreshed() {
        this.viewHolder.dispatch(ConversationEvents::onDataCleared);
    }

    private void notifyError(Exception e) {
        this.viewHolder.dispatch(v -> v.onError(e));
    }

    /**
     * A failed page load only tells the view to clear its data; the exception is not passed on.
     */
    private void onMessageLoadError(Exception exception) {
        this.notifyRefreshed();
    }

    /**
     * The view gets onConversationMuted with the id, and the failure is logged, e.g. "Loading
     * conversation 42 failed".
     */
    private void onConversationLoadError(Exception exception, long conversationId) {
        this.viewHolder.dispatch(v -> v.onConversationMuted(conversationId));
        ErrorLogger.logger.error(exception, "Loading conversation " + conversationId + " failed");
    }

    private void notifyConversationUpdated(Conversation conversation) {
        this.viewHolder.dispatch(v -> v.onConversationUpdated(conversation));
    }

    private void handleLoadError(long roomId, Exception e) {
        this.onConversationLoadError(e, roomId);
    }

    private void handleConversationListUpdate(EntityListUpdatedEvent event) {
        // Copying into a HashSet collapses duplicate room ids before they are handed to the view,
        // which is then set inactive.
        Set<Long> subscribedRooms = new HashSet<>(event.component1());
        this.view.setSubscribedRooms(subscribedRooms);
        this.view.setActive(false);
    }

    /**
     * Subclasses build the request for the page at the offset; loadRequest adds the strategy,
     * result and error actions.
     */
    protected abstract DataRequest.DataRequestBuilder createRequest(int offset);

    @SuppressWarnings("unchecked")
    private class BaseConversationPresenter_ConversationLoadCallback implements ResultCallback {

        @Override
        public void onValueResult(Object data, DataParams dataParams) {
            onConversationsLoaded((List<Conversation>) data, dataParams);
        }

        @Override
        public void onFlagResult(boolean totalCount, DataParams dataParams) {
            Logger.warn("Failed to load updated conversations");
        }

        public void onConversationsLoaded(List<Conversation> conversations, DataParams dataParams) {
            viewHolder.dispatch(v -> v.onConversationsLoaded(conversations));
        }
    }
}
