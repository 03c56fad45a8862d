/*
 * Presenter that turns chat events and user actions into repository requests and view updates for
 * the current room. EventManager delivers events to onEvent, dispatchEvent casts them by ChatEvent
 * kind, and each handler acts only when the event's roomId equals
 * messagesInteractor.getUnreadCount(), the same value every request passes as its first argument.
 * Sending goes through postMessage, which either starts a new room through
 * createConversationInteractor or posts to the existing room, with each post request held in a
 * DisposableHolder keyed by an id. setMessagesInteractor must run before any method that reads
 * messagesInteractor, and register and subscribe pair with unregister and unsubscribe.
 */
package app.chat.presenter

import android.content.BroadcastReceiver
import android.net.Uri
import android.os.Parcelable
import attachment.AttachmentSource
import app.conversation.ConversationView
import data.DataItem
import app.data.params.DataParams
import app.data.request.DisposableHolder
import app.events2.EventManager
import app.events2.EventSubscriber
import app.messages.ChatPresenter
import app.util.DisposableMap
import chat.events.ChatEvent
import chat.message.MessageRepository
import com.zalvalin.chat.data.access.message.event.MessageDeletedEvent
import com.zalvalin.chat.data.access.message.event.MessageEvent
import com.zalvalin.chat.data.access.message.event.MessageIdRemovedEvent
import starred.MessageStarredEvent
import com.zalvalin.chat.data.access.message.event.MessageUpdatedEvent
import com.zalvalin.chat.entity.message.Message
import com.zalvalin.data.repository.request.DataRequest
import com.zalvalin.data.repository.request.DataStrategy
import conversation.ConversationContract
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class MessagePresenter(
  private val eventManager: EventManager,
  private val messagesRepo: MessageRepository,
  private val createConversationInteractor: ConversationContract,
  private val conversationInteractor: ConversationView
) : CalendarSync, EventSubscriber {

  /**
   * Maps request id to the DisposableHolder of its pending request; getSession fills it, and
   * release disposes every holder and empties it.
   */
  private val typingSessions = DisposableMap()
  /**
   * Keeps what registerMultiple returned so unregister can hand the same set back; stays empty
   * until register runs.
   */
  private var registeredEvents: Set<*> = emptySet<Any>()
  private var realtimeReceiver: BroadcastReceiver? = null
  private var view: MessageView? = null
  /**
   * lateinit, so reading it before setMessagesInteractor throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var messagesInteractor: ChatPresenter

  override fun onEvent(event: Any?, parcelable: Parcelable?) {
    // An event that is not a ChatEvent makes this cast throw ClassCastException.
    dispatchEvent(event as ChatEvent, parcelable)
  }

  fun dispatchEvent(eventName: ChatEvent, parcelable: Parcelable?) {
    // Each branch casts the parcelable to the event class for that kind; kinds not listed fall to
    // the empty else and are ignored.
    when (eventName) {
      ChatEvent.MessageCreated -> onMessageCreated(parcelable as MessageEvent)
      ChatEvent.MessageDeleted -> onMessageDeleted(parcelable as MessageDeletedEvent)
      ChatEvent.MessageIdRemoved -> onMessageIdRemoved(
        parcelable as MessageIdRemovedEvent
      )
      ChatEvent.MessageStatusRetrying -> onMessageRetrying(parcelable as MessageEvent)
      ChatEvent.MessageReactionsUpdated -> onReactionsUpdated(parcelable as MessageUpdatedEvent)
      ChatEvent.MessageUpdated -> onMessageUpdated(parcelable as MessageUpdatedEvent)
      ChatEvent.MessageStarUpdated -> onStarUpdated(parcelable as MessageStarredEvent)
      else -> {}
    }
  }

  override fun release() {
    // Disposes by index, then clears, so a later getSession builds fresh holders instead of
    // reusing disposed ones.
    val n = typingSessions.size()
    for (i in 0 until n) {
      (typingSessions.valueAt(i) as DisposableHolder).dispose()
    }
    typingSessions.clear()
    createConversationInteractor.reset()
  }

  override fun sendMessage(message: Message) {
    // An unsent message goes to deleteAttachment with only an error handler; a sent one goes to
    // pinMessage with the cache bypassed, and its success reaches the view as onDeleteSucceeded
    // for the message id.
    val sent = message.isSent()
    if (!sent) {
      messagesRepo.deleteAttachment(messagesInteractor.getUnreadCount(), message.id)
        .onError { onPostError(it) }
        .buildAsync()
      return
    }

    messagesRepo.pinMessage(messagesInteractor.getUnreadCount(), message.id)
      .withStrategy(DataStrategy.noCache)
      .onSuccess<Any?> { onMessagePosted(message, it as? Long) }
      .onError(::onPostFailed)
      .buildAsync()
  }

  override fun attachView(view: MessageView?) {
    this.view = view
  }

  override fun getLastReadId(roomId: Long): Long {
    return messagesRepo.getUnreadCount(roomId)
  }

  override fun register() {
    // MessageIdRemoved is not in this list; it arrives through the receiver that subscribe
    // registers.
    registeredEvents = eventManager.registerMultiple(
      this, ChatEvent.MessageCreated, ChatEvent.MessageDeleted,
      ChatEvent.MessageStatusRetrying, ChatEvent.MessageUpdated,
      ChatEvent.MessageReactionsUpdated, ChatEvent.MessageStarUpdated
    )
  }

  override fun loadConversation() {
    createConversationInteractor.loadRoom(ConversationCallback())
  }

  override fun retryMessage(message: Message) {
    // The retry is tracked under the message id with localPost false, so retrying the same id
    // again disposes the earlier pending request through getSession.
    val requestId = message.id
    val builder = messagesRepo.updateMessage(
      messagesInteractor.getUnreadCount(),
      message
    )

    trackPost(requestId, false, builder)
    messagesInteractor.onStarted()
  }

  /**
   * Retries by id (the retry snackbar): the message is read from the local store off the main
   * thread.
   */
  override fun retryMessage(messageId: Long) {
    // Throwables that are not Exceptions are wrapped in RuntimeException so showError can take
    // them.
    Single.fromCallable { messagesRepo.getMessage(messageId) }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ retryMessage(it) }, { showError(it as? Exception ?: RuntimeException(it)) })
  }

  override fun unregister() {
    eventManager.unsubscribe(registeredEvents)
  }

  override fun sendText(body: String) {
    postMessage(body, null, null)
  }

  override fun setMessagesInteractor(messagesInteractor: ChatPresenter) {
    this.messagesInteractor = messagesInteractor
    // conversationInteractor is pointed at the current room as soon as the interactor is set.
    this.conversationInteractor.selectRoom(messagesInteractor.getUnreadCount())
  }

  override fun markAsRead(roomId: Long) {
    // The current room goes first and roomId second; on success only roomId reaches
    // view.onRoomJoined and the Boolean result is dropped.
    messagesRepo.markThreadRead(messagesInteractor.getUnreadCount(), roomId)
      .withStrategy(DataStrategy.noCache)
      .onSuccess<Any?> { onRoomJoined(roomId, it as? Boolean) }
      .onError(::onStatusFailure)
      .buildAsync()
  }

  override fun subscribe() {
    realtimeReceiver = eventManager.registerReceiver(
      ChatEvent.MessageIdRemoved,
      this
    )
  }

  override fun sendWithAttachment(body: String, attachmentUri: Uri, attachment: AttachmentSource?) {
    postMessage(body, attachmentUri, attachment)
  }

  override fun unsubscribe() {
    // Unregisters only when subscribe stored a receiver.
    if (realtimeReceiver != null) {
      eventManager.unregisterReceiver(realtimeReceiver!!)
    }
  }

  /////////////////////
  // Private Methods //
  /////////////////////

  private fun canSendDirectly(): Boolean {
    // When isEmpty() returns true, postMessage posts straight to the existing room; when false, it
    // creates a new room first.
    return conversationInteractor.isEmpty()
  }

  private fun createConversationAndPost(body: String, filename: Uri?, attachment: AttachmentSource?) {
    val currentUserId = messagesInteractor.getCurrentUserId()
    // The new room lists only the current user and no company ids.
    val userIds = listOf(currentUserId)
    val companyIds = emptyList<Long>()
    createConversationInteractor.postNewRoom(
      body, userIds, companyIds, filename, attachment
    )
  }

  private fun postMessage(body: String, filename: Uri?, attachment: AttachmentSource?) {
    if (!canSendDirectly()) {
      createConversationAndPost(body, filename, attachment)
    } else {
      postToExistingRoom(body, filename, attachment)
    }
  }

  // Reuses the holder for this id, disposing whatever request it still held
  private fun getSession(roomId: Long): DisposableHolder {
    // An absent id gets a new holder stored under it; a present one is disposed and reused. For
    // example, two attachment posts both use key 0, so the second disposes the first's request.
    val current = typingSessions.get(roomId) as DisposableHolder?
    if (current == null) {
      val next = DisposableHolder()
      typingSessions.put(roomId, next)
      return next
    }
    current.dispose()
    return current
  }

  private fun onMessageCreated(event: MessageEvent) {
    if (event.roomId == messagesInteractor.getUnreadCount()) {
      // getLastReadId receives the message id here and returns what messagesRepo.getUnreadCount
      // gives for it.
      view?.updateMessageStatus(event.messageId, getLastReadId(event.messageId))
      conversationInteractor.refresh()
      messagesInteractor.onTick(event.messageId)
    }
  }

  private fun onMessageDeleted(event: MessageDeletedEvent) {
    if (event.roomId == messagesInteractor.getUnreadCount()) {
      view?.removeMessage(event.messageId)
      messagesInteractor.onTick(event.messageId)
    }
  }

  private fun onMessageIdRemoved(event: MessageIdRemovedEvent) {
    if (event.roomId == messagesInteractor.getUnreadCount()) {
      view?.removeMessageId(event.messageId)
      // onStarted is called here instead of onTick, which the other matching handlers call with
      // the message id.
      messagesInteractor.onStarted()
    }
  }

  private fun onReactionsUpdated(event: MessageUpdatedEvent?) {
    if (event != null && event.roomId == messagesInteractor.getUnreadCount()) {
      view?.refreshMessage(event.messageId)
      messagesInteractor.onTick(event.messageId)
    }
  }

  private fun onStarUpdated(event: MessageStarredEvent) {
    onMessageChanged(event.getConversationId(), event.getMessageId())
  }

  private fun onMessageRetrying(event: MessageEvent) {
    if (event.roomId == messagesInteractor.getUnreadCount()) {
      messagesInteractor.onStarted()
    }
  }

  private fun onMessageUpdated(event: MessageUpdatedEvent) {
    onMessageChanged(event.roomId, event.messageId)
  }

  private fun showProgress(isCreating: Boolean) {
    view?.setLoading(isCreating)
  }

  private fun showError(error: Exception) {
    view?.displayError(error)
  }

  private fun onConversationError(requestId: Long, localPost: Boolean, error: Exception) {
    messagesInteractor.onStarted()
    view?.showConversationError(requestId, localPost, error)
  }

  /**
   * selectConversation runs before getUnreadCount is read again, and the view then gets
   * onPostSucceeded with id 0, the key attachment posts are tracked under.
   */
  private fun switchRoom(modify: Boolean, roomId: Long) {
    messagesInteractor.selectConversation(roomId)
    this.conversationInteractor.selectRoom(messagesInteractor.getUnreadCount())
    view?.onRoomSelected(roomId)
    view?.onPostSucceeded(0, modify)
    messagesInteractor.onStarted()
  }

  private fun onMessageChanged(roomId: Long, messageId: Long) {
    if (roomId == messagesInteractor.getUnreadCount()) {
      view?.refreshMessageAt(messageId)
      messagesInteractor.onTick(messageId)
    }
  }

  private fun trackPost(requestId: Long, localPost: Boolean, builder: DataRequest.DataRequestBuilder) {
    // buildAsync's request goes into the holder for requestId; the result and error callbacks
    // carry requestId and localPost back to the view.
    getSession(requestId).replace(
      builder
        .onResult<Any?> { onPostSuccess(requestId, localPost, it) }
        .onError { onPostFailure(requestId, localPost, it) }
        .buildAsync()
    )
  }

  private fun postToExistingRoom(body: String, filename: Uri?, attachment: AttachmentSource?) {
    if (filename != null) {
      // Attachment posts are tracked under id 0 with localPost true; text posts are tracked under
      // the id from getLastSyncTime with localPost false.
      val builder = messagesRepo.uploadAttachment(
        messagesInteractor.getUnreadCount(),
        body,
        filename,
        attachment
      )
      trackPost(0, true, builder)
      return
    }

    val postId = messagesRepo.getLastSyncTime()
    val builder = messagesRepo.editDraft(messagesInteractor.getUnreadCount(), postId, body)
    trackPost(postId, false, builder)
  }

  fun getView(): MessageView? {
    return view
  }

  /**
   * Receives room-creation results: onResult sets the view's loading state from
   * createRoom(response), and onCallback switches to the new room.
   */
  inner class ConversationCallback : ConversationContract.ConversationView {
    override fun onResult(modify: Boolean, response: DataParams) {
      showProgress(canUpdate(response))
    }

    fun handleResult(newId: Long, response: DataParams) {
      switchRoom(canUpdate(response), newId)
    }

    override fun onCancel() {}
    override fun onCallback(newId: Any?, response: DataParams) {
      // newId must be a Number; an Integer 42 becomes 42L before switchRoom, and any other type
      // throws ClassCastException.
      handleResult((newId as Number).toLong(), response)
    }

    private fun canUpdate(result: DataParams): Boolean {
      // createRoom's Boolean drives both the loading flag in onResult and the modify flag passed
      // to switchRoom.
      return createConversationInteractor.createRoom(result)
    }
  }

  private fun onMessagePosted(messageToRemove: Message, request: Long?) {
    // Only the message id reaches the view; the request value is not read.
    view?.onDeleteSucceeded(messageToRemove.id)
  }

  private fun onPostError(error: Exception) {
    showError(error)
  }

  private fun onPostFailed(error: Exception) {
    showError(error)
  }

  private fun onRoomJoined(roomId: Long, result: Boolean?) {
    view?.onRoomJoined(roomId)
  }

  private fun onStatusFailure(error: Exception) {
    view?.displayPostError(error)
  }

  private fun onPostSuccess(context: Long, embedded: Boolean, item: Any?) {
    // The id and flag are the requestId and localPost that trackPost captured for this request.
    view?.onPostSucceeded(context, embedded)
  }

  private fun onPostFailure(url: Long, embedded: Boolean, error: Exception) {
    // Routes through onConversationError, which calls onStarted before showing the error for this
    // request.
    onConversationError(url, embedded, error)
  }
}
