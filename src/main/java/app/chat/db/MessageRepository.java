package app.chat.db;

import app.util.core.UnitValue;

import android.net.Uri;

import app.account2.AccountPrefs;
import app.chat.data.MessagePaths;
import app.chat.request.FileRequestFactory;
import app.conversationcounts.ref.ConversationRef;

import attachment.AttachmentSource;

import chat.api.messages.ChatApiDelegate;
import chat.api.messages.MessagesApi;
import chat.events.ChatEvent;
import chat.events.ContextHelper;
import chat.message.ChatDataSource;
import chat.reactions2.ReactionApi;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.chat.data.access.conversation.event.ConversationHistoryEvent;
import com.zalvalin.chat.data.access.message.event.MessageDeletedEvent;
import com.zalvalin.chat.data.access.message.event.MessageEvent;
import com.zalvalin.chat.data.access.message.event.MessageIdRemovedEvent;
import com.zalvalin.chat.data.access.message.event.MessageUpdatedEvent;
import com.zalvalin.chat.data.api.messages.request.ReplyToRoomRequest;
import com.zalvalin.chat.data.api.messages.request.delete.UndoDeleteMessageRequest;
import com.zalvalin.chat.data.api.messages.response.PostNewMessageResponse;
import com.zalvalin.chat.data.api.reaction.request.PutReactionRequest;
import com.zalvalin.chat.entity.message.AuthorInfo;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.data.api.network.response.TeamworkResponse;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.DataStrategy;
import com.zalvalin.data.repository.request.RequestPipeline;

import concurrency.ConcurrentMapUtils;

import dates.DateUtils;

import inject.AccountActivationInteractor;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import logging.Logger;

import app.network.api.ApiCall;

import person.request.PersonRequests;

import requests.ReactionsRequests;

import com.annimon.stream.Stream;

/**
 * Stores chat messages locally and keeps them in sync with the server.
 */
class MessageRepository implements ChatDataSource {
    /**
     * One ReentrantReadWriteLock per room id, keyed by the boxed room id. Sends take a room's read
     * lock and bulk stores take its write lock, so several sends in one room can run at once but
     * never overlap a store there.
     */
    private final ConcurrentMap roomLocks = new ConcurrentHashMap();
    // Server id -> temporary id of messages sent from this device.
    private final Map temporaryIds = new ConcurrentHashMap();

    private final ContextHelper eventBus;
    private final MessageRepository2 localStore;
    private final ReactionApi messageApi;
    private final MessagesApi remoteApi;
    private final FileRequestFactory uploader;
    /**
     * Read through get() on every use. This one yields MessageQueries for reloads, and
     * remoteSource yields ReactionsRequests.
     */
    private final AccountActivationInteractor contextSource;
    private final AccountActivationInteractor remoteSource;
    private final AccountPrefs currentUser;
    private final DataRequestProcessor dataProcessor;
    private final PersonRequests personStore;

    MessageRepository(ContextHelper eventBus, MessageRepository2 localStore, ReactionApi messageApi, ChatApiDelegate remoteApi, PersonRequests personStore, FileRequestFactory uploader, AccountActivationInteractor contextSource, AccountActivationInteractor remoteSource, AccountPrefs currentUser, DataRequestProcessor dataProcessor) {
        this.eventBus = eventBus;
        this.localStore = localStore;
        this.messageApi = messageApi;
        this.remoteApi = remoteApi;
        this.personStore = personStore;
        this.uploader = uploader;
        this.contextSource = contextSource;
        this.remoteSource = remoteSource;
        this.currentUser = currentUser;
        this.dataProcessor = dataProcessor;
    }

    /**
     * Remote part of undoing a message delete.
     */
    private Boolean undoDeleteMessage(long id) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        return this.undoDeleteRemote(id);
    }

    /**
     * Queues undoing the delete of a message on the server and in the local store.
     */
    private Future enqueueUndoDelete(long id, DataRequest request) {
        // The fallback key is built from the message id, for example "undo_delete_message:42". The
        // query action ignores its input and only reads the local active state.
        return this.dataProcessor.fetch(new RequestPipeline.SourceBuilder()
            .withFallbackAction(() -> "undo_delete_message:" + id)
            .withQueryAction(local -> this.clearRoomLocal(id, (Boolean) local))
            .withSourceAction(() -> this.undoDeleteMessage(id))
            .build(request));
    }

    /**
     * Updates a stored message in the local store.
     */
    private Boolean storeLocalUpdate(long id, String body, String attachmentUrl) {
        // await blocks the calling thread until the store finishes, and the cast expects a Boolean
        // result.
        return (Boolean) this.localStore.update(id, body, attachmentUrl).await();
    }

    /**
     * Queues a local message update.
     */
    private Future enqueueLocalUpdate(long id, String body, String attachmentUrl, DataRequest request) {
        return this.dataProcessor.fetch(new RequestPipeline.SourceBuilder()
            .withSourceAction(() -> this.storeLocalUpdate(id, body, attachmentUrl))
            .build(request));
    }

    /**
     * Queues sending a reaction to the server, then updating it locally.
     */
    private Future enqueueReactionUpdate(long roomId, long id, DataRequest request) {
        // requestPutReaction returns true or throws, so the local step never receives false from
        // the server step.
        return this.dataProcessor.fetch(new RequestPipeline.SourceBuilder()
            .withContextName("updateUserReactionId")
            .withSourceAction(() -> this.putReactionRemote(roomId, id))
            .withQueryAction(remoteResult -> this.updateReactionLocal(roomId, id, (Boolean) remoteResult))
            .build(request));
    }

    /**
     * Remote part of a reaction update.
     */
    private Boolean putReactionRemote(long roomId, long id) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        return this.requestPutReaction(roomId, id);
    }

    /**
     * Local part of a reaction update.
     */
    private Boolean updateReactionLocal(long roomId, long id, Boolean remoteResult) {
        // remoteResult is not read. The local update depends only on roomId and id.
        return (Boolean) this.localStore.updateUserReactionId(roomId, id).await();
    }

    /**
     * Reads the server's answer for a posted message, then stores the message
     * under the server id and remembers its temporary id. A failed request
     * updates the local message before the error is rethrown.
     */
    private PostNewMessageResponse storeSentMessage(ApiCall request, Message message) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        PostNewMessageResponse response;
        // Read before anything else, so the mapping and the event below use the id the message was
        // stored under before reinsert.
        long oldId = message.id;
        try {
            response = (PostNewMessageResponse) ((TeamworkResponse) request.execute()).getBody();
        }
        catch (Exception e) {
            // message.id is still the temporary id here, so the failed mark lands on the pending
            // entry.
            this.localStore.markFailed(message.id).await();
            // The original exception still reaches the caller after the message is marked failed.
            throw e;
        }
        // Saved before the MessageIdRemoved event is posted, so code reacting to that event can
        // already map the server id back through getUnreadCount.
        this.temporaryIds.put(response.getId(), oldId);
        Logger.debug("Unsent message: store temporary id %d for %d", oldId, response.getId());
        this.localStore.reinsert(message, response.getId());
        this.publishMessageIdRemoved(message.roomId, oldId);
        return response;
    }

    /**
     * Stores and sends a new message while holding the room's read lock.
     */
    private PostNewMessageResponse sendMessageLocked(ApiCall request, long roomId, long replyId, String text, Uri attachment) {
        // With the read lock, several sends in one room can run together. storeMessages and
        // deleteMessageNow, which take the write lock, wait for them.
        return (PostNewMessageResponse) ConcurrentMapUtils.withLock(this.roomLock(roomId).readLock(), () -> this.postNewMessage(roomId, replyId, text, attachment, request));
    }

    /**
     * Runs the reaction request for every redacted message in the list.
     */
    private void deleteRedactedMessages(List<Message> messages) {
        // An empty list does nothing. Each redacted message costs one blocking network call, made
        // outside any room lock.
        for (Message message : messages) {
            if (message.isRedacted()) {
                ((ReactionsRequests) this.remoteSource.get()).getMessageReactions(message.id).execute();
            }
        }
    }

    /**
     * Builds the server request for a new message with an attachment.
     */
    private ApiCall buildReplyRequest(long roomId, String text, Uri attachment, AttachmentSource source) throws java.io.IOException {
        // Blocks until the upload finishes. An upload failure throws here, before anything is
        // stored locally or posted.
        ConversationRef attachmentReference;
        try {
            attachmentReference = (ConversationRef) this.uploader.requestForUri(attachment, source).submit().get();
        } catch (InterruptedException | java.util.concurrent.ExecutionException e) {
            throw new java.io.IOException(e);
        }
        ReplyToRoomRequest replyRequest = ReplyToRoomRequest.from(text, attachmentReference);
        return this.remoteApi.postMessage(roomId, replyRequest);
    }

    /**
     * Resends a message while holding its room's read lock.
     */
    private PostNewMessageResponse postReplyLocked(ApiCall request, Message message) {
        // Same locking as a first send, so a resend never overlaps a bulk store in that room.
        return (PostNewMessageResponse) ConcurrentMapUtils.withLock(this.roomLock(message.roomId).readLock(), () -> this.resendMessageLocked(message, request));
    }

    /**
     * Saves the author of a message as a person, so deleted users keep their
     * name. A cached person whose first name already matches is left alone.
     */
    private void saveDeletedAuthor(AuthorInfo info) {
        String name = info.getFullName();
        long id = info.getId();
        Person person = null;
        try {
            // If the lookup throws or returns null, the catch leaves person null, so a new one is
            // built below.
            person = (Person) this.personStore.getRequestsForRoom(id).withStrategy(DataStrategy.cacheOnly).submit().get();
            // The full name is stored as the first name below, so a match here means this author
            // was already saved.
            if (Objects.equals(person.getFirstName(), name)) {
                return;
            }
        }
        catch (Exception exception) {
            // Without a cached person a new one is created below.
        }
        if (person == null) {
            person = new Person(id, name, "", "", "offline", null, null, info.getAvatar(), DateUtils.formatIso8601(new Date()), true, false, "guest", -1L);
        }
        // The whole name goes into the first name and the last name is emptied, which is what the
        // check above compares against.
        person.setFirstName(name);
        person.setLastName("");
        try {
            // The save is not awaited. A failure thrown here is only logged, so one author cannot
            // stop the others in saveDeletedAuthors.
            this.personStore.getRequestsFor(person).submit();
        }
        catch (Exception throwable) {
            Logger.error(throwable, "Error while saving a deleted user with id '%d'", person.getId());
        }
    }

    /**
     * Stores one message under its room's write lock and announces it when
     * stored.
     */
    private boolean deleteMessageNow(Message message) {
        // Only the insert holds the write lock. The author and reaction follow-ups below run after
        // the lock is released, even when success is false.
        boolean success = (Boolean) ConcurrentMapUtils.withLock(this.roomLock(message.roomId).writeLock(), () -> this.removeMessageFromStore(message));
        if (success) {
            this.publishMessageCreated(message);
        }
        this.saveDeletedAuthors(Collections.singletonList(message));
        this.deleteRedactedMessages(Collections.singletonList(message));
        return success;
    }

    /**
     * Stores the messages under the write lock of the first message's room.
     */
    private void storeMessages(List<Message> messages) {
        // Returns before get(0), which would throw on an empty list, and before any lock is
        // created.
        if (messages.isEmpty()) {
            return;
        }
        Message firstMessage = (Message) messages.get(0);
        // Only the first message's room is locked. All messages in a list must share one room for
        // each to be stored under its own room's lock.
        ConcurrentMapUtils.withLock(this.roomLock(firstMessage.roomId).writeLock(), () -> this.storeMessagesLocal(messages));
        this.saveDeletedAuthors(messages);
        this.deleteRedactedMessages(messages);
    }

    /**
     * Sends a reaction to the server.
     */
    private boolean requestPutReaction(long roomId, long id) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        this.messageApi.updateReactions(roomId, new PutReactionRequest(id)).execute();
        return true;
    }

    /**
     * Deletes a message on the server.
     */
    private Long deleteRoomRemote(long remoteId) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        this.remoteApi.deleteMessage(remoteId).execute();
        // Returns the id it was given, not a value from the server.
        return remoteId;
    }

    /**
     * Creates a pending message and stores it locally.
     */
    private Message storeNewMessage(long roomId, long messageId, String text, Uri attachmentUrl) {
        Message message = this.createMessage(roomId, messageId, text, attachmentUrl);
        try {
            // An insert failure is swallowed. No created event is posted, and the caller still
            // sends the message.
            this.localStore.insert(message);
            this.publishMessageCreated(message);
        }
        catch (Exception exception) {
            // The message is returned even when storing it fails.
        }
        return message;
    }

    /**
     * Removes a message locally and announces the delete.
     */
    private Long removeMessageLocal(long roomId, long messageId) {
        // Awaited before the event, so listeners reading the store already see the redaction.
        this.localStore.redactAsync(messageId).await();
        this.publishMessageDeleted(roomId, messageId);
        return messageId;
    }

    /**
     * Undoes a message delete on the server, then loads the message again and
     * announces the update.
     */
    private boolean undoDeleteRemote(long id) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        // A failure of this server call propagates. Once it succeeds, a failed reload only yields
        // false with no event, while the server-side undo stands.
        this.remoteApi.undeleteMessage(id, UndoDeleteMessageRequest.create()).execute();
        try {
            // noCache forces a fresh load, so the event follows the restored message.
            Message message = (Message) ((chat.message.MessageRepository) this.contextSource.get()).deleteMessage(id).withStrategy(DataStrategy.noCache).submit().get();
            this.eventBus.post(ChatEvent.MessageUpdated, new MessageUpdatedEvent(message.roomId, message.id));
            return true;
        }
        catch (Exception exception) {
            return false;
        }
    }

    /**
     * Removes a message id locally and announces it.
     */
    private UnitValue restoreMessageLocal(long roomId, long messageId) {
        // Awaited before the event, as in removeMessageLocal.
        this.localStore.deleteByIdAsync(messageId).await();
        this.publishMessageIdRemoved(roomId, messageId);
        return UnitValue.INSTANCE;
    }

    /**
     * Publishes a message-created event.
     */
    private void publishMessageCreated(Message message) {
        this.eventBus.post(ChatEvent.MessageCreated, new MessageEvent(message.roomId, message.id, message.isSent()));
    }

    /**
     * Publishes a message-deleted event.
     */
    private void publishMessageDeleted(long roomId, long messageId) {
        this.eventBus.post(ChatEvent.MessageDeleted, new MessageDeletedEvent(roomId, messageId));
    }

    /**
     * Publishes an event after a local message id is removed.
     */
    private void publishMessageIdRemoved(long roomId, long messageId) {
        this.eventBus.post(ChatEvent.MessageIdRemoved, new MessageIdRemovedEvent(roomId, messageId));
    }

    /**
     * Publishes a retrying event for a message that is sent again.
     */
    private void publishMessageRetrying(Message message) {
        this.eventBus.post(ChatEvent.MessageStatusRetrying, new MessageEvent(message.roomId, message.id, message.isSent()));
    }

    /**
     * Returns a random negative temporary id for a message that has no
     * server id yet.
     */
    static long newTemporaryId() {
        // nextLong(2, Long.MAX_VALUE - 1) yields 2 to 9223372036854775805, so the result lies in
        // -9223372036854775805..-2. It is never 0, -1 or positive, and negating it cannot
        // overflow.
        return -ThreadLocalRandom.current().nextLong(2L, Long.MAX_VALUE - 1L);
    }

    /**
     * Creates a pending message of the current user.
     */
    private Message createMessage(long roomId, long messageId, String text, Uri attachmentUrl) {
        Message message = new Message();
        message.id = messageId;
        message.status = "sending";
        // createdAt comes from the device clock in ISO 8601, the same form as the purge cutoff.
        message.createdAt = DateUtils.formatIso8601(new Date());
        message.body = text;
        message.roomId = roomId;
        message.setUserId(this.currentUser.getUserId());
        return message;
    }

    /**
     * Returns a calendar set to the current date and time.
     */
    private static Calendar nowCalendar() {
        // Calendar.getInstance uses the default time zone, which decides where a day starts for
        // purgeOlderThan.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar;
    }

    /**
     * Inserts the messages into the local store.
     */
    private Object storeMessagesLocal(List<Message> messages) {
        // withLock needs a result, so null is returned.
        this.localStore.insertAll(messages);
        return null;
    }

    /**
     * Removes a message locally, under its temporary id when one is known.
     */
    private Long resolveMessageId(long roomId, long remoteId, Long temporaryId) {
        // Prefers the temporary id. Without one, remoteId is used as the local key.
        return this.removeMessageLocal(roomId, null != temporaryId ? temporaryId : remoteId);
    }

    /**
     * Remote part of a message delete.
     */
    private Long deleteRoomAsync(long conversationId) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        return this.deleteRoomRemote(conversationId);
    }

    /**
     * Queues deleting a message on the server and in the local store.
     */
    private Future fetchRoomRead(long userId, long roomId, DataRequest request) {
        // Unlike the other queues, this goes through query with a cached builder. The store step
        // does nothing, and the local removal happens in the query action.
        return this.dataProcessor.query(new RequestPipeline.CachedBuilder()
            .withFallbackAction(() -> MessagePaths.roomMessagesPath(userId))
            .withQueryAction(temporaryId -> this.resolveMessageId(userId, roomId, (Long) temporaryId))
            .withSourceAction(() -> this.deleteRoomAsync(roomId))
            .withStoreIoAction((remoteId, localId) -> {})
            .build(request));
    }

    /**
     * Clears the local history of a conversation and announces it.
     */
    private Integer clearConversationHistory(long userId, long roomId) {
        // The delete is awaited before the event, and its count is returned.
        Integer cleared = (Integer) this.localStore.deleteRange(userId, roomId).await();
        this.eventBus.post(ChatEvent.ConversationHistoryCleared, new ConversationHistoryEvent(userId, roomId));
        return cleared;
    }

    /**
     * Queues clearing the local history of a conversation.
     */
    private Future clearHistoryAsync(long userId, long roomId, DataRequest request) {
        return this.dataProcessor.fetch(new RequestPipeline.SourceBuilder()
            .withSourceAction(() -> this.clearConversationHistory(userId, roomId))
            .withDefaultContext()
            .build(request));
    }

    private UnitValue restoreMessageLocalAsync(long replyId, long messageId) {
        return this.restoreMessageLocal(replyId, messageId);
    }

    /**
     * Queues removing a message id locally.
     */
    private Future restoreMessageAsync(long localId, long messageId, DataRequest request) {
        return this.dataProcessor.fetch(new RequestPipeline.SourceBuilder()
            .withSourceAction(() -> this.restoreMessageLocalAsync(localId, messageId))
            .build(request));
    }

    /**
     * Stores and sends a text message under the given id.
     */
    private Long sendTextMessageLocal(long userId, String remoteId, long id) {
        ApiCall request = this.remoteApi.postMessage(userId, ReplyToRoomRequest.from(remoteId));
        // A text-only send: the attachment is null, and id becomes the local message id until the
        // server answers.
        return this.sendMessageLocked(request, userId, id, remoteId, null).getId();
    }

    /**
     * Queues sending a text message.
     */
    private Future sendTextMessageAsync(long replyId, String text, long messageId, DataRequest request) {
        return this.dataProcessor.fetch(new RequestPipeline.SourceBuilder()
            .withSourceAction(() -> this.sendTextMessageLocal(replyId, text, messageId))
            .withDefaultContext()
            .build(request));
    }

    /**
     * Stores and sends a message with an attachment under a new temporary id.
     */
    private Long sendNewMessageLocal(long userId, String text, Uri attachment, AttachmentSource source) throws java.io.IOException {
        ApiCall request = this.buildReplyRequest(userId, text, attachment, source);
        // getLastSyncTime yields a fresh negative temporary id on each call, and that id becomes
        // the pending message's id.
        return this.sendMessageLocked(request, userId, this.getLastSyncTime(), text, attachment).getId();
    }

    /**
     * Queues sending a message with an attachment.
     */
    private Future sendNewMessageAsync(long roomId, String text, Uri attachment, AttachmentSource source, DataRequest request) {
        return this.dataProcessor.fetch(new RequestPipeline.SourceBuilder()
            .withSourceAction(() -> this.sendNewMessageLocal(roomId, text, attachment, source))
            .withDefaultContext().build(request));
    }

    /**
     * Stores a new pending message, then sends it.
     */
    private PostNewMessageResponse postNewMessage(long userId, long roomId, String remoteId, Uri request, ApiCall response) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        Message message = this.storeNewMessage(userId, roomId, remoteId, request);
        return this.storeSentMessage(response, message);
    }

    /**
     * Removes local messages older than seven days.
     */
    private Integer purgeOldMessagesLocal() {
        // Keeps seven calendar days back from now. purgeOlderThan computes the cutoff.
        return this.purgeOlderThan(MessageRepository.nowCalendar(), 7);
    }

    /**
     * Queues removing old local messages.
     */
    private Future purgeOldMessagesAsync(DataRequest request) {
        return this.dataProcessor.fetch(new RequestPipeline.SourceBuilder()
            .withContextName("purgeOldMessages")
            .withSourceAction(() -> this.purgeOldMessagesLocal())
            .withDefaultContext()
            .build(request));
    }

    /**
     * Sends a stored message again.
     */
    private Long resendMessageLocal(long userId, Message message) {
        // Only the body is sent again, and the request carries no attachment.
        ApiCall request = this.remoteApi.postMessage(userId, ReplyToRoomRequest.from(message.body));
        return this.postReplyLocked(request, message).getId();
    }

    /**
     * Queues sending a stored message again.
     */
    private Future resendMessageAsync(long roomId, Message message, DataRequest request) {
        return this.dataProcessor.fetch(new RequestPipeline.SourceBuilder()
            .withSourceAction(() -> this.resendMessageLocal(roomId, message))
            .withDefaultContext()
            .build(request));
    }

    /**
     * Marks a stored message as retrying, announces it and sends it again.
     */
    private PostNewMessageResponse resendMessageLocked(Message message, ApiCall request) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        // Awaited before the event, so listeners see the retrying state. A failed send below marks
        // the message failed instead.
        this.localStore.markRetrying(message.id).await();
        this.publishMessageRetrying(message);
        return this.storeSentMessage(request, message);
    }

    private Boolean deleteMessageLocked(Message remoteResult) {
        return this.deleteMessageNow(remoteResult);
    }

    /**
     * Queues storing one message.
     */
    private Future deleteMessageAsync(Message message, DataRequest request) {
        return this.dataProcessor.fetch(new RequestPipeline.SourceBuilder()
            .withSourceAction(() -> this.deleteMessageLocked(message))
            .build(request));
    }

    /**
     * Stores the messages and returns true.
     */
    private Boolean storeMessagesNow(List<Message> messages) {
        // Always TRUE. A failure surfaces only as an exception from storeMessages.
        this.storeMessages(messages);
        return Boolean.TRUE;
    }

    /**
     * Queues storing a list of messages.
     */
    private Future storeMessagesAsync(List<Message> messages, DataRequest request) {
        return this.dataProcessor.fetch(new RequestPipeline.SourceBuilder()
            .withSourceAction(() -> this.storeMessagesNow(messages))
            .build(request));
    }

    /**
     * Inserts the message into the local store.
     */
    private Boolean removeMessageFromStore(Message message) {
        // Always TRUE, so deleteMessageNow's success check passes unless insert throws.
        this.localStore.insert(message);
        return Boolean.TRUE;
    }

    /**
     * Local part of undoing a message delete.
     */
    private Boolean clearRoomLocal(long replyId, Boolean remoteResult) {
        // remoteResult is not read. The result is the store's active state for replyId.
        return (Boolean) this.localStore.isActiveAsync(replyId).await();
    }

    /**
     * Each builder wraps a lambda, and nothing runs until the builder invokes it with a request.
     */
    @Override
    public DataRequest.DataRequestBuilder uploadAttachment(long userId, String text, Uri attachment, AttachmentSource source) {
        return new DataRequest.DataRequestBuilder((DataRequest request) -> this.sendNewMessageAsync(userId, text, attachment, source, request));
    }

    @Override
    public DataRequest.DataRequestBuilder markThreadRead(long roomId, long messageId) {
        return new DataRequest.DataRequestBuilder((DataRequest request) -> this.enqueueUndoDelete(messageId, request));
    }

    /**
     * Removes local messages created before the given number of days back
     * from the calendar's date.
     */
    int purgeOlderThan(Calendar calendar, int daysToKeep) {
        // Changes the passed calendar. Calendar.add rolls across months and years and keeps the
        // wall-clock time, so 3 March 10:00 minus 7 days gives 24 February 10:00, or 25 February
        // in a leap year.
        calendar.add(Calendar.DAY_OF_MONTH, -daysToKeep);
        String cutoff = DateUtils.formatIso8601(calendar.getTime());
        return (Integer) this.localStore.deleteOlderThan(cutoff).await();
    }

    @Override
    public DataRequest.DataRequestBuilder deleteAttachment(long userId, long id) {
        return new DataRequest.DataRequestBuilder((DataRequest request) -> this.restoreMessageAsync(userId, id, request));
    }

    @Override
    public DataRequest.DataRequestBuilder syncConversations() {
        return new DataRequest.DataRequestBuilder((DataRequest request) -> this.purgeOldMessagesAsync(request));
    }

    @Override
    public void resetState() {
    }

    @Override
    public DataRequest.DataRequestBuilder updateMessage(long id, Message message) {
        return new DataRequest.DataRequestBuilder((DataRequest request) -> this.resendMessageAsync(id, message, request));
    }

    /**
     * Saves users that were deleted from the server so their old messages can
     * still show a useful name.
     */
    void saveDeletedAuthors(List<Message> messages) {
        Stream.of(messages)
            .map(message -> message.getAuthorInfo())
            .filter(author -> author.isDeleted())
            .filter(author -> author.isUser())
            .distinctBy(author -> author.getId())
            .forEach(author -> this.saveDeletedAuthor((AuthorInfo) author));
    }

    /**
     * Returns the lock for one room so message updates for different rooms can
     * run separately.
     */
    ReadWriteLock roomLock(long roomId) {
        // Created on the first request for a room and reused afterwards until clear().
        return (ReadWriteLock) ConcurrentMapUtils.getOrPut(this.roomLocks, roomId, k -> new ReentrantReadWriteLock());
    }

    @Override
    public void clear() {
        this.resetState();
        this.temporaryIds.clear();
        // After this, roomLock hands out new lock objects. A thread still holding an old lock does
        // not exclude callers that take the new one.
        this.roomLocks.clear();
    }

    @Override
    public DataRequest.DataRequestBuilder createDraft(long userId, String text, String messageId) {
        return new DataRequest.DataRequestBuilder((DataRequest request) -> this.enqueueLocalUpdate(userId, text, messageId, request));
    }

    // Returns the temporary id kept for a server id, or 0 when there is none.
    @Override
    public long getUnreadCount(long id) {
        // Entries are added per sent message and removed only by clear(). The 0 result never
        // clashes with a stored id, because temporary ids are at most -2.
        Long tempId = (Long) this.temporaryIds.get(id);
        if (null == tempId) {
            return 0L;
        }
        return tempId;
    }

    @Override
    public DataRequest.DataRequestBuilder markRead(long localId, long remoteId) {
        return new DataRequest.DataRequestBuilder((DataRequest request) -> this.clearHistoryAsync(localId, remoteId, request));
    }

    @Override
    public DataRequest.DataRequestBuilder sendMessage(Message message) {
        return new DataRequest.DataRequestBuilder((DataRequest request) -> this.deleteMessageAsync(message, request));
    }

    @Override
    public long getLastSyncTime() {
        // Returns a new random negative id on every call, not a stored time.
        return MessageRepository.newTemporaryId();
    }

    @Override
    public DataRequest.DataRequestBuilder editDraft(long userId, long id, String roomId) {
        return new DataRequest.DataRequestBuilder((DataRequest request) -> this.sendTextMessageAsync(userId, roomId, id, request));
    }

    @Override
    public DataRequest.DataRequestBuilder resendMessages(List<Message> messages) {
        return new DataRequest.DataRequestBuilder((DataRequest request) -> this.storeMessagesAsync(messages, request));
    }

    @Override
    public DataRequest.DataRequestBuilder pinMessage(long localId, long remoteId) {
        return new DataRequest.DataRequestBuilder((DataRequest request) -> this.fetchRoomRead(localId, remoteId, request));
    }

    @Override
    public DataRequest.DataRequestBuilder unpinMessage(long roomId, long id) {
        return new DataRequest.DataRequestBuilder((DataRequest request) -> this.enqueueReactionUpdate(roomId, id, request));
    }
}
