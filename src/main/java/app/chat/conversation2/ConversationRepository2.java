/*
 * Bridges a remote conversation API and a local conversation store for chat rooms, conversations
 * and channels. Most public request methods return a DataRequestBuilder whose lambda hands
 * DataRequestProcessor a pipeline: a source action that calls the network or the store, an
 * optional fallback key, an optional store writer and, for cached queries, a query action that
 * rebuilds the result from the store. Fetched conversations always go through storeConversations
 * before deleted rooms are announced and pair rooms update the other person's room id. Saved
 * last-activity timestamps in ConversationPreferences are written after a first page is stored and
 * read by the next incremental fetch. Events such as RoomDeleted and ConversationListUpdated are
 * published through contextHelper.
 */
package app.chat.conversation2;

import android.net.Uri;

import app.account2.AccountPrefs;
import app.chat.api2.ConversationApiDelegate;
import app.chat.request.FileRequestFactory;
import app.paging.PageRequest;
import app.conversationcounts.ref.ConversationRef;
import app.data.request.DataLoader;
import app.data.request.KeyedItemWriter;
import app.people.storage.FlagAwareCallback;
import app.util.core.UnitValue;

import attachment.AttachmentSource;

import chat.conversation.mapper.ConversationMapper;
import chat.conversation.mapper.UserSettingsRequestMapper;
import chat.events.ChatEvent;
import chat.events.ContextHelper;
import chat.events.EntityListUpdatedEvent;
import chat.repository.ChatListRepository;
import chat.repository.ChatRequestRepository;

import androidx.work.WorkManager;

import dispatch.DelegatingDispatcher;

import data.DataItem;

import logging.Logger;

import person.request.PersonRequests;

import settings.payload.UserSettingsPayload;

import stream.Streams;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.chat.data.access.conversation.event.RoomDeletedEvent;
import com.zalvalin.chat.data.api.conversation.request.CreateChannelRequest;
import com.zalvalin.chat.data.api.conversation.request.PutPeoplePayload;
import com.zalvalin.chat.data.api.conversation.request.PutTitlePayload;
import com.zalvalin.chat.data.api.conversation.request.PutUserSettingsRequest;
import com.zalvalin.chat.data.api.conversation.response.ConversationResponse;
import com.zalvalin.chat.data.api.conversation.response.ConversationResponseWrapper;
import com.zalvalin.chat.data.api.conversation.response.ConversationsResponse;
import com.zalvalin.chat.data.api.conversation.response.PostNewRoomResponse;
import com.zalvalin.chat.data.api.messages.request.CreateConversationRequest;
import com.zalvalin.chat.data.cache.conversation.worker.ConversationPrefetchWorker;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.conversation.ConversationPage;
import com.zalvalin.chat.entity.conversation.PersonConversationData;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.data.api.network.TeamworkHttpException;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequest.DataRequestBuilder;
import com.zalvalin.data.repository.request.DataRequest.ResultAction;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.DataStrategy;
import com.zalvalin.data.repository.request.RequestPipeline.CachedBuilder;
import com.zalvalin.data.repository.request.RequestPipeline.SourceBuilder;

import java.io.EOFException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;

public class ConversationRepository2 implements ChatRequestRepository {

    /**
     * Local conversation store; every query action reads from it and every store writer ends in
     * it, through storeConversations or updatePeopleInStore.
     */
    private final ConversationRepository localStore;
    private final ConversationApiDelegate conversationApi;
    private final DelegatingDispatcher dispatcher;
    private final ContextHelper contextHelper;
    private final ChatListRepository chatListRepo;
    private final AccountPrefs accountPrefs;
    /**
     * Despite its name this is a WorkManager, used only to schedule or cancel
     * ConversationPrefetchWorker jobs.
     */
    private final WorkManager appContext;
    /**
     * Holds the conversation and room last-activity timestamps that storePage writes and the page
     * fetchers read, plus the file state cleared after an avatar upload.
     */
    private final ConversationPreferences preferences;
    /**
     * Applies history data to conversations in storeConversations just before they are persisted.
     */
    private final ConversationHistoryManager observer;

    private final ConversationMapper conversationMapper;
    private final UserSettingsRequestMapper userSettingsMapper;
    /**
     * Store writer for single-conversation fetches in getConversationByIdAsync; built once so
     * every such request shares it.
     */
    private final KeyedItemWriter writer;

    ConversationRepository2(ConversationRepository localStore,
                            ConversationApiDelegate conversationApi, DelegatingDispatcher dispatcher,
                            ContextHelper contextHelper, ChatListRepository chatListRepo, FileRequestFactory fileRequestFactory, PersonRequests personRequests,
                            AccountPrefs accountPrefs, WorkManager appContext, DataRequestProcessor requestProcessor,
                            ConversationHistoryManager observer, ConversationPreferences preferences,
                            ConversationMapper conversationMapper, UserSettingsRequestMapper userSettingsMapper) {
        this.localStore = localStore;
        this.conversationApi = conversationApi;
        this.dispatcher = dispatcher;
        this.contextHelper = contextHelper;
        this.chatListRepo = chatListRepo;
        this.fileRequestFactory = fileRequestFactory;
        this.personRequests = personRequests;
        this.accountPrefs = accountPrefs;
        this.appContext = appContext;
        this.requestProcessor = requestProcessor;
        this.preferences = preferences;
        this.observer = observer;
        this.conversationMapper = conversationMapper;
        this.userSettingsMapper = userSettingsMapper;

        // These three are built last because their lambdas call instance methods and read
        // contextHelper, which must already be assigned.
        this.writer = createWriter();
        // Expects a DataItem holding a ConversationPage; any other content makes
        // publishConversationList throw ClassCastException. Used by reset and by handleEvent
        // through notifyResult.
        this.resultAction = given -> publishConversationList((DataItem) given);
        // Ignores the result and publishes RoomListUpdated with a null payload; sync attaches it
        // to the channel refresh.
        this.roomListAction = given -> contextHelper.publish(ChatEvent.RoomListUpdated, null);
    }

    private KeyedItemWriter createWriter() {
        return (s, item) -> storeConversation(s, item);
    }

    /**
     * Keeps page order in the event, e.g. a page holding conversations 5 then 9 publishes
     * ConversationListUpdated with ids [5, 9]; an empty page publishes an empty id list.
     */
    private void publishConversationList(DataItem item) {
        List ids = Streams.stream(((ConversationPage) item.get()).list())
                .map(given -> ((Conversation) given).id)
                .toList();
        contextHelper.publish(ChatEvent.ConversationListUpdated, new EntityListUpdatedEvent(ids));
    }

    /**
     * The repository's own list publication runs before the caller's action, so the caller sees
     * the event already sent.
     */
    private void notifyResult(ResultAction action, DataItem item) {
        resultAction.onResult(item);
        action.onResult(item);
    }

    /**
     * Remote-only request with no store writer or fallback key, so the created room reaches the
     * local store only through a later fetch.
     */
    private Future createChannelAsync(String name, String description, boolean isPrivate, List<Long> userIds, boolean broadcast, DataRequest request) {
        return requestProcessor.fetch(new SourceBuilder()
                .withContextName("createChannel")
                .withSourceAction(() -> createChannelNow(name, description, isPrivate, userIds, broadcast))
                .withDefaultContext()
                .build(request));
    }

    private Long createChannelNow(String name, String description, boolean isPrivate, List<Long> userIds, boolean broadcast) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        // Maps the flag to the wire type: true gives "private", false gives "public".
        String type = isPrivate ? "private" : "public";
        CreateChannelRequest createRequest = new CreateChannelRequest(name, description, type, userIds, broadcast);
        TeamworkResponse response = (TeamworkResponse) conversationApi.createChannel(createRequest).execute();
        // Only the new room id is returned; the rest of the response body is not kept.
        return ((PostNewRoomResponse) response.getBody()).getRoomId();
    }

    /**
     * Always asks chatListRepo for 4 entries for the room; the result becomes the conversation's
     * latest people by activity.
     */
    private List getLatestPeople(long roomId) {
        return chatListRepo.getMessages(roomId, 4);
    }

    /**
     * Makes two synchronous repository calls for one conversation and mutates the object it is
     * given, returning that same instance.
     */
    private Conversation attachPeople(Conversation conversation) {
        List roomPeople = getLatestPeople(conversation.id);
        conversation.setLatestPeopleByActivity(roomPeople);

        List people = (List) chatListRepo.getChatById(conversation.id).execute().get();
        conversation.setPeople(people);
        return conversation;
    }

    // Loads the members of all given conversations with a single query
    List attachDetails(List list) {
        // An empty list is returned as is, with no query made.
        if (!list.isEmpty()) {
            List ids = new ArrayList<>(list.size());
            for (Conversation conversation : (List<Conversation>) list) {
                ids.add(Long.valueOf(conversation.id));
            }
            ChatListRepository.ReadOnlyList query = new ChatListRepository.ReadOnlyList(ids);
            // One batched query returns room id to people for all ids; the long conversation.id is
            // boxed to Long for the lookups below.
            Map peopleByRoom = (Map) chatListRepo.submitList(query).execute().get();
            for (Conversation conversation : (List<Conversation>) list) {
                // Latest people are still loaded per conversation, so a page of 500 makes 500
                // getMessages calls besides the one batched query.
                conversation.setLatestPeopleByActivity(getLatestPeople(conversation.id));
                List people = (List) peopleByRoom.get(conversation.id);
                // A room missing from the map keeps whatever people it already had instead of
                // being set to null.
                if (people != null) {
                    conversation.setPeople(people);
                }
            }
        }
        return list;
    }

    /**
     * A deleted conversation only gets a RoomDeleted event; the continue keeps it out of pair
     * handling even if it is also a pair.
     */
    private void handleDeletedAndPairs(List<Conversation> conversations) {
        for (Conversation conv : conversations) {
            if (conv.isDeleted()) {
                publishRoomDeleted(conv.id);
                continue;
            }
            if (conv.isPair()) {
                syncPairParticipants(conv);
            }
        }
    }

    /**
     * For a pair room, finds the first participant who is not the signed-in user and points that
     * person's room id at this conversation; a null participant list does nothing.
     */
    private void syncPairParticipants(Conversation conversation) {
        List<PersonConversationData> people = conversation.peopleConversationData;
        if (people != null) {
            final long convId = conversation.id;
            for (PersonConversationData data : people) {
                long myUserId = accountPrefs.getUserId();
                long userId = data.id;
                if (myUserId != userId) {
                    updateRoomIdForPersons(userId, convId);
                    // Stops after the first other participant, so at most one person is updated
                    // per pair room.
                    break;
                }
            }
        }
    }

    private void publishRoomDeleted(long roomId) {
        contextHelper.publish(ChatEvent.RoomDeleted, new RoomDeletedEvent(roomId));
    }

    /**
     * Runs asynchronously through personRequests; the callback rewrites the stored person only
     * when the room id differs.
     */
    private void updateRoomIdForPersons(long userId, long roomId) {
        personRequests.getMappedRequests(userId, new FlagAwareCallback() {
            @Override
            public Person map(Person person) {
                long currentRoomId = person.getRoomId();
                // setFlagged(true) is reached only on a real change, e.g. stored room 10 and new
                // room 10 leaves the person and flag untouched, while stored room 3 becomes 10 and
                // is flagged.
                if (currentRoomId != roomId) {
                    person.setRoomId(roomId);
                    setFlagged(true);
                }
                return person;
            }
        }).buildAsync();
    }

    /**
     * The context name doubles as the fallback key, so every call shares the single key
     * "getAllStarredConversations".
     */
    private Future getAllStarredConversationsAsync(DataRequest dataRequest) {
        String key = "getAllStarredConversations";
        CachedBuilder builder = new CachedBuilder();
        return requestProcessor.query(builder
                .withContextName(key)
                .withQueryAction(given -> mapStarredConversations((ConversationsResponse) given))
                .withSourceAction(starredLoader())
                .withFallbackAction(() -> key)
                .withStoreIoAction(createStarredWriter())
                .build(dataRequest)
        );
    }

    /**
     * Builds the result from localStore.getRecentConversations with members attached; the stored
     * list is what callers receive.
     */
    private List<Conversation> mapStarredConversations(ConversationsResponse response) {
        List<Conversation> conversation = loadRecentConversations();
        return conversation;
    }

    /**
     * Any non-zero result from compareHistory counts as a change; any exception is logged with the
     * conversation id and reported as false instead of propagating.
     */
    private boolean updateHistoryStart(long conversationId, long messageId) {
        try {
            int result = localStore.compareHistory(conversationId, messageId);
            return result != 0;
        } catch (Exception e) {
            Logger.error(e, "Failed to update the messageIdHistoryStartsAfter field for conversation %d", conversationId);
            return false;
        }
    }

    /**
     * Precondition: the list is non-empty, since get(0) throws on an empty one; the first
     * conversation's lastActivityAt is saved. true writes the rooms timestamp, false the
     * conversation timestamp, and storePage passes its channels flag here.
     */
    private void updateLastActivity(List<Conversation> conversations, boolean last) {
        String lastActivityAt = conversations.get(0).lastActivityAt;
        if (last) {
            preferences.setRoomsLastActivity(lastActivityAt);
        } else {
            preferences.setConvoLastActivity(lastActivityAt);
        }
    }

    /**
     * With a stored page, the result takes list, offset and limit from the fetched page and only
     * the total from the stored one; with a null stored page the fetched page is returned
     * unchanged.
     */
    private static ConversationPage mergePages(ConversationPage storedPage, ConversationPage fetchedPage) {
        if (storedPage != null) {
            return new ConversationPage((List) fetchedPage.list(), fetchedPage.getOffset(), fetchedPage.getLimit(), storedPage.getTotal());
        }
        return fetchedPage;
    }

    /**
     * Reads only the local store; no network call is made for these ids.
     */
    private List<Conversation> getConversationsFromStore(List<Long> conversationIds) {
        List<Conversation> storedConversations = localStore.getConversationsFor(conversationIds);
        attachDetails(storedConversations);
        return storedConversations;
    }

    /**
     * The leave call goes through the dispatcher rather than conversationApi, and its body is
     * returned cast to kotlin.Unit.
     */
    private kotlin.Unit leaveRoomNow(long roomId) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        TeamworkResponse response = (TeamworkResponse) dispatcher.leaveRoom(roomId).execute();
        return (kotlin.Unit) response.getBody();
    }

    /**
     * First resolves the file URI to a ConversationRef with a blocking execute, then creates the
     * conversation carrying that reference.
     */
    private PostNewRoomResponse createConversationWithAvatar(String name, String topic, List<Long> usersIds, List<Long> groupIds, Uri fileUri, AttachmentSource fileSource) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        ConversationRef fileRef = (ConversationRef) fileRequestFactory.requestForUri(fileUri, fileSource).execute().get();

        TeamworkResponse response = conversationApi.createConversation(CreateConversationRequest.from(name, topic, usersIds, (List) groupIds, fileRef)).execute();
        // Reached only after the create call returns, so an exception from either execute leaves
        // the new-file state in place.
        preferences.clearNewFileState();
        return (PostNewRoomResponse) response.getBody();
    }

    private final FileRequestFactory fileRequestFactory;
    private final PersonRequests personRequests;
    private final DataRequestProcessor requestProcessor;
    /**
     * Publishes the conversation id list after a full page fetch; see the constructor.
     */
    private final ResultAction resultAction;
    private final ResultAction roomListAction;

    private void addPeopleRemote(long roomId, List<Long> personIds, String message) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        // Reloads the room's current members from the network (noCache, increaseCount false); a
        // null people list stops here with NullPointerException.
        List people = ((Conversation) setStarred(roomId, false).withStrategy(DataStrategy.noCache).execute().get()).getPeople();
        Objects.requireNonNull(people);
        // Appends the current member ids to the caller's list, which must therefore be mutable;
        // e.g. inviting [4] into a room of [1, 2] sends [4, 1, 2], and an id already present
        // appears twice.
        personIds.addAll(Streams.stream(people).map(given -> ((Person) given).getId()).toList());
        putPeople(roomId, personIds, message);
    }

    /**
     * The response is executed for its side effect only; failures surface as the declared
     * exceptions.
     */
    private void putPeople(long roomId, List<Long> toAdd, String message)
            throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        PutPeoplePayload updatePayload = new PutPeoplePayload(toAdd, message);
        conversationApi.updateConversation(roomId, updatePayload).execute();
    }

    /**
     * Sends the mapped settings and then refetches the whole conversation with noCache, so the
     * returned object reflects the server state after the update.
     */
    private Conversation putUserSettingsNow(long roomId, UserSettingsPayload userSettings) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        PutUserSettingsRequest updateRequest = new PutUserSettingsRequest(userSettingsMapper.toRequestPayload(userSettings));
        conversationApi.updateUserSettings(roomId, updateRequest).execute();

        return (Conversation) setStarred(roomId, false).withStrategy(DataStrategy.noCache).execute().get();
    }

    private List<Conversation> loadRecentConversations() {
        List<Conversation> conversations = localStore.getRecentConversations();
        attachDetails(conversations);
        return conversations;
    }

    /**
     * Builds a by-id conversation request; the boolean is passed as getConversation's
     * increaseCount argument, not used to star anything. Internal callers reuse it with noCache to
     * read fresh members.
     */
    @Override
    public DataRequestBuilder setStarred(long roomId, boolean star) {
        return new DataRequestBuilder(request -> getConversationByIdAsync(roomId, star, request));
    }

    /**
     * The builder's lambda creates the room remotely and, on store, may refresh a pair person; see
     * refreshRoomRequests.
     */
    @Override
    public DataRequestBuilder createChat(String name, String topic, List usersIds, List groupIds) {
        return new DataRequestBuilder(request -> createConversationAsync(name, topic, usersIds, groupIds, request));
    }

    /**
     * Only schedules a one-time ConversationPrefetchWorker job with the flag; nothing is stored
     * here.
     */
    @Override
    public void setTyping(boolean typing) {
        ConversationPrefetchWorker.scheduleOneTime(appContext, typing);
    }

    /**
     * Result is true only when compareHistory reports a change for this room and message.
     */
    @Override
    public DataRequestBuilder markRead(long roomId, long messageId) {
        return new DataRequestBuilder(request -> updateHistoryStartsAfterAsync(roomId, messageId, request));
    }

    /**
     * Fetches the first 500 latest conversations bypassing the cache, then publishes the id list
     * before calling the given action.
     */
    @Override
    public void handleEvent(ResultAction action) {
        int offset = 0, limit = 500;
        fetchPage(offset, limit).withStrategy(DataStrategy.noCache).withResultAction(given -> notifyResult(action, (DataItem) given)).buildAsync();
    }

    /**
     * Clears only the activity state; stored conversations stay.
     */
    @Override
    public void clearCache() {
        preferences.clearActivityState();
    }

    /**
     * Publishes RoomDeleted and reports whether the room was stored; see deleteConversationNow.
     */
    @Override
    public DataRequestBuilder deleteChat(long roomId) {
        return new DataRequestBuilder(request -> deleteConversationAsync(roomId, request));
    }

    /**
     * Reruns the starred fetch with noCache, which stores the first starred page and returns
     * recent conversations from the store.
     */
    @Override
    public void refresh() {
        fetchAllChats().withStrategy(DataStrategy.noCache).buildAsync();
    }

    @Override
    public DataRequestBuilder updateSettings(long roomId, UserSettingsPayload userSettings) {
        return new DataRequestBuilder(request -> updateUserSettingsAsync(roomId, userSettings, request));
    }

    public void ignoreRefresh() {
        // no-op
    }

    /**
     * userIds is extended in place with current members, so an immutable list fails with
     * UnsupportedOperationException inside addPeopleRemote.
     */
    @Override
    public DataRequestBuilder inviteMembers(long roomId, List userIds, String message) {
        return new DataRequestBuilder(request -> addPeopleAsync(roomId, userIds, message, request));
    }

    @Override
    public DataRequestBuilder createChatWithAvatar(String name, String topic, List usersIds, List groupIds, Uri fileUri, AttachmentSource fileSource) {
        return new DataRequestBuilder(request -> createRoomWithAttachmentAsync(name, topic, usersIds, groupIds, fileUri, fileSource, request));
    }

    /**
     * Conversation page with last true, so it uses and then updates the saved conversation
     * last-activity timestamp.
     */
    @Override
    public DataRequestBuilder fetchPage(int offset, int limit) {
        return createConversationPageBuilder(offset, limit, true);
    }

    /**
     * Plain channel page: no saved timestamp is sent, and storePage never updates one because last
     * is false.
     */
    @Override
    public DataRequestBuilder loadPage(int offset, int limit) {
        return createChannelPageBuilder(offset, limit, false);
    }

    /**
     * Served entirely from the local store by id; the fallback key is the comma-joined ids.
     */
    @Override
    public DataRequestBuilder archiveChats(List archivedChatsIds) {
        return new DataRequestBuilder(request -> getConversationsByIdAsync(archivedChatsIds, request));
    }

    /**
     * Clears preferences before the store, so the saved timestamps are gone even if the store
     * clear then fails.
     */
    @Override
    public void clear() {
        preferences.clearAll();
        localStore.clear();
    }

    @Override
    public DataRequestBuilder renameChat(long roomId, String newName) {
        return new DataRequestBuilder(request -> editTitleAsync(roomId, newName, request));
    }

    /**
     * Same 0 to 500 window as reset but for rooms with the rooms timestamp, bypassing the cache
     * and announcing RoomListUpdated afterwards.
     */
    @Override
    public void sync() {
        int offset = 0, limit = 500;
        createSyncPageBuilder(offset, limit)
                .withStrategy(DataStrategy.noCache)
                .withResultAction(roomListAction)
                .buildAsync();
    }

    /**
     * people is the full member list sent to the server, while added and removed only adjust the
     * local store afterwards.
     */
    @Override
    public DataRequestBuilder updateMembers(long roomId, List people, List added, List removed, String message) {
        return new DataRequestBuilder(request -> updatePeopleInConversation(roomId, people, message, added, removed, request));
    }

    /**
     * Like handleEvent without a caller action: refetches the first 500 conversations and
     * publishes their ids.
     */
    @Override
    public void reset() {
        int offset = 0, limit = 500;
        fetchPage(offset, limit).withStrategy(DataStrategy.noCache).withResultAction(this.resultAction).buildAsync();
    }

    /**
     * Local only: records the message's room, author and creation time as room activity.
     */
    @Override
    public DataRequestBuilder sendMessage(Message message) {
        return new DataRequestBuilder(request -> updateConversationOnNewMessageAsync(message, request));
    }

    /**
     * Cancels pending prefetch jobs; it does not itself start a refresh.
     */
    @Override
    public void onRefreshRequested() {
        ConversationPrefetchWorker.cancelPrefetchJobs(appContext);
    }

    /**
     * Argument order differs from createChannelAsync's, which takes isPrivate before userIds; the
     * lambda reorders them.
     */
    @Override
    public DataRequestBuilder createPrivateChat(String name, String description, List userIds, boolean isPrivate, boolean broadcast) {
        return new DataRequestBuilder(request -> createChannelAsync(name, description, isPrivate, userIds, broadcast, request));
    }

    /**
     * Builds a leave-room request for the id, not a read of the conversation.
     */
    @Override
    public DataRequestBuilder getChat(long id) {
        return new DataRequestBuilder(request -> leaveConversationAsync(id, request));
    }

    /**
     * Conversation page with last false: status "active" and no timestamp are sent, and storePage
     * saves no timestamp.
     */
    @Override
    public DataRequestBuilder searchChats(int offset, int limit) {
        return createConversationPageBuilder(offset, limit, false);
    }

    @Override
    public DataRequestBuilder fetchAllChats() {
        return new DataRequestBuilder(this::getAllStarredConversationsAsync);
    }

    /**
     * Channel page that sends and then updates the saved rooms timestamp; sync uses it.
     */
    public DataRequestBuilder createSyncPageBuilder(int offset, int limit) {
       return createChannelPageBuilder(offset, limit, true);
    }
    private DataRequestBuilder createConversationPageBuilder(int offset, int limit, boolean last) {
        return new DataRequestBuilder(request -> getConversationsAsync(last, offset, limit, request));
    }
    private DataRequestBuilder createChannelPageBuilder(int offset, int limit, boolean mostRecentCreations) {
        return new DataRequestBuilder(request -> getChannelsAsync(mostRecentCreations, offset, limit, request));
    }

    private Future deleteConversationAsync(long roomId, DataRequest dataRequest) {
        return requestProcessor.fetch(new SourceBuilder()
                .withContextName("deleteConversation")
                .withDefaultContext()
                .withSourceAction(() -> deleteConversationNow(roomId))
                .build(dataRequest)
        );
    }
    /**
     * The existence check runs before the event, so the result reflects the store at call time;
     * the event is published whether or not the room was stored.
     */
    private Boolean deleteConversationNow(long roomId) {
        boolean exists = localStore.hasConversation(roomId);
        publishRoomDeleted(roomId);
        return exists;
    }

    private Future updateHistoryStartsAfterAsync(long roomId, long messageId, DataRequest dataRequest) {
        return requestProcessor.fetch(new SourceBuilder()
                .withContextName("updateMessageHistoryStartsAfter")
                .withSourceAction(() -> updateMessageHistoryNow(roomId, messageId))
                .withDefaultContext()
                .build(dataRequest)
        );
    }

    private Boolean updateMessageHistoryNow(long roomId, long messageId) {
        return updateHistoryStart(roomId, messageId);
    }

    /**
     * personIds here already includes the existing members appended by addPeopleRemote, and
     * nothing is removed.
     */
    private void addPeopleResult(long roomId, List<Long> personIds, String message, DataItem dataItem) {
        List<Long> emptyList = Collections.emptyList();
        updatePeopleInStore(roomId, personIds, emptyList);
    }

    /**
     * The store step runs after the remote update, so the local member list changes only once the
     * server call has gone through.
     */
    private Future addPeopleAsync(long roomId, List<Long> personIds, String message, DataRequest dataRequest) {
        return requestProcessor.fetch(new SourceBuilder()
                .withContextName("addPeopleToConversation").withFallbackAction(() -> getRoomKey(roomId))
                .withSourceAction(() -> addPeopleNow(roomId, personIds, message))
                .withStoreIoAction((s, item) -> addPeopleResult(roomId, personIds, s, item))
                .withDefaultContext()
                .build(dataRequest)
        );

    }

    /**
     * Same format as getConversationKey and getTitleKey, e.g. room 7 gives "outConversation/7", so
     * adding people, updating people and renaming share one fallback key per room.
     */
    private String getRoomKey(long roomId) {
        return formatConversationKey(roomId);
    }

    /**
     * UnitValue stands for success with no payload; failures surface as exceptions from
     * addPeopleRemote.
     */
    private UnitValue addPeopleNow(long roomId, List<Long> personIds, String message) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        addPeopleRemote(roomId, personIds, message);
        return UnitValue.INSTANCE;
    }

    private void updatePeopleResult(long roomId, List<Long> toAdd, List<Long> toRemove, String s, DataItem item) {
        updatePeopleInStore(roomId, toAdd, toRemove);
    }

    /**
     * The server receives the full people list; the local store is then patched with toAdd and
     * toRemove, so the two lists should match what people implies.
     */
    private Future updatePeopleInConversation(long roomId, List<Long> people, String message, List<Long> toAdd, List<Long> toRemove, DataRequest dataRequest) {
        return requestProcessor.fetch(new SourceBuilder()
                .withContextName("updatePeopleInConversation")
                .withFallbackAction(() -> {
                    return getConversationKey(roomId);
                })
                .withSourceAction(() -> {
                    return updatePeopleNow(roomId,
                            people,
                            message
                    );
                })
                .withStoreIoAction((s, item) -> {
                    updatePeopleResult(roomId, toAdd, toRemove, s, item);
                })
                .withDefaultContext()
                .build(dataRequest)
        );
    }

    private String getConversationKey(long conversationId) {
        return formatConversationKey(conversationId);
    }

    private Future updateConversationOnNewMessageAsync(Message message, DataRequest dataRequest) {
        return requestProcessor.fetch(new SourceBuilder()
                .withContextName("updateConversationOnNewMessage")
                .withSourceAction(() -> updateConversationOnNewMessageNow(message))
                .withDefaultContext()
                .build(dataRequest)
        );
    }

    /**
     * Returns whatever localStore.updateActivity reports; no network call is made.
     */
    private Boolean updateConversationOnNewMessageNow(Message message) {
        return updateActivityFromMessage(message);
    }

    private Future editTitleAsync(long roomId, String teamName, DataRequest dataRequest) {
        return requestProcessor.fetch(new SourceBuilder()
                .withContextName("editTitle")
                .withSourceAction(() -> editTitleNow(roomId, teamName))
                .withFallbackAction(() -> getTitleKey(roomId))
                .withDefaultContext()
                .build(dataRequest)
        );
    }

    private String getTitleKey(long roomId) {
        return formatConversationKey(roomId);
    }

    /**
     * putTitle returns true whenever the request completes; a failed request throws instead of
     * returning false.
     */
    private Boolean editTitleNow(long roomId, String teamName) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        return putTitle(roomId, teamName);
    }

    private Boolean updateActivityFromMessage(Message message) {
        long convId = message.roomId;
        long userId = message.getUserId();
        return localStore.updateActivity(convId, userId, message.createdAt);
    }

    /**
     * Remote leave only, with no store writer or fallback key; any local cleanup has to come from
     * later events or fetches.
     */
    private Future leaveConversationAsync(long roomId, DataRequest dataRequest) {
        return requestProcessor.fetch(new SourceBuilder()
                .withContextName("leaveConversation")
                .withDefaultContext()
                .withSourceAction(() -> leaveRoomNow(roomId))
                .build(dataRequest)
        );
    }

    /**
     * Throws TeamworkHttpException unhandled; getConversationNow adds the 404 handling.
     */
    private Conversation getConversationNowStrictly(long conversationId,
                                                    boolean increaseCount) throws MalformedJsonException, TeamworkHttpException, EOFException, MalformedURLException, UnknownHostException {
        TeamworkResponse response = (TeamworkResponse) conversationApi.getConversation(conversationId, increaseCount).execute();
        ConversationResponse conversationResponse = ((ConversationResponseWrapper) response.getBody()).getConversation();
        return conversationMapper.toConversation(conversationResponse);
    }

    /**
     * Channel pages share the conversation page machinery but write with channels true, so
     * storePage updates the rooms timestamp instead.
     */
    private Future getChannelsAsync(boolean lastChannels, int offset, int limit, DataRequest dataRequest) {
        CachedBuilder builder = new CachedBuilder();
        return requestProcessor.query(builder
                .withContextName(lastChannels ? "getLastChannels" : "getChannels")
                .withQueryAction(conversationPage -> mergeStoredChannelPage(offset, limit, (ConversationPage) conversationPage))
                .withSourceAction(channelsLoader(offset, limit, lastChannels))
                .withFallbackAction(() -> formatChannelsKey(offset, limit))
                .withStoreIoAction(pageWriter(offset, lastChannels, true))
                .build(dataRequest)
        );
    }

    /**
     * Passes the incoming page as the first argument of mergePages, so the result takes list,
     * offset and limit from the store and only the total from the incoming page; a null incoming
     * page yields the store page unchanged.
     */
    private ConversationPage mergeStoredChannelPage(int offset, int limit, ConversationPage conversationPage) {
        ConversationPage storedConversationPage = getConversationPageFromStore(offset, limit);
        return mergePages(conversationPage, storedConversationPage);
    }

    /**
     * Channels are read by plain range from the store, unlike conversations, which go through a
     * PageRequest.
     */
    private ConversationPage getConversationPageFromStore(int offset, int limit) {
        List<Conversation> storedConversations = localStore.getConversationRange(offset, limit);
        return conversationMapper.createConversationPage(attachDetails(storedConversations), offset, limit);
    }

    private DataLoader channelsLoader(final int offset, final int limit, boolean lastChannels) {
        return () -> {
            return fetchLatestChannels(lastChannels, offset, limit);
        };
    }

    private ConversationPage fetchLatestChannels(boolean lastChannels, int offset, int limit) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        // With lastChannels false the timestamp argument is null; the other query arguments are
        // the fixed values shown.
        String lastActivity = lastChannels ? preferences.getRoomsLastActivity() : null;
        ConversationsResponse body = (ConversationsResponse) ((HeaderPaginatedResponse) conversationApi.getConversations(offset, limit,
                null, "name", "rooms", lastActivity).execute()).getBody();
        return conversationMapper.toConversationPage(body);
    }

    /**
     * The key does not include lastChannels, so getLastChannels and getChannels over the same
     * window share a key, e.g. "getChannels/0/500".
     */
    private String formatChannelsKey(int offset, int limit) {
        return String.format(Locale.US, "getChannels/%d/%d", offset, limit);
    }

    private Future getConversationsAsync(boolean last, int offset, int limit, DataRequest dataRequest) {
        CachedBuilder builder = new CachedBuilder();
        return requestProcessor.query(builder
                .withContextName(last ? "getLastConversations" : "getConversations")
                .withQueryAction(conversationPage -> mergeConversationPage(offset, limit, (ConversationPage) conversationPage))
                .withSourceAction(conversationPageLoader(offset, limit, last))
                .withFallbackAction(() -> formatConversationsKey(offset, limit))
                .withStoreIoAction(pageWriter(offset, last, false))
                .build(dataRequest)
        );
    }

    private DataLoader conversationPageLoader(final int offset, final int limit, boolean last) {
        return () -> fetchConversationPage(last, offset, limit);
    }

    /**
     * Status follows the saved timestamp: none saved (or last false) sends "active" with a null
     * timestamp; once storePage has saved one, last true sends "all" with that timestamp.
     */
    private ConversationPage fetchConversationPage(boolean last, int offset, int limit) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        String lastActivity = last ? preferences.getConvoLastActivity() : null;
        String status = lastActivity == null ? "active" : "all";
        ConversationsResponse body = (ConversationsResponse) ((HeaderPaginatedResponse) conversationApi.getConversations(offset, limit,
                status, "lastActivityAt", null, lastActivity).execute()).getBody();
        return conversationMapper.toConversationPage(body);
    }

    /**
     * Binds the page context now so storePage later knows the page offset and whether it was a
     * latest or a channel fetch.
     */
    private KeyedItemWriter pageWriter(int offset, boolean last, boolean channels) {
        return (s, item) -> storePage(offset, last, channels, s, item);
    }

    /**
     * Stores a fetched page, then handles deleted and pair rooms, then saves the first item's
     * activity time only for the first page of a latest fetch; the hasItems check keeps
     * updateLastActivity's get(0) from failing.
     */
    private void storePage(int offset, boolean last, boolean channels, String key, DataItem item) throws IOException {
        ConversationPage page = (ConversationPage) item.get();
        List list = page.list();
        int size = list.size();
        boolean hasItems = size > 0;
        int limit = page.getLimit();
        int total = page.getTotal();
        boolean latestFirstPage = offset == 0 && hasItems && last;
        // Only for conversations with a saved timestamp and a full page, e.g. offset 0, limit 500,
        // 500 items: the 500th conversation is handed to compareConversationActivity before the
        // page is stored.
        if (latestFirstPage && !channels && size >= limit && preferences.getConvoLastActivity() != null) {
            Logger.warn("Fetch last conversations size exceeds the page (%d), clearing old data", total);
            Conversation conversation = (Conversation) list.get(size - 1);
            localStore.compareConversationActivity(conversation);
        }
        // Storing comes before handleDeletedAndPairs, so RoomDeleted listeners and person updates
        // run after the rows are written.
        storeConversations(list);
        handleDeletedAndPairs(list);
        if (latestFirstPage) {
            // Updates the timestamp last, so a failure while storing leaves the previous timestamp
            // for the next incremental fetch.
            updateLastActivity(list, channels);
        }
    }

    /**
     * Same argument order as mergeStoredChannelPage: the store supplies the list and the incoming
     * page supplies only the total.
     */
    private ConversationPage mergeConversationPage(int offset, int limit, ConversationPage conversationPage) {
        ConversationPage storedConversationPage = getConversationPageByOffset(offset, limit);
        return mergePages(conversationPage, storedConversationPage);
    }

    /**
     * A null from the store is treated as an empty list, so the page is still built, just with no
     * conversations.
     */
    private ConversationPage getConversationPageByOffset(int offset, int limit) {
        List<Conversation> storedConversations = localStore.getConversationPage(new PageRequest(offset, limit));
        if (storedConversations == null) {
            storedConversations = Collections.emptyList();
        }
        return conversationMapper.createConversationPage(attachDetails(storedConversations), offset, limit);
    }

    /**
     * Like formatChannelsKey, the last flag is not in the key, e.g. offset 0 and limit 500 gives
     * "getConversations/0/500" for both modes.
     */
    private String formatConversationsKey(int offset, int limit) {
        return String.format(Locale.US, "getConversations/%d/%d", offset, limit);
    }

    private Future getConversationsByIdAsync(List<Long> ids, DataRequest dataRequest) {
        return requestProcessor.fetch(new SourceBuilder()
                .withContextName("getConversationsByIdFromCache")
                .withSourceAction(() -> getConversationsFromStore(ids))
                .withFallbackAction(() -> conversationIdsKey(ids))
                .build(dataRequest)
        );
    }

    /**
     * Ids are joined with commas, e.g. [12, 3] gives "12,3".
     */
    private String conversationIdsKey(List<Long> ids) {
        return (String) Streams.stream(ids).map(given -> given.toString())
                .collect(com.annimon.stream.Collectors.joining(","));
    }

    /**
     * increaseCount is part of the fallback key, so the same room fetched with true and with false
     * uses two keys.
     */
    private Future getConversationByIdAsync(long roomId, boolean increaseCount, DataRequest dataRequest) {
        return requestProcessor.query(new CachedBuilder()
                .withContextName("getConversationById")
                .withQueryAction(s -> getConversationFromStore(roomId, (Conversation) s))
                .withSourceAction(() -> getConversationNetwork(roomId, increaseCount))
                .withFallbackAction(() -> conversationByIdKey(roomId, increaseCount))
                .withStoreIoAction(writer)
                .build(dataRequest));
    }
    /**
     * The query action's input is not consulted; the answer is always rebuilt from the store with
     * members attached.
     */
    private Conversation getConversationFromStore(long conversationId, Conversation conversationDetails) {
        return getConversationFromLocal(conversationId);
    }

    private Conversation getConversationFromLocal(long roomId) {
        Conversation conversation = localStore.getConversation(roomId);
        // A room missing locally throws NullPointerException rather than returning null.
        Objects.requireNonNull(conversation);
        return attachPeople(conversation);
    }

    /**
     * Wraps the single conversation in a list so it goes through the same store and handling steps
     * as a page, without touching any timestamp.
     */
    private void storeConversation(String key, DataItem item) throws IOException {
        List<Conversation> conversations = Collections.singletonList((Conversation) item.get());
        storeConversations(conversations);
        handleDeletedAndPairs(conversations);
    }

    private Conversation getConversationNetwork(long roomId, boolean increaseCount) throws MalformedJsonException, TeamworkHttpException, EOFException, MalformedURLException, UnknownHostException {
        return getConversationNow(roomId, increaseCount);
    }

    /**
     * On a 404 the room is removed locally via deleteChat and the exception is still rethrown;
     * other HTTP errors are rethrown with no cleanup.
     */
    private Conversation getConversationNow(long roomId, boolean increaseCount) throws MalformedJsonException, TeamworkHttpException, EOFException, MalformedURLException, UnknownHostException {
        try {
            return getConversationNowStrictly(roomId, increaseCount);
        } catch (TeamworkHttpException e) {
            if (e.getErrorCode() == 404) {
                // The conversation id does not exist remotely, so it is removed locally
                Logger.warn("Conversation id %d not found on server, deleting from caches", roomId);
                // Runs synchronously on the current thread before the rethrow, so RoomDeleted is
                // published before the caller sees the error.
                deleteChat(roomId).execute();
            }
            throw e;
        }
    }

    private String conversationByIdKey(long roomId, boolean increaseCount) {
        return formatConversationByIdKey(roomId, increaseCount);
    }

    /**
     * Example: room 12 with increaseCount true gives "getConversationById/12/true".
     */
    private String formatConversationByIdKey(long roomId, boolean increaseCount) {
        return String.format(Locale.US, "getConversationById/%d/%b", roomId, increaseCount);
    }

    private String formatConversationKey(long roomId) {
        return String.format(Locale.US, "outConversation/%d", roomId);
    }

    /**
     * Unlike the other remote writes this pipeline sets no default context and no fallback key;
     * the store step only refreshes a pair person.
     */
    private Future createConversationAsync(String name, String topic, List<Long> usersIds, List<Long> groupIds, DataRequest dataRequest) {
        return requestProcessor.fetch(new SourceBuilder()
                .withContextName("createConversation")
                .withSourceAction(() -> createConversationNow(name, topic, usersIds, groupIds))
                .withStoreIoAction((s, dataItem) -> {
                    onConversationCreated(usersIds, groupIds, s, dataItem);
                })
                .build(dataRequest)
        );
    }

    /**
     * Returns only the new room id from the response body.
     */
    private Long createConversationNow(String name, String topic, List<Long> usersIds, List<Long> groupIds) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        CreateConversationRequest createRequest = CreateConversationRequest.from(name, topic, usersIds, (List) groupIds);
        TeamworkResponse response = (TeamworkResponse) conversationApi.createConversation(createRequest).execute();
        return ((PostNewRoomResponse) response.getBody()).getRoomId();
    }

    private void onConversationCreated(List<Long> usersIds, List<Long> groupIds, String s, DataItem item) {
        refreshRoomRequests(usersIds, groupIds);
    }

    // A single user without groups is a pair conversation, so the person is reloaded
    private void refreshRoomRequests(List<Long> usersIds, List<Long> groupIds) {
        // Example: users [42] with null or empty groups reloads person 42 with noCache; users [42,
        // 7] or any group skips it, and a null user list is also skipped.
        if (usersIds != null && usersIds.size() == 1 && (groupIds == null || groupIds.isEmpty())) {
            personRequests.getRequestsForRoom(usersIds.get(0)).withStrategy(DataStrategy.noCache).buildAsync();
        }
    }

    private Future createRoomWithAttachmentAsync(String name, String topic, List<Long> usersIds, List<Long> groupIds, Uri fileUri, AttachmentSource fileSource, DataRequest dataRequest) {
        return requestProcessor.fetch(new SourceBuilder()
                .withContextName("createNewRoomWithAttachment")
                .withSourceAction(() -> createRoomWithAttachmentNow(name, topic, usersIds, groupIds, fileUri, fileSource))
                .withStoreIoAction((s, dataItem) -> onRoomCreated(usersIds, groupIds, s, dataItem))
                .withDefaultContext()
                .build(dataRequest));
    }

    private void onRoomCreated(List<Long> usersIds, List<Long> groupIds, String s, DataItem item) {
        refreshRoomRequests(usersIds, groupIds);
    }

    private Long createRoomWithAttachmentNow(String name, String topic, List<Long> usersIds, List<Long> groupIds, Uri fileUri, AttachmentSource fileSource) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        return createConversationWithAvatar(name, topic, usersIds, groupIds, fileUri, fileSource).getRoomId();
    }

    /**
     * The returned true only confirms that execute returned; the response body is not read.
     */
    private Boolean putTitle(long roomId, String name) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        PutTitlePayload updatePayload = new PutTitlePayload(name);
        conversationApi.updateConversation(roomId, updatePayload).execute();
        return true;
    }

    private Conversation applyUserSettings(long roomId, UserSettingsPayload userSettings) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        return putUserSettingsNow(roomId, userSettings);
    }

    /**
     * The result is the refetched conversation from putUserSettingsNow, not the payload that was
     * sent.
     */
    private Future updateUserSettingsAsync(long roomId,
                                           UserSettingsPayload userSettings,
                                           DataRequest dataRequest) {
        return requestProcessor.fetch(new SourceBuilder()
                .withContextName("updateConversationUserSettings")
                .withDefaultContext()
                .withSourceAction(() -> applyUserSettings(roomId, userSettings))
                .build(dataRequest)
        );
    }

    /**
     * Applies add and remove lists in one store call; the caller decides which ids go in each.
     */
    private void updatePeopleInStore(long roomId, List<Long> toAdd, List<Long> toRemove) {
        localStore.updatePeople(roomId, toAdd, toRemove);
    }

    private UnitValue updatePeopleNow(long roomId, List<Long> people, String message) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        putPeople(roomId, people, message);
        return UnitValue.INSTANCE;
    }

    /**
     * Writes the raw starred response into the store; the query action then reads recent
     * conversations back.
     */
    private KeyedItemWriter createStarredWriter() {
        return (created, outList) -> handleConversationsResponse(created, outList);
    }

    private DataLoader starredLoader() {
        return this::fetchFirstStarredPage;
    }

    /**
     * Always fetches only offset 0 with limit 100, so starred rooms beyond the first 100 are not
     * stored by this path.
     */
    private ConversationsResponse fetchFirstStarredPage() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        int offset = 0;
        int limit = 100;
        HeaderPaginatedResponse response = (HeaderPaginatedResponse) conversationApi.getStarredConversations(offset, limit).execute();
        return (ConversationsResponse) response.getBody();
    }

    /**
     * Maps each response conversation and stores them, but runs no deleted or pair handling,
     * unlike storePage and storeConversation.
     */
    private void handleConversationsResponse(String key, DataItem outList) throws IOException {
        ConversationsResponse conversationsResponse = (ConversationsResponse) outList.get();
        List<Conversation> storedConversations = Streams.stream(conversationsResponse.getConversations())
                .map(given -> conversationMapper.toConversation((ConversationResponse) given)).toList();
        storeConversations(storedConversations);
    }

    /**
     * History is applied to the objects before putAll, so the persisted conversations carry
     * whatever applyHistoryToConversations sets.
     */
    private void storeConversations(List<Conversation> from) throws IOException {
        observer.applyHistoryToConversations(from);
        localStore.putAll(from);
    }
}
