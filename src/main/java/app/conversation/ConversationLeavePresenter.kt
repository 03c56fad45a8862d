/*
 * Presenter for leaving a conversation that wraps a ConversationView. selectRoom stores the room
 * id and forwards it to the wrapped view, and refresh loads that chat through the repository.
 * isArchived asks the wrapped view's conversation whether the user can leave at the session
 * timestamp. setActive is passed on to the wrapped view as well.
 */
package app.conversation

import app.credentials.TimedSession
import app.data.params.DataParams
import app.interactor.BaseDataInteractor
import chat.repository.ChatRequestRepository
import data.DataItem

class ConversationLeavePresenter(
  private val conversationRepo: ChatRequestRepository,
  private val conversationInteractor: ConversationView,
  private val currentUserInteractor: TimedSession
) : BaseDataInteractor(), ConversationListView {

  /**
   * Stays -1 until selectRoom runs. refresh uses the value unchanged in both the request and the
   * callback key.
   */
  private var conversationId: Long = -1L
  /**
   * Set before super.processDataItem runs and never cleared, so isMuted stays true after the first
   * item.
   */
  private var hasLoaded = false

  override val isMuted: Boolean
    get() = hasLoaded

  override val isArchived: Boolean
    get() {
      val conversation = conversationInteractor.conversation_
      // Returns false while the wrapped view has no conversation loaded.
      return conversation != null && conversation.canUserLeave(currentUserInteractor.timestamp)
    }

  override fun processDataItem(dataItem: DataItem, dataParams: DataParams, callbacksKey: String) {
    hasLoaded = true
    super.processDataItem(dataItem, dataParams, callbacksKey)
  }

  override fun selectRoom(id: Long) {
    this.conversationId = id
    conversationInteractor.selectRoom(id)
  }

  override fun refresh() {
    val request = conversationRepo.getChat(getConversationId())
    loadWithMode(
      request,
      String.format("callbacks_key:leaveConversation:%d", getConversationId()),
      false
    )
  }

  fun getConversationId(): Long {
    return conversationId
  }

  override fun setActive(active: Boolean) {
    super.setActive(active)
    conversationInteractor.setActive(active)
  }

  companion object
}
