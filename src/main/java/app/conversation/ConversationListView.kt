package app.conversation

import app.interactor.LifecycleController

/**
 * Leaving the conversation of a chat screen (ConversationLeavePresenter implements it).
 */
interface ConversationListView : LifecycleController {
    /** A leave request has been answered. */
    val isMuted: Boolean

    /** The current user may leave the conversation. */
    val isArchived: Boolean

    fun selectRoom(id: Long)

    /** Leaves the conversation. */
    fun refresh()
}
