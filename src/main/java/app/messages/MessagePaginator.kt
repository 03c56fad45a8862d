/*
 * Pages through a conversation's messages, coordinating a prefetch of the latest messages with
 * page requests to MessageRepository. loadInitialMessages asks the repository for a prefetch
 * through containsMessage and prefetchCallback, and loads the first messages at once when the
 * prefetch is refused or the device is offline. Both callbacks feed the last loaded message id
 * into lastMessageId, which loadNextPage uses as the start of the next request. When a page cannot
 * be requested yet, a pending flag is set and consumed once the prefetch is ready or the last id
 * changes. Request handles are kept per start id, so a repeat request replaces the earlier one,
 * and reset or a stale delete cancels them all.
 */
package app.messages

import app.chat2.MessageCallback
import app.chat2.MessageStore
import app.data.request.DisposableHolder
import app.network3.ConnectivityMonitor
import chat.message.MessageRepository
import com.zalvalin.chat.entity.message.Message
import com.zalvalin.data.repository.request.DataStrategy
import logging.Logger
import data.DataItem
import subscription.CallbackRef
import java.util.concurrent.atomic.AtomicBoolean

class MessagePaginator(private val messagesRepo: MessageRepository,
    private val networkStateNotifier: ConnectivityMonitor) {
    /**
     * Null until setConversationId is called; every request goes through requireConversationId,
     * which throws while this is null.
     */
    private var conversationId: Long? = null

    private var pageListener: MessageCallback? = null

    private var prefetchListener: MessageStore? = null

    /**
     * Load next page from repository
     */
    fun loadNextPage() {
        // debugEnabled is the constant false, so this logging never runs.
        if (debugEnabled) {
            Logger.info("'Paginator': onLoadNextPageRequested(): prefetchedData:"
                +  prefetchedData
                + " lastPageLoaded:" + lastPageLoaded
                + " lastMessageId: " + lastMessageId +
                " lastRequestedId: " + lastRequestedId + " pendingPageLoad " + pendingPageLoad.get())
        }
        // Once PaginatorCallback.onComplete sets lastPageLoaded, every call returns here until
        // reset.
        if (lastPageLoaded) {
            return
        }
        // While online, no page is requested until the prefetch has reported, and the request is
        // parked in pendingPageLoad; offline, this wait is skipped and paging goes straight to
        // lastMessageId.
        if (!prefetchedData && networkStateNotifier.isOnline()) {
            setNextPageLoadPending()
            return
        }
        // Example: with lastMessageId 500 and lastRequestedId -1, the page starting at 500 is
        // requested and 500 is recorded; a second call before the id changes falls through to the
        // pending flag instead of repeating the request.
        val messageId: Long = lastMessageId
        if (messageId != -1L && messageId != lastRequestedId) {
            lastRequestedId = messageId
            requestPage(messageId)
            return
        }
        if (debugEnabled) {
            if (messageId == -1L) {
                Logger.info("'Paginator': onLoadNextPageRequested():" +
                    " No 'lastMessageId' when attempting to load next page (could be first load)")
            } else {
                Logger.warn("'Paginator': onLoadNextPageRequested()" +
                    ": Multiple request to load message id '" + messageId + "'")
            }
        }
        // Reached both when no last id is known and when the id was already requested; the load
        // runs later from onPrefetchLastMessagesReady or onLastMessageIdChanged.
        setNextPageLoadPending()
    }

    /**
     * Set by PaginatorCallback.onComplete and cleared only by reset.
     */
    private var lastPageLoaded = false

    /**
     * Set by every prefetch outcome that calls markPrefetched, including errors and empty results;
     * cleared only by reset.
     */
    private var prefetchedData:Boolean = false

    private val paginatorCallback: PaginatorCallback = PaginatorCallback()

    private val prefetchCallback: PrefetchCallback = PrefetchCallback()

    /**
     * Id of the last message reported by either callback; -1 means none yet.
     */
    private var lastMessageId: Long = -1

    /**
     * Start id of the most recent page request, kept so the same id is not requested twice in a
     * row; -1 lets any id through.
     */
    private var lastRequestedId: Long = -1

    /**
     * One holder per request start id; a null start is stored under -1 and the first page under 0.
     */
    private val pageLoaders: HashMap<Long, DisposableHolder> = HashMap()

    /**
     * Set when the next page was requested but could not be loaded yet; consumed once the
     * prefetch is ready or the last message id changes.
     */
    private val pendingPageLoad: AtomicBoolean = AtomicBoolean(false)

    companion object {
        // Constant false, so every debugEnabled block is skipped; the Logger calls in the
        // pending-flag helpers run regardless.
        private val debugEnabled: Boolean = false

        @JvmStatic
        fun isDebugEnabledStatic(): Boolean = debugEnabled
    }

    /**
     * Every held request is disposed before the state is cleared; the conversation id and both
     * listeners are kept.
     */
    fun reset() {
        cancelPageLoaders()
        lastPageLoaded = false
        prefetchedData = false
        resetIds()
        pendingPageLoad.set(false)
    }

    private fun resetIds() {
        lastRequestedId = -1
        lastMessageId = -1
    }

    /**
     * @param conversationId the conversation id to load messages from
     */
    fun setConversationId(conversationId: Long?) {
        this.conversationId = conversationId
    }

    /**
     * @param pageListener a listener of paginated messages
     */
    fun setPageListener(pageListener: MessageCallback?) {
        this.pageListener = pageListener
    }

    /**
     * @param prefetchListener a listener of prefetched messages
     */
    fun setPrefetchListener(prefetchListener: MessageStore?) {
        this.prefetchListener = prefetchListener
    }

    /**
     * Request the newest available messages
     */
    fun loadInitialMessages() {
        // When containsMessage accepts the prefetch, an online client waits for prefetchCallback,
        // while an offline client also loads the first messages right away; when it is refused,
        // the first messages are loaded directly.
        if (prefetchLastMessages()) {
            if (!networkStateNotifier.isOnline()) {
                getFirstMessages()
            }
        } else {
            getFirstMessages()
        }
    }

    /**
     * With a known last id, the first page comes from fetchFiles with arguments 1 and 40 under
     * cacheIfValid; otherwise loadMessages runs with no start id.
     */
    fun getFirstMessages() {
        if (debugEnabled) {
            Logger.debug("'Paginator': getFirstMessages()")
        }
        if (lastMessageId != -1L) {
            loadFirstPage()
        } else {
            requestPage(null)
        }
    }

    private fun prefetchLastMessages(): Boolean {
        if (debugEnabled) {
            Logger.debug("'Paginator': prefetchLastMessages()")
        }
        val conversationId = requireConversationId()
        // removeMessage is called for the conversation before the prefetch is requested with a
        // page size of 40 and prefetchCallback as its receiver.
        messagesRepo.removeMessage(conversationId)
        return messagesRepo.containsMessage(conversationId, 40, prefetchCallback)
    }

    /**
     * Receives the previous last id, so the first id ever reported (old value -1) does not consume
     * a pending load. Example: lastMessageId going from -1 to 900 triggers nothing, while going
     * from 900 to 850 with the flag set runs loadNextPage.
     */
    private fun maybeLoadNextPage(prefetchId: Long) {
        if (lastPageLoaded || prefetchId == -1L) {
            return
        }
        loadNextPageIfPending()
    }

    private fun loadNextPageIfPending() {
        if (consumePendingPageLoad()) {
            Logger.debug("'Paginator': requestManualLoadNextPage()")
            loadNextPage()
        }
    }

    private fun loadFirstPage() {
        if (debugEnabled) {
            Logger.debug("'Paginator': getMessagesFirstPage()")
        }
        // Registered under key 0, so only another request under key 0 replaces it.
        registerPageLoader(0L,
            messagesRepo.fetchFiles(requireConversationId(), 1, 40)
                .withStrategy(DataStrategy.cacheIfValid)
                .withResultAction {
                    paginatorCallback.onSuccess(it as DataItem)
                }
                .withErrorCallback { this.paginatorCallback.onError(it) }
                .buildAsync())
    }

    private fun requestPage(startMessageId: Long?) {
        if (debugEnabled) {
            Logger.debug("'Paginator': getPaginatedMessages(): requesting" +
                " to load with '$startMessageId'")
        }
        // Page size is fixed at 40 and results go to paginatorCallback; the returned handle is
        // kept so a later request with the same start id, or a cancellation, can dispose of it.
        val disposable: CallbackRef = messagesRepo
            .loadMessages(requireConversationId(),
                40, startMessageId, paginatorCallback)
        registerPageLoader(startMessageId, disposable)
    }

    /**
     * An existing holder for the key is disposed and reused, so at most one request per start id
     * stays live.
     */
    private fun registerPageLoader(key: Long?, callback: CallbackRef) {
        var disposable = pageLoaders[key ?: -1L]
        if (disposable == null) {
            disposable = DisposableHolder()
            pageLoaders[key ?: -1L] = disposable
        } else {
            disposable.dispose()
        }
        disposable.replace(callback)
    }

    private fun markPrefetched() {
        this.prefetchedData = true
    }

    private fun onLastMessageIdChanged(lastMessageLoadedId: Long) {
        val oldLastId: Long = lastMessageId
        lastMessageId = lastMessageLoadedId
        if (debugEnabled) {
            Logger.info("'Paginator': onLastMessageLoadedChanged('$lastMessageLoadedId')" +
                " (old lastMessageId: '$oldLastId', lastRequestedId: '" + lastRequestedId + ")")
        }
        // Passes the old id, not the new one; see maybeLoadNextPage.
        maybeLoadNextPage(oldLastId)
    }

    private fun onPrefetchLastMessagesReady() {
        markPrefetched()
        loadNextPageIfPending()
    }

    private fun consumePendingPageLoad(): Boolean {
        Logger.warn("'Paginator': resetPendingPageLoad()")
        // compareAndSet clears the flag and returns true only to the caller that saw it set, so
        // one pending request triggers at most one loadNextPage.
        return pendingPageLoad.compareAndSet(true, false)
    }

    private fun setNextPageLoadPending() {
        Logger.warn("'Paginator': setNextPageLoadPending()")
        pendingPageLoad.set(true)
    }

    private fun cancelPageLoaders() {
        // Disposes every holder and empties the map, so registerPageLoader creates new holders
        // afterwards.
        for (callback: DisposableHolder in pageLoaders.values) {
            callback.dispose()
        }
        pageLoaders.clear()
    }

    private fun requireConversationId(): Long {
        return conversationId ?: throw IllegalStateException("'conversationId' not specified!")
    }

    fun prefetchListener(): MessageStore? {
        return prefetchListener
    }

    fun pageListener(): MessageCallback? {
        return pageListener
    }

    private inner class PaginatorCallback: MessageCallback {
        override fun onSuccess(result: DataItem) {
            pageListener()?.onSuccess(result)
        }

        override fun onError(e: Exception) {
            pageListener()?.onError(e)
        }

        override fun onMessage(lastMessage: Message) {
            // lastMessageId is updated before the listener is told, so a listener that calls
            // loadNextPage pages from this message.
            onLastMessageIdChanged(lastMessage.id)
            pageListener()?.onMessage(lastMessage)
        }

        override fun onComplete() {
            if (debugEnabled) {
                Logger.debug("'Paginator': onLastPageLoaded()")
            }
            // Blocks further loadNextPage calls until reset.
            lastPageLoaded = true
            pageListener()?.onComplete()
        }
    }

    private inner class PrefetchCallback: MessageStore {
        override fun updateMessage(conversationId: Long, message: Message) {
            onPrefetchLastMessageLoaded(conversationId, message)
        }

        fun onPrefetchNoMessagesLoaded(conversationId: Long) {
            if (debugEnabled) {
                Logger.info("'Paginator': onPrefetchNoMessagesLoaded('$conversationId')")
            }
            // An empty prefetch still counts as ready, so a parked next-page request can run.
            onPrefetchLastMessagesReady()
            prefetchListener()?.deleteMessage(conversationId)
        }

        override fun deleteMessage(conversationId: Long) {
            onPrefetchNoMessagesLoaded(conversationId)
        }

        override fun onPrefetchPartialSuccess(conversationId: Long, data: DataItem) {
            if (debugEnabled) {
                Logger.warn("'Paginator': onPrefetchPartialSuccess" +
                    "('$conversationId', data size '${(data.get() as List<*>).size}')")
            }
            prefetchListener()?.onPrefetchPartialSuccess(conversationId, data)
        }

        override fun onPrefetchError(conversationId: Long, exception: Exception) {
            // An error also ends the wait, so paging can proceed without prefetched data.
            onPrefetchLastMessagesReady()
            prefetchListener()?.onPrefetchError(conversationId, exception)
        }

        override fun onPrefetchComplete(conversationId: Long) {
            if (debugEnabled) {
                Logger.info("'Paginator': onPrefetchComplete('$conversationId')")
            }
            prefetchListener()?.onPrefetchComplete(conversationId)
        }

        fun onPrefetchLastMessageLoaded(conversationId: Long, lastMessage: Message) {
            val messageId: Long = lastMessage.id
            if (debugEnabled) {
                Logger.info("'Paginator': onPrefetchLastMessageLoaded" +
                    "('$conversationId', message id '$messageId')")
            }
            markPrefetched()
            // Clearing lastRequestedId lets loadNextPage request this id even if it was requested
            // before.
            lastRequestedId = -1
            onLastMessageIdChanged(messageId)
            prefetchListener()?.updateMessage(conversationId, lastMessage)
        }

        fun onPrefetchStaleMessagesDelete(conversationId: Long, oldestMessageId: Long) {
            if (debugEnabled) {
                Logger.debug("'Paginator': onPrefetchStaleMessagesDelete" +
                    "('$conversationId', oldest message id '$oldestMessageId')")
            }
            // Example: with lastMessageId 300, a stale delete with oldest id 350 cancels all page
            // requests and resets both ids to -1, while oldest id 250 cancels nothing;
            // lastPageLoaded and prefetchedData are left unchanged either way.
            if (oldestMessageId > lastMessageId) {
                cancelPageLoaders()
                resetIds()
            }
            prefetchListener()?.updateStatus(conversationId, oldestMessageId)
        }

        override fun updateStatus(conversationId: Long, oldestMessageId: Long) {
            onPrefetchStaleMessagesDelete(conversationId, oldestMessageId)
        }
    }
}
