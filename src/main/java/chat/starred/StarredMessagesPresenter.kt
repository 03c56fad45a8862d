/*
 * Loads starred messages page by page, either for one conversation or across all of them, and
 * passes the rooms those messages belong to on to a conversation interactor whose results reach
 * the listener as conversations and people. start subscribes to four chat event types and keeps
 * the returned handle, which stop later passes back to unsubscribe. onBeforeLoad must attach
 * StarCallback and ConversationsCallback before any load, because the refreshed messages and
 * conversation lookups come back through them. Star and unstar requests report to their own
 * callback holders. Message events either trigger a single-message refetch through
 * messageInteractor or remove the message from item views.
 */
package chat.starred

import android.os.Parcelable
import app.chat.callbacks.ResultCallback
import app.conversation.list.ConversationSubscriptionView
import app.data.params.DataParams
import app.interactor.BaseDataInteractor
import app.message.MessageStore
import errors.ErrorLogger
import chat.events.ChatEvent
import chat.events.ContextHelper
import chat.message.StarredMessagesParams
import chat.message.StarredMessagesSource
import com.zalvalin.chat.data.access.conversation.event.RoomDeletedEvent
import com.zalvalin.chat.data.access.message.event.MessageDeletedEvent
import com.zalvalin.chat.data.access.message.event.MessageUpdatedEvent
import com.zalvalin.chat.entity.conversation.Conversation
import com.zalvalin.chat.entity.message.Message
import com.zalvalin.data.repository.request.DataRequest
import app.events2.EventSubscriber
import data.DataItem
import logging.Logger
import starred.MessageStarredEvent

class StarredMessagesPresenter(
    private val starredMessagesRepo: StarredMessagesSource,
    private val conversationsInteractor: ConversationSubscriptionView,
    private val messageInteractor: MessageStore,
    private val eventManager: ContextHelper
) : BaseDataInteractor(), BadgeCounter, EventSubscriber {

    /**
     * Starts at 1; setActive combines it with pageSize into the request params and uses it alone
     * in the callback key.
     */
    override var page = 1

    override val pageSize = PAGE_SIZE

    /**
     * A LinkedHashSet keeps people in first-seen order and drops duplicates; nothing shown clears
     * it, so it gathers people from every conversation result.
     */
    private val starredConversationIds: MutableSet<Any?> = LinkedHashSet()
    /**
     * Whether a conversation is set is decided by Conversation.hasConversationId on this value,
     * not by a direct comparison with -1.
     */
    override var conversationId: Long = -1L
    private var listener: BadgeCounter.Listener? = null
    private var starCallbacks: BadgeCounter.StarCallbacks? = null
    private var unstarCallbacks: BadgeCounter.UnstarCallbacks? = null
    /**
     * Stays null until start runs, so calling stop before start hands null to unsubscribe.
     */
    private var subscriptions: Set<Any>? = null

    override fun hasNoConversation(): Boolean = isConversationMissing()

    override fun stop() {
        super.stop()
        eventManager.unsubscribe(subscriptions)
    }

    override fun start() {
        super.start()
        // Only these four types reach onEvent; any other ChatEvent falls into the empty else
        // branch of dispatchEvent.
        subscriptions = eventManager.subscribe(
            this,
            *arrayOf(
                ChatEvent.MessageUpdated,
                ChatEvent.MessageDeleted,
                ChatEvent.MessageStarUpdated,
                ChatEvent.RoomDeleted
            )
        )
    }

    /**
     * The cast throws ClassCastException for a non-ChatEvent type, and dispatchEvent's payload
     * casts likewise rely on each type arriving with its matching event class.
     */
    override fun onEvent(type: Any, event: Parcelable?) = dispatchEvent(type as ChatEvent, event)

    fun dispatchEvent(type: ChatEvent, event: Parcelable?) {
        when (type) {
            ChatEvent.MessageUpdated -> handleMessageUpdated(event as MessageUpdatedEvent)
            ChatEvent.MessageDeleted -> handleMessageDeleted(event as MessageDeletedEvent)
            ChatEvent.MessageStarUpdated -> handleStarUpdated(event as MessageStarredEvent)
            ChatEvent.RoomDeleted -> handleRoomDeleted(event as RoomDeletedEvent)
            else -> {}
        }
    }

    override fun onDataBefore(data: Any, p: DataParams, s: String) {
        onDataLoadedInternal(data as List<*>, p, s)
    }

    /**
     * Updates the current conversations which host the starred messages.
     *
     * @param items of starred messages
     * @param params of the current request for starred messages
     */
    protected fun onDataLoadedInternal(items: List<*>, params: DataParams, callbacksKey: String) {
        // With a conversation set, only that id is subscribed whatever the items hold, so even an
        // empty page subscribes it.
        if (!isConversationMissing()) { // single conversation mode
            saveStarredConversations(setOf(conversationId), params)
        } else { // multiple conversation mode
            val roomIds: MutableList<Long> = ArrayList(items.size)
            for (all in items) {
                roomIds.add((all as Message).roomId)
            }
            // just in case there are some duplicates
            val uniqueIds = roomIds.distinct()
            saveStarredConversations(uniqueIds.toSet(), params)
        }
    }

    override fun onBeforeLoad() {
        attachInteractor(messageInteractor, StarCallback())
        attachInteractor(conversationsInteractor, ConversationsCallback())
    }

    override fun refreshData() {
        super.refreshData()

        // The result is handled by handleFetched, which expects the DataItem to hold a list of
        // messages.
        val request = starredMessagesRepo.unstarMessage(conversationId)
        // For conversationId 12 the key is "callbacks_key_prefetch:starredMessages:12".
        val s = String.format("callbacks_key_prefetch:starredMessages:%d", conversationId)
        loadWithReference(request, s) { item, p, key -> handleFetched(item as DataItem, p as DataParams, key as String) }
    }

    override fun setStarCallbacks(callbacks: BadgeCounter.StarCallbacks?) {
        starCallbacks = callbacks
    }

    override fun setUnstarCallbacks(callbacks: BadgeCounter.UnstarCallbacks?) {
        unstarCallbacks = callbacks
    }

    override fun setListener(listener: BadgeCounter.Listener) {
        this.listener = listener
    }

    override fun setActive(active: Boolean) {
        super.setActive(active)
        // Params are rebuilt on every call from the current page, pageSize and conversationId;
        // page 2 gives the key "callbacks_key:starredMessages:2".
        val params = StarredMessagesParams(page, pageSize, conversationId)
        val request = starredMessagesRepo.fetchStarredMessages(params)
        val s = String.format("callbacks_key:starredMessages:%d", page)
        loadWithMode(request, s, active)
    }

    override fun unstarMessage(messageId: Long) {
        // Both the success and the error action receive these same params, built with forceRefresh
        // false.
        val params = createParams(messageId)
        val s = String.format("callbacks_key:unstar:%d", messageId)
        val request: DataRequest.DataRequestBuilder = starredMessagesRepo.starMessage(messageId)
            .withResultAction { item: DataItem -> onUnstarSuccess(messageId, params, item) }
            .withErrorAction { e: Exception -> onUnstarFailed(params, e) }
        // Results go to unstarCallbacks; if no callbacks are set, the request still runs and
        // nothing is notified.
        addCallback(buildCallbackKey(s, params), request.buildAsync())
    }

    override fun starMessage(messageId: Long) {
        val params = createParams(messageId)
        val s = String.format("callbacks_key:star:%d", messageId)
        val request = starredMessagesRepo.fetchStarredMessageIds(messageId)
            .withResultAction { item: DataItem -> onStarSuccess(messageId, params, item) }
            .withErrorAction { e: Exception -> onStarFailed(params, e) }
        // Results go to starCallbacks, and the key uses the "star" prefix instead of "unstar".
        addCallback(buildCallbackKey(s, params), request.buildAsync())
    }

    private fun onUnstarSuccess(messageId: Long, params: DataParams, item: DataItem) {
        notifySuccess(messageId, params, unstarCallbacks)
    }

    private fun onUnstarFailed(params: DataParams, e: Exception) {
        notifyError(e, params, unstarCallbacks)
    }

    private fun onStarSuccess(messageId: Long, params: DataParams, item: DataItem) {
        notifySuccess(messageId, params, starCallbacks)
    }

    private fun onStarFailed(params: DataParams, e: Exception) {
        notifyError(e, params, starCallbacks)
    }

    private fun handleFetched(data: DataItem, params: DataParams, key: String) {
        val starred = data.get() as List<*>
        addUnstarredMessages(starred)
    }

    private fun shouldShowData(items: List<*>): Boolean {
        return !isConversationMissing() && items.isNotEmpty()
    }

    /**
     * Notifies the views of the fetched messages that are no longer starred.
     *
     * @param items The new starred messages
     */
    private fun addUnstarredMessages(items: List<*>) {
        val unstarredMessages: MutableList<Message> = ArrayList()
        for (item in items) {
            val m = item as Message
            // Only messages whose isStarred is false are kept; starred ones in the result are
            // ignored.
            if (!m.isStarred) {
                unstarredMessages.add(m)
            }
        }

        // Notify all messages that were unstarred
        for (m in unstarredMessages) {
            // Each unstarred message goes to each listener, so 2 messages and 3 views give 6
            // removeMessage calls; a listener that is not an ItemView throws ClassCastException.
            forEachListener { itemView -> notifyStarred(m, itemView as BadgeCounter.ItemView) }
        }
    }

    /**
     * Notifies the view so that it can remove
     * the item from the list.
     */
    private fun notifyStarred(message: Message, view: BadgeCounter.ItemView) {
        view.removeMessage(message.id)
    }

    private fun notifySuccess(messageId: Long, params: DataParams, callback: ResultCallback?) {
        callback?.onValueResult(messageId, params)
    }

    private fun notifyError(e: Exception, params: DataParams, callback: ResultCallback?) {
        // The Boolean returned by ErrorLogger.log is the flag passed on to onFlagResult.
        callback?.onFlagResult(ErrorLogger.log(e), params)
    }

    /**
     * Creates the request parameters for the given message.
     */
    private fun createParams(messageId: Long): DataParams = DataParams.of(false, messageId)

    /**
     * Updates the starred conversation IDs and informs the [ConversationSubscriptionView]
     * interactor so that it can do its job of getting the conversation details.
     */
    private fun saveStarredConversations(messageIds: Set<Long>, params: DataParams) {
        // Callers pass room ids here, and the call replaces the subscribed set. Activating the
        // interactor afterwards makes its conversation results arrive in ConversationsCallback.
        conversationsInteractor.setSubscribedRooms(messageIds)

        conversationsInteractor.setActive(params.forceRefresh)
    }

    private fun handleRoomDeleted(event: RoomDeletedEvent) {
        listener?.onRoomDeleted(event.roomId)
    }

    private fun handleStarUpdated(event: MessageStarredEvent) {
        // A starred message is refetched so that StarCallback can add it, while an unstarred one
        // is removed from the views at once without a refetch.
        if (event.isStarred) {
            onMessageChanged(event.messageId)
        } else {
            notifyMessageRemoved(event.messageId)
        }
    }

    private fun handleMessageUpdated(event: MessageUpdatedEvent) {
        onMessageChanged(event.messageId)
    }

    private fun handleMessageDeleted(event: MessageDeletedEvent) {
        // Deletion also goes through the refetch; StarCallback only adds a message when the
        // refreshed copy is starred.
        onMessageChanged(event.messageId)
    }

    /**
     * When there's an update/delete to this message, we hit the message interactor
     * to notify the view.
     */
    private fun onMessageChanged(messageId: Long) {
        // The id must be set before setActive, because the interactor loads the message for the id
        // it holds.
        messageInteractor.messageId = messageId
        messageInteractor.setActive(false)
    }

    /**
     * Notifies the item view so that it can remove the
     * current point in the list where the message no longer exists.
     */
    private fun notifyMessageRemoved(messageId: Long) = forEachListener { l -> removeFromView(messageId, l as BadgeCounter.ItemView) }

    /**
     * Notifies the view the [messageId] was removed
     */
    private fun removeFromView(messageId: Long, view: BadgeCounter.ItemView) = view.removeMessage(messageId)

    private fun isConversationMissing(): Boolean {
        return !Conversation.hasConversationId(conversationId)
    }

    private inner class ConversationsCallback : ResultCallback {

        override fun onValueResult(data: Any, p: DataParams) {
            val conversations = data as List<*>

            // Passes on the first conversation when a conversation is set
            if (shouldShowData(conversations)) {
                listener?.onConversationLoaded(conversations[0] as Conversation)
            }

            // Saves the people across all conversations
            starredConversationIds.addAll(conversationsToPeople(conversations))
            listener?.onPeopleLoaded(starredConversationIds.toList())
            listener?.onValueResult(data, p)
        }

        override fun onFlagResult(flag: Boolean, p: DataParams) {
            listener?.onFlagResult(flag, p)
        }
    }

    private fun conversationsToPeople(list: List<*>): List<Any?> {
        val listList = list.map { (it as Conversation).peopleInConversation }
        // Joins each conversation's people in order: [[a, b], [b, c]] gives [a, b, b, c], and the
        // set then keeps a, b, c.
        return listList.fold(emptyList<Any?>()) { acc, elem -> acc + elem }
    }

    private inner class StarCallback : ResultCallback {

        override fun onValueResult(data: Any, p: DataParams) {
            onDataItemRefreshed(data as Message, p)
        }

        override fun onFlagResult(flag: Boolean, p: DataParams) {
            // A failure is only logged; the flag is ignored and no listener is told.
            Logger.error("Error fetching a single message")
        }

        /**
         * Passes the refreshed message to the views when it is starred.
         */
        fun onDataItemRefreshed(message: Message, params: DataParams) {
            if (message.isStarred) {
                // This replaces the subscribed rooms with just this message's room and
                // re-activates the interactor using the refresh flag from the params.
                saveStarredConversations(setOf(message.roomId), params)
                // Every listener must be an ItemView, or the cast throws.
                forEachListener { (it as BadgeCounter.ItemView).addMessage(message) }
            }
        }
    }

    private companion object {

        const val PAGE_SIZE = 50
    }
}
