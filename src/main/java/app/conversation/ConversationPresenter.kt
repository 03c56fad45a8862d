/*
 * Presenter for one selected conversation. It keeps the room id and the loaded Conversation, and
 * subscribes to room updated, typing and deleted broadcasts between start and stop. Each event
 * whose room id matches the selected id is turned into listener callbacks or a reload. setActive
 * either notifies listeners or loads the conversation with a per-room callback key.
 * createDataAction then stores the result, which conversation_, getTitle and isLoading read.
 */
package app.conversation

import android.content.BroadcastReceiver
import android.os.Parcelable
import app.conversation2.TimedToggleListener
import app.credentials.TimedSession
import app.data.params.DataParams
import chat.events.ChatEvent
import app.events2.EventManager
import app.interactor.BaseDataInteractor
import app.request2.RequestRepository
import chat.listeners.ChatEventListener
import chat.repository.ChatRequestRepository
import com.zalvalin.chat.data.access.conversation.event.RoomDeletedEvent
import com.zalvalin.chat.data.access.conversation.event.RoomTypingEvent
import com.zalvalin.chat.data.access.conversation.event.RoomUpdatedEvent
import com.zalvalin.chat.entity.conversation.Conversation
import com.zalvalin.chat.entity.conversation.ConversationPermissions
import com.zalvalin.data.repository.request.DataStrategy
import data.DataItem
import app.chat.callbacks.ResultCallback

class ConversationPresenter(
  private val conversationRepo: ChatRequestRepository,
  private val conversationCountsRepo: RequestRepository,
  private val currentUserInteractor: TimedSession,
  private val userSettingsConversationInteractor: TimedToggleListener,
  private val eventManager: EventManager
) : BaseDataInteractor(), ConversationView {

  /**
   * Stays -1 until selectRoom runs. isEmpty, the event filters and both callback keys read it.
   */
  private var conversationId = -1L
  /**
   * Written only through setConversation, which createDataAction calls with each loaded item.
   */
  private var conversation: Conversation? = null

  /**
   * Null before start. The receivers returned at start are handed back at stop, so stop relies on
   * start having run.
   */
  private var eventSubscriptions: Set<BroadcastReceiver>? = null

  override fun stop() {
    super.stop()
    eventManager.unregisterReceivers(eventSubscriptions)
  }

  override fun start() {
    super.start()
    // onEvent dispatches only these three events.
    eventSubscriptions = eventManager.registerReceivers(
      this,
      ChatEvent.RoomUpdated, ChatEvent.RoomTyping, ChatEvent.RoomDeleted
    )
  }

  override fun isEmpty(): Boolean {
    return conversationId != -1L
  }

  override fun onEvent(event: Any?, eventObject: Parcelable?) {
    // Any event that is not a ChatEvent, or a payload of the wrong class, throws
    // ClassCastException.
    when (event as ChatEvent) {
      ChatEvent.RoomUpdated -> onRoomUpdated(eventObject as RoomUpdatedEvent)
      ChatEvent.RoomTyping -> onRoomTyping(eventObject as RoomTypingEvent)
      ChatEvent.RoomDeleted -> onRoomDeleted(eventObject as RoomDeletedEvent)
      else -> Unit
    }
  }

  override fun onBeforeLoad() {
    super.onBeforeLoad()
    // Attached before each load, so the toggle listener's flag and value results reach every
    // listener through ConversationDataCallback.
    attachInteractor(userSettingsConversationInteractor, ConversationDataCallback())
  }

  override fun refreshData() {
    super.refreshData()
    // Reloads with active set to true through setActive.
    setActive(true)
  }

  override fun selectRoom(id: Long) {
    this.conversationId = id
    // The id is also forwarded to the toggle listener's onTimeout.
    userSettingsConversationInteractor.onTimeout(id)
  }

  override val conversation_: Conversation?
    get() = conversation

  override fun getTitle(): String {
    return conversation_?.title ?: ""
  }

  fun getConversationId(): Long {
    return conversationId
  }

  override fun setActive(active: Boolean) {
    super.setActive(active)
    // isEmpty is true once an id other than -1 is stored. In that case a load is requested. With
    // the id still -1, listeners only get onSyncComplete.
    if (!isEmpty()) {
      forEachListener { (it as ChatEventListener).onSyncComplete() }
    } else {
      // For id 42 the callback key is "callbacks_key:getConversation:42".
      val params = conversationRepo.setStarred(getConversationId(), false)
      loadWithMode(
        params,
        String.format("callbacks_key:getConversation:%d", getConversationId()),
        active
      )
    }
  }

  override fun setStarred(complete: Boolean) {
    userSettingsConversationInteractor.onToggle(complete)
  }

  override fun refresh() {
    // Returns at once while the id is still -1.
    if (!isEmpty()) return

    val getCountParams = conversationCountsRepo.requestById(getConversationId())
      .withStrategy(DataStrategy.cacheFirst)

    // The count request for this room uses the cacheFirst strategy.
    getCountParams.build()
  }

  override fun isLoading(): Boolean {
    val conversation = conversation_
    // True only for a loaded conversation that is not a pair and not a project type, where the
    // session user is a channel admin or creator.
    return conversation != null && !conversation.isPair &&
      !ConversationPermissions.isProjectType(conversation) &&
      ConversationPermissions.isUserChannelAdminOrCreator(currentUserInteractor.timestamp, conversation)
  }

  override fun createDataAction(dataItem: DataItem, dataParams: DataParams): (ResultCallback) -> Unit {
    // Stored before super runs, so conversation_ already returns the new item when listeners are
    // notified.
    setConversation(dataItem.get() as Conversation)
    return super.createDataAction(dataItem, dataParams)
  }

  fun setConversation(conversation: Conversation?) {
    this.conversation = conversation
  }

  private fun notifyListeners(action: (ResultCallback) -> Unit) = forEachListener(action)

  companion object {}

  inner class ConversationDataCallback : ResultCallback {
    override fun onFlagResult(item: Boolean, params: DataParams) {
      notifyListeners { it.onFlagResult(item, params) }
    }

    override fun onValueResult(data: Any, params: DataParams) {
      notifyListeners { it.onValueResult(data, params) }
    }
  }

  private fun onRoomTyping(roomTypingEvent: RoomTypingEvent) {
    // Typing events from other rooms are ignored.
    if (roomTypingEvent.roomId == getConversationId()) {
      forEachListener { (it as ChatEventListener).onStateChanged(roomTypingEvent.userId, roomTypingEvent.isTyping) }
    }
  }

  private fun onRoomDeleted(roomDeletedEvent: RoomDeletedEvent) {
    if (roomDeletedEvent.roomId == getConversationId()) {
      forEachListener { (it as ChatEventListener).onConversationsChanged() }
    }
  }

  private fun onRoomUpdated(roomUpdatedEvent: RoomUpdatedEvent) {
    if (roomUpdatedEvent.roomId == getConversationId()) {
      // A matching update reloads the conversation with active set to false.
      setActive(false)
    }
  }
}
