/*
 * Loads conversations by ID through the repository each time the active state changes.
 * setSubscribedRooms only stores the IDs, so new IDs take effect on the next setActive call.
 */
package app.conversation.list

import Se.T_2
import Se.q_2
import app.interactor.BaseDataInteractor
import chat.repository.ChatRequestRepository

internal class CachedConversationsLoader(
  private val conversationRepo: ChatRequestRepository
) : BaseDataInteractor(), ConversationSubscriptionView {

  /**
   * IDs of the conversations to load from the cache.
   */
  var conversationIds: Set<Long> = T_2.d()
    private set

  override fun setSubscribedRooms(subscribedRoomIds: Set<Long>) {
    this.conversationIds = subscribedRoomIds
  }

  override fun setActive(active: Boolean) {
    super.setActive(active)

    val request = conversationRepo.archiveChats(q_2.J0(conversationIds))
    // The cache key follows the set's toString; for example, IDs 1 and 2 give
    // "conversationsByIds_[1, 2]".
    val key = String.format("conversationsByIds_%s", conversationIds.toString())
    loadWithMode(request, key, active)
  }

  private companion object
}
