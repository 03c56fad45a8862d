/*
 * Stores, clears and reads cached chat push notifications, exposed through the ReactionsRequests
 * method names. Each public request method returns a DataRequestBuilder whose lambda runs only
 * when the builder issues its request. That lambda hands a RequestPipeline source with a named
 * context to the DataRequestProcessor, and the source action then calls NotificationCache. Saving
 * maps a ChatPushNotification with MessageNotificationMapper; the clearing requests delete by
 * message id, by room id or all rows. The read request maps every cached row and attaches each
 * message's sender through PersonRequests. clear runs on the calling thread instead of going
 * through the processor.
 */
package app.chat.db;

import Re.u_2;

import app.chat.pushnotification.ChatPushNotification;

import requests.ReactionsRequests;

import com.zalvalin.chat.data.access.notification.entity.MessageNotificationData;
import com.zalvalin.chat.data.cache.message.entity.MessageNotification;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.DataStrategy;
import com.zalvalin.data.repository.request.RequestPipeline;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

import l1.g_2;

import person.request.PersonRequests;

public class MessageNotificationRepository implements ReactionsRequests {
    private final NotificationCache notificationDao;
    private final PersonRequests personRepository;
    private final DataRequestProcessor requestProcessor;

    MessageNotificationRepository(NotificationCache dao, PersonRequests personRepo, DataRequestProcessor processor) {
        this.notificationDao = dao;
        this.personRepository = personRepo;
        this.requestProcessor = processor;
    }

    /**
     * Saves the notification rather than reading reactions; nothing is written until the returned
     * builder issues its request.
     */
    @Override
    public DataRequest.DataRequestBuilder getReactionsByUser(final ChatPushNotification notification) {
        return new DataRequest.DataRequestBuilder(request ->
                this.enqueueSaveNotification(notification, request));
    }

    private Future enqueueSaveNotification(ChatPushNotification notification, DataRequest request) {
        return this.requestProcessor.fetch(new RequestPipeline.SourceBuilder()
                .withContextName("saveNotificationMessage_PushNotification")
                .withSourceAction(() -> this.performSaveNotification(notification))
                .build(request));
    }

    private u_2 performSaveNotification(ChatPushNotification notification) {
        return this.saveNotification(notification);
    }

    private u_2 saveNotification(ChatPushNotification notification) {
        this.notificationDao.addNotification(MessageNotificationMapper.toCacheNotification(notification));
        return u_2.a;
    }

    /**
     * Deletes the cached notification for one message; the request yields true only when at least
     * one row was removed.
     */
    @Override
    public DataRequest.DataRequestBuilder getMessageReactions(final long messageId) {
        return new DataRequest.DataRequestBuilder(request ->
                this.enqueueClearMessageNotification(messageId, request));
    }

    private Future enqueueClearMessageNotification(final long messageId, DataRequest request) {
        return this.requestProcessor.fetch(new RequestPipeline.SourceBuilder()
                .withContextName("clearNotificationForMessageId")
                .withSourceAction(() -> this.clearMessageNotificationNow(messageId))
                .build(request));
    }

    private Boolean clearMessageNotificationNow(long messageId) {
        return this.clearMessageNotification(messageId);
    }

    /**
     * In RoomNotificationDao, countUnreadRoom deletes by message id, so its result is the number
     * of removed rows: 1 gives true, and 0 for an unknown id gives false.
     */
    private boolean clearMessageNotification(long messageId) {
        int deletedRows = this.notificationDao.countUnreadRoom(messageId);
        return deletedRows > 0;
    }

    /**
     * Deletes every cached notification of the room and yields the value countUnread returns,
     * which is the removed-row count in RoomNotificationDao.
     */
    @Override
    public DataRequest.DataRequestBuilder getCachedReactions(final long roomId) {
        return new DataRequest.DataRequestBuilder(request ->
                this.enqueueClearRoomNotifications(roomId, request));
    }

    private Future enqueueClearRoomNotifications(final long roomId, DataRequest request) {
        return this.requestProcessor.fetch(new RequestPipeline.SourceBuilder()
                .withContextName("clearNotificationForRoomId")
                .withSourceAction(() -> this.clearRoomNotificationsNow(roomId))
                .build(request));
    }

    private Integer clearRoomNotificationsNow(long roomId) {
        return this.deleteRoomNotifications(roomId);
    }

    private Integer deleteRoomNotifications(long roomId) {
        return this.notificationDao.countUnread(roomId);
    }

    /**
     * Deletes all cached notifications once the builder issues its request.
     */
    @Override
    public DataRequest.DataRequestBuilder getAllReactions() {
        return new DataRequest.DataRequestBuilder(this::enqueueClearAllNotifications);
    }

    public void reset() {
    }

    /**
     * Unlike getAllReactions, this deletes immediately on the caller's thread and ignores the row
     * count.
     */
    @Override
    public void clear() {
        this.notificationDao.clear();
    }

    private Future enqueueClearAllNotifications(DataRequest request) {
        return this.requestProcessor.fetch(new RequestPipeline.SourceBuilder()
                .withContextName("clearNotificationMessages")
                .withSourceAction(this.notificationDao::clear)
                .build(request));
    }

    /**
     * Loads all cached notifications with their senders filled in.
     */
    @Override
    public DataRequest.DataRequestBuilder getAvailableReactions() {
        return new DataRequest.DataRequestBuilder(this::enqueueGetNotifications);
    }

    private Future enqueueGetNotifications(DataRequest request) {
        return this.requestProcessor.fetch(new RequestPipeline.SourceBuilder()
                .withContextName("getNotificationMessages")
                .withSourceAction(this::loadNotificationsWithUsers)
                .build(request));
    }

    /**
     * Sender lookups run one at a time, and each blocks until it resolves. A failed lookup leaves
     * that message's user null instead of failing the whole list.
     */
    private List loadNotificationsWithUsers() {
        List notifications = this.loadNotifications();

        for ( MessageNotificationData notificationData : (List<MessageNotificationData>) notifications ) {
            Message message = notificationData.getMessage();
            message.user = this.loadUser(message);
        }

        return notifications;
    }

    /**
     * A null result from the cache becomes an empty list; otherwise each row is passed through
     * MessageNotificationMapper.toNotificationData.
     */
    private List loadNotifications() {
        List<MessageNotification> dbNotifications = this.notificationDao.listNotifications();
        if (dbNotifications == null) {
            return Collections.EMPTY_LIST;
        }
        return g_2.Y(dbNotifications)
                .Q(MessageNotificationMapper::toNotificationData)
                .J0();
    }

    /**
     * Requests the person with the cacheIfValid strategy and waits for the result. Any exception,
     * including an interruption while waiting, returns null.
     */
    private Person loadUser(Message message) {
        try {
            return (Person) this.personRepository.getRequestsForRoom(message.getUserId())
                    .withStrategy(DataStrategy.cacheIfValid)
                    .execute().get();
        } catch (Exception e) {
            return null;
        }
    }
}
