/*
 * Presents a paged channel list and per-conversation actions to two optional views. Loads go
 * through channelsRepo with a cache-first strategy and are handed to processDataItem or
 * notifyError under one shared key. Per-conversation requests are registered under keys built from
 * the conversation id, and their results are pushed to roomView or channelsView. start registers
 * event subscriptions and stop removes them. onBeforeLoad attaches the current-user interactor,
 * whose callback stores the user that later gates member selection.
 */
package app.chat.channels

import android.os.Parcelable
import app.credentials.TimedSession
import app.chat.callbacks.ResultCallback
import data.DataItem
import app.data.params.DataParams
import app.data.request.DataItemFactory
import errors.ErrorLogger
import app.interactor.BaseDataInteractor
import app.panel.PanelListener
import app.paging.PageRequest
import app.paging.PagedRequestSource
import app.paging2.PageSlice
import account.ConversationResult as CurrentUser
import app.user.CurrentUsers
import chat.events.ChatEvent
import chat.events.ContextHelper
import com.zalvalin.chat.data.access.conversation.event.RoomDeletedEvent
import com.zalvalin.data.repository.request.DataStrategy
import pagination.CursorPaginator

class ChannelListPresenter(
    private val eventManager: ContextHelper,
    private val channelsRepo: PagedRequestSource,
    private val currentUserInteractor: TimedSession
) : BaseDataInteractor(), ConversationListView, PanelListener {

    /**
     * Builds distinct callback keys per conversation, e.g. id 42 gives "join_channel_42" and
     * "leave_channel_42".
     */
    private val keys = KeyFactory()
    /**
     * Set by showMemberList, cleared by reset. Every notify method checks it for null first.
     */
    private var channelsView: ConversationListView.MemberView? = null
    private var roomView: ConversationListView.MessageView? = null
    /**
     * Filled only by ChannelCallbacks.onUserLoaded. resetCurrentUser deactivates the interactor
     * but leaves this value in place.
     */
    private var currentUser: CurrentUser? = null
    /**
     * Returned by getUnreadCount, so loadPage asks for 25 items per page.
     */
    private val pageSize = 25
    private val channelsListener = CursorPaginator(this)
    /**
     * Holds the handles from registerMultiple so stop unregisters exactly what start registered.
     * It starts empty, so stop before start passes an empty collection.
     */
    private var eventSubscriptions: Collection<*> = emptySet<Any>()

    override fun isPanelEnabled(): Boolean {
        return channelsListener.isPanelEnabled()
    }

    override fun showMemberList(view: ConversationListView.MemberView?) {
        channelsView = view
    }

    override fun showMessageList(view: ConversationListView.MessageView?) {
        roomView = view
    }

    override fun stop() {
        super.stop()
        eventManager.unregisterMultiple(eventSubscriptions)
    }

    override fun start() {
        super.start()
        // Each event is cast to ChatEvent and routed to onRoomEvent. The returned handles replace
        // the previous ones.
        eventSubscriptions = eventManager.registerMultiple({ event, data -> onRoomEvent(event as ChatEvent, data) }, eventTypes())
    }

    override fun loadPage(n: Int, isUI: Boolean) {
        loadChannels(isUI, PageRequest(n, getUnreadCount()))
    }

    override fun bindPanel(dataItem: DataItem, uiPanelData: PageSlice) {
        channelsListener.bindPanel(dataItem, uiPanelData)
    }

    override fun onBeforeLoad() {
        super.onBeforeLoad()
        // Attaches the user interactor before each load. Its results reach ChannelCallbacks.
        attachInteractor(currentUserInteractor, ChannelCallbacks())
    }

    override fun isPanelOpen(): Boolean {
        return false
    }

    override fun removeConversation(conversationId: Long) {
        // Success and failure report to roomView through notifyJoinSucceeded and notifyJoinFailed.
        // The request is keyed by joinKey(conversationId).
        addCallback(keys.joinKey(conversationId), channelsRepo.requestItem(conversationId)
            .onSuccess { _: Any? -> onJoinSucceeded(conversationId, Unit) }.onError { onJoinFailed(conversationId, it) }.build())
    }

    override fun setMuted(conversationId: Long, muted: Boolean) {
        // Sends the muted flag with the request. Results go to channelsView and are keyed by
        // leaveKey(conversationId).
        addCallback(keys.leaveKey(conversationId), channelsRepo.requestItemWithFlag(conversationId, muted)
            .onSuccess { _: Any? -> onMembershipSet(conversationId, muted, Unit) }.onError { onMembershipFailed(conversationId, it) }.build())
    }

    override fun getUnreadCount(): Int {
        return pageSize
    }

    override fun setActive(active: Boolean) {
        super.setActive(active)
        // Deactivates the user interactor, then reloads from the default page, using active as the
        // isUI flag.
        resetCurrentUser()
        loadChannels(active, PageRequest.defaultPageRequest())
    }

    override fun setPanelMode(mode: Int) {
        channelsListener.setPanelMode(mode)
    }

    override fun reset() {
        super.reset()
        channelsView = null
        roomView = null
    }

    private fun shouldSkipRefresh(isPanel: Boolean): Boolean {
        // True only when not in panel mode and no user is loaded. For example, isPanel=false with
        // no user returns true.
        return !isPanel && !isUserLoaded
    }

    private fun loadChannels(isUI: Boolean, pageRequest: PageRequest) {
        addCallback(
            GET_CHANNELS_KEY, channelsRepo.requestPage(pageRequest).withStrategy(DataStrategy.cacheFirst).onData { data ->
                onChannelsLoaded(
                    isUI,
                    data
                )
            }.onError { onChannelsLoadFailed(isUI, it) }.build()
        )
    }

    private fun onChannelsLoaded(isUI: Boolean, data: DataItem) {
        processDataItem(
            DataItemFactory.copyWithData(data, data), DataParams.of(isUI),
            GET_CHANNELS_KEY
        )
    }

    private fun onChannelsLoadFailed(isUI: Boolean, error: Exception) {
        notifyError(error, DataParams.of(isUI), GET_CHANNELS_KEY)
    }

    private fun resetCurrentUser() {
        currentUserInteractor.setActive(false)
    }

    private fun setCurrentUser(user: CurrentUser) {
        currentUser = user
    }

    private fun eventTypes(): List<ChatEvent> {
        return emptyList()
    }

    private val isUserLoaded: Boolean
        get() = CurrentUsers.isLoaded(currentUser)

    private fun onJoinSucceeded(conversationId: Long, u: Unit) {
        notifyJoinSucceeded(conversationId)
    }

    private fun onJoinFailed(conversationId: Long, error: Exception) {
        notifyJoinFailed(conversationId, error)
    }

    private fun onMembershipSet(conversationId: Long, muted: Boolean, u: Unit) {
        notifyMembershipChanged(conversationId, muted)
    }

    private fun onMembershipFailed(conversationId: Long, error: Exception) {
        notifyMembershipFailed(conversationId, error)
    }

    private fun onRoomEvent(event: ChatEvent, data: Parcelable?) {
        when (event) {
            // Only RoomDeleted is handled, with its payload cast to a nullable RoomDeletedEvent.
            // All other events are ignored.
            ChatEvent.RoomDeleted -> handleRoomDeleted(data as RoomDeletedEvent?)
            else -> {}
        }
    }

    private fun notifyJoinFailed(conversationId: Long, error: Exception) {
        if (roomView != null) {
            // The flag comes from ErrorLogger.flagOf(error). The params carry false and the
            // conversation id.
            roomView?.onFlagResult(ErrorLogger.flagOf(error), DataParams.of(false, conversationId))
        }
    }

    private fun notifyJoinSucceeded(conversationId: Long) {
        if (roomView != null) {
            roomView!!.onValueResult(conversationId, DataParams.of(false, conversationId))
        }
    }

    private fun notifyMembershipFailed(conversationId: Long, error: Exception) {
        if (channelsView != null) {
            channelsView?.onFlagResult(ErrorLogger.flagOf(error), DataParams.of(false, conversationId))
        }
    }

    private fun notifyMembershipChanged(conversationId: Long, muted: Boolean) {
        if (channelsView != null) {
            channelsView!!.onValueResult(conversationId, DataParams.of(false, conversationId))
        }
        // muted is passed as isPanel. When muted is true, onMemberSelected always runs. When it is
        // false, it runs only once a user is loaded.
        if (!shouldSkipRefresh(muted) && channelsView != null) {
            channelsView!!.onMemberSelected(conversationId)
        }
    }

    private fun handleRoomDeleted(data: RoomDeletedEvent?) {
        if (data == null) {
            return
        }
        val roomId = data.roomId
        // Every registered listener is cast to ChannelView, so all listeners must implement it or
        // the cast throws.
        forEachListener { view -> removeRoom(roomId, view as ConversationListView.ChannelView) }
    }

    private fun removeRoom(roomId: Long, view: ConversationListView.ChannelView) {
        view.onChannelSelected(roomId)
    }

    /**
     * Value results are cast to a non-null user and stored. Flag results are forwarded to every
     * listener as ChannelView.
     */
    private inner class ChannelCallbacks : ResultCallback {
        override fun onValueResult(value: Any?, params: DataParams) {
            onUserLoaded(value as CurrentUser, params)
        }

        fun onUserLoaded(user: CurrentUser, params: DataParams) {
            setCurrentUser(user)
        }

        override fun onFlagResult(result: Boolean, params: DataParams) {
            forEachListener { view -> applyUser(result, params, view as ConversationListView.ChannelView) }
        }

        private fun applyUser(result: Boolean, params: DataParams, view: ConversationListView.ChannelView) {
            view.onFlagResult(result, params)
        }
    }

    private class KeyFactory {
        fun joinKey(conversationId: Long): String {
            return "join_channel_$conversationId"
        }

        fun leaveKey(conversationId: Long): String {
            return "leave_channel_$conversationId"
        }
    }

    companion object {
        private const val GET_CHANNELS_KEY = "get_channels_key"
    }
}
