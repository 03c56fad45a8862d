package app.conversation

import app.events2.EventSubscriber
import com.zalvalin.chat.entity.conversation.Conversation
import interactors.ConversationInteractor

/**
 * The conversation of a chat screen, as its presenters share it (ConversationPresenter implements
 * it; the leave presenter and the message presenter read it).
 */
interface ConversationView : ConversationInteractor, EventSubscriber {
    /** The loaded conversation, null until it has loaded. */
    val conversation_: Conversation?
}
