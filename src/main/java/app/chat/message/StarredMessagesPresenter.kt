/*
 * Presenter for a list of starred messages in one conversation, whose id is read from the fragment
 * arguments in onCreate2. It drives the BadgeCounter interactor only by setting its page and
 * calling setActive, and results come back through two inner callbacks. MessagesCallback feeds
 * message pages into the base list and into the SearchPresenter state. ConversationCallback
 * updates the title, people and conversations, then reprocesses rows in the MessageRowFactory.
 * setupInteractors wires both callbacks, and an EndlessScrollListener calls loadPage as the user
 * scrolls.
 */
package app.chat.message

import com.zalvalin.chat.R
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import messageitems.ConversationMessageItem
import app.chat.ui.MessageListFragment
import app.chat.ui.MessageListView
import app.chat.ui.SearchPresenter
import app.chat.ui2.DecoratedListView
import app.credentials.TimedSession
import app.data.params.DataParams
import app.search.render.EndlessScrollListener
import app.search.render2.UnfilteredListOptions
import chat.starred.BadgeCounter
import com.zalvalin.chat.entity.conversation.Conversation
import com.zalvalin.chat.entity.message.Message
import com.zalvalin.chat.message.starred.adapter.StarredMessageFooterBinder
import com.zalvalin.chat.message.starred.adapter.StarredMessageContentBinder
import com.zalvalin.chat.message.starred.adapter.StarredMessageBinder
import conversationslist.presentation.ParticipantNames

/**
 * Implementing PageLoader lets the EndlessScrollListener built in createScrollListener call back
 * into loadPage with this presenter as its loader.
 */
class StarredMessagesPresenter(private val viewModelProcessor: MessageRowFactory, private val messageListStatePresenter: SearchPresenter, messageMarkdownRenderer: UnfilteredListOptions, private val markdownConfigurator: DecoratedListView, currentUserInteractor: TimedSession, private val starredInteractor: BadgeCounter) : MessageListFragment(viewModelProcessor, messageMarkdownRenderer, currentUserInteractor, markdownConfigurator), EndlessScrollListener.PageLoader {

    private val messagesCallback = MessagesCallback()
    private val conversationCallback = ConversationCallback()

    protected override fun shouldReloadOnResume(): Boolean {
        return true
    }

    /**
     * Page is reset to 1 before activation, so a fresh load always starts from the first page.
     */
    override fun processNewMessages() {
        starredInteractor.page = 1
        starredInteractor.setActive(true)
    }

    override fun onViewCreated2(view: Any?) {
        attachView(view as MessageListener)
    }

    /**
     * Deactivating and then reactivating restarts the interactor while keeping whatever page it
     * already holds.
     */
    override fun onRefreshRequested() {
        starredInteractor.setActive(false)
        starredInteractor.setActive(true)
    }

    override fun shouldPrependPlaceholder(): Boolean {
        return false
    }

    /**
     * The cast sends the call to the MessageListener overload, which also attaches the
     * SearchPresenter. A view that is not a MessageListener throws ClassCastException here.
     */
    override fun attachView(view: MessageListView) {
        attachView(view as MessageListener)
    }

    fun createScrollListener(layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener {
        val pageSize = starredInteractor.pageSize
        // The last argument is half the page size, using integer division: a page size of 20 gives
        // 10, and 25 gives 12. The listener is also kept in paginationHelper.
        paginationHelper = EndlessScrollListener(layoutManager, this, pageSize, pageSize / 2)
        return paginationHelper
    }

    override fun onCreate2(savedInstanceState: Bundle?) {
        // The conversation id is set before super.onCreate2, so it is already in place while the
        // base class runs its setup.
        starredInteractor.conversationId = getLongArgument("arg_conversation_id")
        viewModelProcessor.setPersonId(lastSyncTime)
        super.onCreate2(savedInstanceState)
    }

    fun getStarredMessageBinder(): StarredMessageBinder {
        // Uses the footer binder when the interactor has a conversation, and the content binder
        // when hasNoConversation is true.
        return if (!starredInteractor.hasNoConversation()) StarredMessageFooterBinder.INSTANCE else StarredMessageContentBinder.INSTANCE
    }

    fun showMessage(message: ConversationMessageItem) {
        (requiredView as MessageListener).onRoomChanged(message.roomId, message.messageId)
    }

    fun attachView(view: MessageListener) {
        super.attachView(view)
        messageListStatePresenter.attachView(view)
    }

    override fun onViewDestroyed2() {
        super.onViewDestroyed2()
        messageListStatePresenter.onViewDestroyed2()
    }

    /**
     * The scroll listener supplies the page number. Storing it and activating loads that page.
     */
    override fun loadPage(page: Int) {
        starredInteractor.page = page
        starredInteractor.setActive(true)
    }

    override fun setupInteractors() {
        super.setupInteractors()
        // Message results reach messagesCallback through bindInteractor, while conversation,
        // people and deletion events reach conversationCallback through setListener.
        bindInteractor(starredInteractor, messagesCallback)
        starredInteractor.setListener(conversationCallback)
    }

    private fun updateRoomTitle(conv: Conversation) {
        val s = ParticipantNames.formatParticipantLabel((requiredView as MessageListener).resources, conv.title, conv.isPair, conv.isChannel, conv.getOtherPeopleInConversation(lastSyncTime))
        (requiredView as MessageListener).setText2(s)
    }

    private inner class ConversationCallback : BadgeCounter.Listener {

        override fun onConversationLoaded(item: Conversation) {
            updateRoomTitle(item)
            (requiredView as MessageListener).setTitle(R.string.c_conv_parse_starred)
        }

        override fun onPeopleLoaded(people: List<*>) {
            markdownConfigurator.setItems(people)
            viewModelProcessor.processAll(lastSyncTime)
        }

        fun appendData(data: List<*>, params: DataParams) {
            // The unchecked cast assumes every element is a Conversation. A wrong element type
            // fails only later, when it is read back.
            viewModelProcessor.getConversations().addAll(data as Collection<Conversation>)
            viewModelProcessor.processAll(lastSyncTime)
        }

        /**
         * Flag results are ignored on the conversation side. Only MessagesCallback forwards them
         * to the state presenter.
         */
        override fun onFlagResult(refreshing: Boolean, params: DataParams) {

        }

        override fun onRoomDeleted(conversationId: Long) {
            viewModelProcessor.removeRoomMessages(conversationId)
            reloadMessages()
        }

        override fun onValueResult(data: Any, params: DataParams) {
            this.appendData(data as List<*>, params)
        }
    }

    private inner class MessagesCallback : BadgeCounter.ItemView {

        /**
         * After removal, the state presenter gets the new messageCount with an empty list, so it
         * sees the count change without any new items.
         */
        override fun removeMessage(messageId: Long) {
            viewModelProcessor.removeMessage(messageId)
            reloadMessages()
            messageListStatePresenter.onMessagesLoaded(messageCount, emptyList<Any>())
        }

        fun appendMessages(data: List<*>, params: DataParams) {
            // The false argument and params.forceRefresh are passed through unchanged. The state
            // presenter then gets the total count plus this page's raw data.
            loadPageOfMessages(data as List<Message>, false, params.forceRefresh)
            messageListStatePresenter.onMessagesLoaded(messageCount, data)
        }

        override fun addMessage(message: Message) {
            viewModelProcessor.addMessages(listOf(message))
            reloadMessages()
        }

        override fun onFlagResult(refreshing: Boolean, params: DataParams) {
            // Null is passed as the second argument, so only the refreshing flag reaches the state
            // presenter.
            messageListStatePresenter.handleSearchResult(refreshing, null)
        }

        override fun onValueResult(data: Any, params: DataParams) {
            this.appendMessages(data as List<*>, params)
        }
    }

    companion object {
    }
}
