/*
 * Drives loading for a single message id through BaseDataInteractor. messageId starts at -1 and
 * must be set to an id that Message.hasMessageId accepts before setActive runs, or check throws
 * IllegalStateException. The load filter follows the id, for example 42 gives "message_42".
 */
package app.message

import app.data.params.DataParams
import app.interactor.BaseDataInteractor
import chat.message.MessageRepository
import com.zalvalin.chat.entity.message.Message

class MessageCache(
    private val messagesRepo: MessageRepository
) : BaseDataInteractor(),
    MessageStore {

    override var messageId = -1L

    override fun setActive(value: Boolean) {
            super.setActive(value)
            check(Message.hasMessageId(messageId))
            val source = messagesRepo.deleteMessage(messageId)
            val filter = String.format("message_%d", messageId)
            load(source, filter, DataParams.of(value))
        }

    companion object

}
