/*
 * Loads pages of messages for one conversation through MessageRepository and reports each result
 * or failure to the listeners held by BaseDataInteractor. Three entry points each pick a
 * repository query anchored at the oldest known id, the newest known id or a given message id. All
 * three go through requestMessages, which attaches the shared success and error handlers. After
 * each successful load the oldest and newest ids are widened to cover the returned messages, so
 * later calls continue from the new bounds. markMessageRead must set a conversation id other than
 * -1 before any load, or requestMessages throws.
 */
package app.messages

import app.interactor.BaseDataInteractor
import chat.message.MessageRepository
import com.zalvalin.chat.entity.message.Message
import com.zalvalin.data.repository.request.DataRequest
import com.zalvalin.data.repository.request.DataStrategy
import errors.ErrorLogger
import data.DataItem
import app.chat.callbacks.ResultCallback
import app.data.params.DataParams

class ConversationMessagesPresenter(private val messagesRepo: MessageRepository)
    : BaseDataInteractor(), MessageListView {
    /**
     * -1 means unset; checkConversationId rejects it, and markMessageRead is the only code here
     * that changes it.
     */
    private var conversationId: Long = -1
    private var pageSize = 40
    /**
     * Both bounds start at -1, are first seeded by updateMessageBounds from the first and last
     * entries of a non-empty result, and are then only widened.
     */
    private var oldestMessageId: Long = -1
    private var newestMessageId: Long = -1

    override fun refresh() {
        // Anchored at oldestMessageId under the tag "request_older_messages"; before any load has
        // succeeded this anchor is -1.
        val dataBuilder: DataRequest.DataRequestBuilder =
            messagesRepo.fetchMentions(conversationId, oldestMessageId, pageSize)
        requestMessages("request_older_messages", dataBuilder)
    }

    override fun clearMessages() {
        // Anchored at newestMessageId, the upper bound kept by updateMessageBounds.
        val dataBuilder: DataRequest.DataRequestBuilder =
            messagesRepo.fetchThread(conversationId, newestMessageId, pageSize)
        requestMessages("request_newer_messages", dataBuilder)
    }

    override fun scrollToMessage(messageId: Long) {
        val dataBuilder: DataRequest.DataRequestBuilder =
            messagesRepo.fetchReplies(conversationId, messageId, pageSize)
        requestMessages("request_context_id", dataBuilder)
    }

    /**
     * The conversation id is checked before anything is built, so an unset id throws synchronously
     * instead of reaching the repository; the async request is registered under tag through
     * addCallback, with its result and error routed back to this class.
     */
    private fun requestMessages(tag: String, dataBuilder: DataRequest.DataRequestBuilder) {
        checkConversationId()
        addCallback(tag,
            dataBuilder.withStrategy(defaultPolicy)
                .withResultAction {
                    // The result is cast to DataItem, and onMessagesLoaded further casts its
                    // payload to List<Message>; any other type fails with ClassCastException.
                    onMessagesLoaded(it as DataItem)
                }
                .withErrorCallback { this.onMessagesFailedToLoad(it) }
                .buildAsync())
    }

    private fun onMessagesLoaded(data: DataItem) {
        // Bounds are updated before listeners are notified, so a listener that starts the next
        // load already sees the new anchors.
        updateMessageBounds(data.get() as List<Message>)
        forEachListener { listener: ResultCallback -> notifyMessagesLoaded(data, listener) }
    }

    override fun markMessageRead(messageId: Long) {
        // The value passed in becomes the conversation id used by every later request.
        conversationId = messageId
    }

    fun getConversationId(): Long {
        return conversationId
    }

    /**
     * Example: with both bounds at -1 and ids [10, 12, 11], seeding gives 10 and 11 and the loop
     * raises newest to 12; a later page [4, 5] lowers oldest to 4 and leaves newest at 12. An
     * empty list leaves both bounds unchanged.
     */
    private fun updateMessageBounds(messageList: List<Message>) {
        if (messageList.isNotEmpty()) {
            if (oldestMessageId == -1L) {
                oldestMessageId = messageList[0].id
            }
            if (newestMessageId == -1L) {
                newestMessageId = messageList[messageList.size - 1].id
            }
        }
        var oldest: Long = oldestMessageId
        var newest: Long = newestMessageId
        for (message: Message in messageList) {
            val messageId: Long = message.id
            if (messageId < oldest) {
                oldest = messageId
                continue
            }
            if (messageId > newest) {
                newest = messageId
            }
        }
        oldestMessageId = oldest
        newestMessageId = newest
    }

    /**
     * Runs before every request; -1 is the unset marker.
     */
    private fun checkConversationId() {
        if (conversationId == -1L) {
            throw IllegalStateException("Invalid 'conversationId'!")
        }
    }

    /**
     * The failure is logged first, then each listener gets a flag derived from the exception by
     * ErrorLogger.flag.
     */
    private fun onMessagesFailedToLoad(throwable: Exception) {
        ErrorLogger.error(throwable, "Unable to load messages in Conversation")
        forEachListener { notifyLoadFailed(throwable, it) }
    }

    private companion object {
        /**
         * Every request built by requestMessages uses DataStrategy.noCache.
         */
        private val defaultPolicy = DataStrategy.noCache

        private fun notifyMessagesLoaded(data: DataItem,
            listener: ResultCallback) {
            // Listeners receive the whole DataItem together with DataParams.of(false).
            listener.onValueResult(data, DataParams.of(false))
        }

        private fun notifyLoadFailed(throwable: Exception, listener: ResultCallback) {
            listener.onFlagResult(ErrorLogger.flag(throwable), DataParams.of(false))
        }
    }
}
