package app.messages;

import android.content.BroadcastReceiver;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.account2.AccountPrefs;
import app.chat.callbacks.ResultCallback;
import app.chat.events.ChatEventCallback;
import app.chat2.MessageCallback;
import app.chat2.MessageStore;
import app.data.params.DataParams;
import app.data.request.DataItemImpl;
import app.interactor.BaseDataInteractor;
import chat.events.ChatEvent;
import chat.events.ContextHelper;
import chat.listeners.ChatEventsHub;
import chat.message.MessageRepository;
import chat.repository.ChatListRepository;
import chat.repository.ChatRequestRepository;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.data.repository.request.DataStrategy;
import data.DataItem;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger;
import person.request.PersonRequests;
import reactions.ReactionsView;

/**
 * The messages interactor of a conversation screen: pages the conversation's messages through
 * MessagePaginator, loads its people (or the person of a chat that has no conversation yet), and
 * marks the newest message read. Everything reaches the screen presenter's listener
 * (ChatEventsHub).
 * <p>
 * The names of ChatPresenter are the screen's: getUnreadCount() is the selected conversation's id,
 * getConversationId() the signed-in user's id, getCurrentUserId() the id of the person a chat is
 * opened with (the first message creates the conversation with them), setConversationId(id)
 * sets that person.
 */
public final class ChatPresenterImpl extends BaseDataInteractor implements ChatPresenter {
    private static final int PAGE_SIZE = 40;

    private final MessageRepository messagesRepo;
    private final ChatListRepository peopleRepo;
    private final PersonRequests personRequests;
    private final AccountPrefs accountPrefs;
    private final MessagePaginator paginator;
    private final ChatEventCallback chatEvents;
    private final ContextHelper eventManager;
    private final ChatRequestRepository conversationRepo;
    private final ReactionsView reactions;
    private final Map<Long, Person> people = new ConcurrentHashMap<>();
    private final CompositeDisposable messageLookups = new CompositeDisposable();
    private final PageCallback pageCallback = new PageCallback();
    private final PrefetchCallback prefetchCallback = new PrefetchCallback();
    private Set<BroadcastReceiver> subscriptions;
    private long conversationId = -1L;
    private long personId = -1L;
    private long lastReadMessageId = -1L;
    private boolean firstPageDelivered;

    public ChatPresenterImpl(MessageRepository messagesRepo, ChatListRepository peopleRepo, PersonRequests personRequests,
                             AccountPrefs accountPrefs, MessagePaginator paginator, ChatEventCallback chatEvents,
                             ContextHelper eventManager, ChatRequestRepository conversationRepo, ReactionsView reactions) {
        this.messagesRepo = messagesRepo;
        this.peopleRepo = peopleRepo;
        this.personRequests = personRequests;
        this.accountPrefs = accountPrefs;
        this.paginator = paginator;
        this.chatEvents = chatEvents;
        this.eventManager = eventManager;
        this.conversationRepo = conversationRepo;
        this.reactions = reactions;
    }

    // ---- lifecycle -------------------------------------------------------------------------

    @Override
    public void start() {
        super.start();
        subscriptions = eventManager.subscribe(this, ChatEvent.PeopleUpdated, ChatEvent.AvailableReactionsUpdated);
        loadReactions();
    }

    @Override
    public void stop() {
        super.stop();
        eventManager.unsubscribe(subscriptions);
        subscriptions = null;
    }

    /**
     * Loads the people of the conversation (or the person of a chat without one).
     */
    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        loadPeople(active ? DataStrategy.noCache : DataStrategy.cacheFirst);
    }

    @Override
    public void reset() {
        super.reset();
        paginator.reset();
        messageLookups.clear();
    }

    @Override
    public void onEvent(Object event, Parcelable data) {
        if (event == ChatEvent.PeopleUpdated) {
            // The store holds the update: a fetch here would store and announce the people again.
            loadPeople(DataStrategy.cacheOnly);
        } else if (event == ChatEvent.AvailableReactionsUpdated) {
            loadReactions();
        }
    }

    // ---- ChatPresenter ---------------------------------------------------------------------

    @Override
    public long getUnreadCount() {
        return conversationId;
    }

    @Override
    public void selectConversation(long conversationId) {
        long id = conversationId == 0L ? -1L : conversationId;
        if (id == this.conversationId) {
            return;
        }
        this.conversationId = id;
        lastReadMessageId = -1L;
        // Only a switch on a running screen (the first message created the conversation) loads
        // here; a new screen loads from its presenters' lifecycle.
        if (!getListeners().isEmpty()) {
            refresh();
            loadPeople(DataStrategy.cacheFirst);
        }
    }

    @Override
    public void setConversationId(long personId) {
        this.personId = personId;
    }

    @Override
    public long getConversationId() {
        return accountPrefs.getUserId();
    }

    @Override
    public long getLoggedInUserId() {
        return accountPrefs.getUserId();
    }

    @Override
    public long getCurrentUserId() {
        return personId;
    }

    @Override
    public String getCurrentUserName() {
        return accountPrefs.getAuthority();
    }

    @Override
    public Person getPerson(long userId) {
        return people.get(userId);
    }

    @Override
    public boolean isThreadView() {
        return false;
    }

    @Override
    public boolean isConversationSelected() {
        return conversationId != -1L;
    }

    @Override
    public void refresh() {
        if (conversationId == -1L) {
            return;
        }
        paginator.reset();
        firstPageDelivered = false;
        paginator.setConversationId(conversationId);
        paginator.setPageListener(pageCallback);
        paginator.setPrefetchListener(prefetchCallback);
        paginator.loadInitialMessages();
    }

    @Override
    public void onResume() {
        refresh();
    }

    /** The next (older) page, when the list is scrolled up to its end. */
    @Override
    public void reload() {
        if (conversationId != -1L) {
            paginator.loadNextPage();
        }
    }

    @Override
    public void loadNewMessages() {
        if (conversationId != -1L) {
            paginator.getFirstMessages();
        }
    }

    /**
     * Marks the conversation read up to the message (the "room.user.active" frame). Only newer
     * messages than the last one marked are sent.
     */
    @Override
    public void markMessageRead(long messageId) {
        if (conversationId == -1L || messageId <= 0L || messageId <= lastReadMessageId) {
            return;
        }
        lastReadMessageId = messageId;
        chatEvents.onCountChanged(conversationId, messageId);
    }

    @Override
    public void openMessage(long messageId) {
        markMessageRead(messageId);
    }

    @Override
    public void deleteMessage(long messageId) {
        addCallback("delete_message_" + messageId, messagesRepo.deleteMessage(messageId)
                .withStrategy(DataStrategy.noCache)
                .withErrorCallback(error -> notifyLoadError(error))
                .buildAsync());
    }

    // ---- PlaybackListener: the message presenter's reports -----------------------------------

    /**
     * A message of the conversation was created or changed: it is read from the local store and
     * handed to the list, which updates it in place or loads the newest page.
     */
    @Override
    public void onTick(long messageId) {
        long conversation = conversationId;
        messageLookups.add(Maybe.fromCallable(() -> messagesRepo.getMessage(messageId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> onMessageChanged(conversation, (Message) message),
                        error -> Logger.error(error, "Reading message " + messageId + " failed"),
                        this::loadNewMessages));
    }

    /** The messages being sent changed (an id was replaced, a send was retried). */
    @Override
    public void onStarted() {
        loadNewMessages();
    }

    @Override
    public void onStopped() {
    }

    // ---- internals -------------------------------------------------------------------------

    private void onMessageChanged(long conversation, Message message) {
        if (conversation != conversationId) {
            return;
        }
        DataItem item = new DataItemImpl(message, "message_" + message.id, true, false, false);
        forEachHub(hub -> hub.onConversationClicked(item));
        markMessageRead(message.id);
    }

    /** The reactions the rows can show (the counters name them by id). */
    private void loadReactions() {
        reactions.showAvailableReactions(map -> forEachHub(hub -> hub.onMapUpdated((Map) map)));
    }

    private void loadPeople(DataStrategy strategy) {
        if (conversationId != -1L) {
            long conversation = conversationId;
            addCallback("conversation_people_" + conversationId, peopleRepo.getChatById(conversationId)
                    .withStrategy(strategy)
                    .withSuccessCallback(result -> onPeopleLoaded((List) result))
                    .withErrorCallback(error -> loadConversationPeople(conversation))
                    .buildAsync());
        } else if (personId != -1L) {
            long id = personId;
            addCallback("chat_person_" + id, personRequests.getRequestsForRoom(id)
                    .withSuccessCallback(result -> onPersonLoaded(id, (Person) result))
                    .withErrorCallback(error -> forEachHub(hub -> hub.onItemError(error)))
                    .buildAsync());
        }
    }

    /**
     * A conversation not stored yet (opened before the sync brought it) has no people in the store:
     * the conversation is fetched, which stores it with its people, and its people are shown.
     */
    private void loadConversationPeople(long id) {
        addCallback("conversation_" + id, conversationRepo.setStarred(id, false)
                .withSuccessCallback(result -> onPeopleLoaded(((Conversation) result).getPeople()))
                .withErrorCallback(error -> forEachHub(hub -> hub.onItemError(error)))
                .buildAsync());
    }

    private void onPeopleLoaded(List loaded) {
        List<Person> list = loaded == null ? Collections.emptyList() : loaded;
        for (Person person : list) {
            people.put(person.getId(), person);
        }
        forEachHub(hub -> hub.onItemsLoaded(list));
    }

    private void onPersonLoaded(long id, Person person) {
        people.put(id, person);
        forEachHub(hub -> {
            hub.onItemsLoaded(Collections.singletonList(person));
            hub.onItemUpdated(id);
        });
    }

    private void notifyLoadError(Exception error) {
        forEachHub(hub -> hub.onLoadError(error));
    }

    private void forEachHub(HubAction action) {
        for (ResultCallback listener : getListeners()) {
            if (listener instanceof ChatEventsHub) {
                action.run((ChatEventsHub) listener);
            }
        }
    }

    private interface HubAction {
        void run(ChatEventsHub hub);
    }

    /** The pages of the paginator: the first one (after a refresh) and the older ones. */
    private final class PageCallback implements MessageCallback {
        @Override
        public void onSuccess(DataItem item) {
            long conversation = conversationId;
            // Pages come newest first: the first message is the newest one shown.
            List page = (List) item.get();
            if (!page.isEmpty()) {
                markMessageRead(((Message) page.get(0)).id);
            }
            if (!firstPageDelivered) {
                firstPageDelivered = true;
                forEachHub(hub -> hub.onValueResult(item, DataParams.of(false)));
            } else {
                forEachHub(hub -> hub.onPageLoaded((Object) conversation, item));
            }
        }

        @Override
        public void onError(Exception exception) {
            long conversation = conversationId;
            forEachHub(hub -> hub.onBoxedError((Object) conversation, exception));
        }

        @Override
        public void onMessage(Message message) {
            long conversation = conversationId;
            forEachHub(hub -> hub.updateMessage(conversation, message));
        }

        @Override
        public void onComplete() {
            long conversation = conversationId;
            forEachHub(hub -> hub.onLoadFinished((Object) conversation));
        }
    }

    /** The prefetch of the newest messages (the first page when it arrives this way). */
    private final class PrefetchCallback implements MessageStore {
        @Override
        public void onPrefetchPartialSuccess(long conversationId, DataItem data) {
            pageCallback.onSuccess(data);
        }

        @Override
        public void onPrefetchError(long conversationId, Exception exception) {
            forEachHub(hub -> hub.onBoxedError((Object) conversationId, exception));
        }

        @Override
        public void onPrefetchComplete(long conversationId) {
            forEachHub(hub -> hub.onLoadFinished((Object) conversationId));
        }

        @Override
        public void updateMessage(Long conversationId, Message message) {
            forEachHub(hub -> hub.updateMessage(conversationId, message));
        }

        @Override
        public void updateStatus(Long conversationId, long oldestMessageId) {
            forEachHub(hub -> hub.updateStatus(conversationId, oldestMessageId));
        }

        @Override
        public void deleteMessage(Long conversationId) {
            forEachHub(hub -> hub.onLoadFinished((Object) conversationId));
        }
    }
}
