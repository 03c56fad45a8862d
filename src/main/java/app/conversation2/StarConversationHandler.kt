/*
 * Remembers the id passed to onTimeout and, on each toggle, sends a settings update carrying the
 * toggle value for that id, loading it under a callback key built from the same id.
 */
package app.conversation2

import app.interactor.BaseDataInteractor
import chat.repository.ChatRequestRepository
import settings.payload.UserSettingsPayload

class StarConversationHandler(private val conversationRepo: ChatRequestRepository) : BaseDataInteractor(), TimedToggleListener {
    /**
     * Stays -1 until onTimeout runs, so a toggle before any timeout sends its update for id -1.
     */
    var conversationId: Long = -1L

    override fun onTimeout(userId: Long) {
        conversationId = userId
    }

    override fun onToggle(toggleValue: Boolean) {
        val starredRequest = conversationRepo.updateSettings(conversationId, UserSettingsPayload(toggleValue))
        val callbackKey = "callbacks_key:starConversation:%d".format(conversationId)
        loadWithMode(starredRequest, callbackKey, true)
    }

    companion object
}
