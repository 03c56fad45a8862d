/*
 * Declares a lifecycle-controlled interactor that stars and unstars messages by id in one
 * conversation. It holds paging state (page, pageSize) and the current conversationId, and reports
 * results through separate callback holders for stars, unstars and conversation events.
 */
package chat.starred

import app.chat.callbacks.ResultCallback
import app.interactor.LifecycleController
import com.zalvalin.chat.entity.conversation.Conversation
import com.zalvalin.chat.entity.message.Message

interface BadgeCounter : LifecycleController {

    var page: Int

    val pageSize: Int

    var conversationId: Long

    fun hasNoConversation(): Boolean

    /**
     * The callbacks are nullable by signature, so a caller may pass null.
     */
    fun setStarCallbacks(callbacks: StarCallbacks?)

    fun setUnstarCallbacks(callbacks: UnstarCallbacks?)

    fun setListener(listener: Listener)

    fun starMessage(messageId: Long)

    fun unstarMessage(messageId: Long)

    interface Listener : ResultCallback {

        fun onRoomDeleted(roomId: Long)

        fun onConversationLoaded(conversation: Conversation)

        fun onPeopleLoaded(people: List<*>)
    }

    /**
     * Star and unstar results get distinct marker types so each can be set on its own; neither
     * adds methods to ResultCallback.
     */
    interface StarCallbacks : ResultCallback

    interface UnstarCallbacks : ResultCallback

    interface ItemView : ResultCallback {

        fun removeMessage(messageId: Long)

        fun addMessage(message: Message)
    }
}
