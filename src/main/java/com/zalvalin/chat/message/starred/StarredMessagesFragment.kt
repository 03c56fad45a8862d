/*
 * Shows the user's starred messages in a RecyclerView, with an empty-state container bound
 * alongside it. onCreate injects the dependencies, registers this fragment with the presenters and
 * initialises them. onCreateView then binds the views and builds the list. onViewCreated creates
 * the navigator, and onDestroyView tears the list down and drops the navigator. Presenter
 * callbacks such as showMessages, showError and showEmptyState update the list or the screen.
 * Navigation and permission calls are forwarded to the navigator through router!!, so they only
 * work between onViewCreated and onDestroyView.
 */
package com.zalvalin.chat.message.starred

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.MessageItemAnimator as ItemAnimator
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import app.cards.MessageDiffCallback
import app.cards.PlaceholderMessage
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zalvalin.chat.ChatApplication
import com.zalvalin.chat.R
import com.zalvalin.chat.main.MainActivityView
import com.zalvalin.chat.message.starred.adapter.StarredMessagesAdapter
import com.zalvalin.chat.ui.ChatItemLayout
import com.zalvalin.chat.viewconversation.ViewConversationActivity
import conversations.details.ConversationDetailsView
import dialog.DialogOption
import mvp.Presenter
import app.widget.adapter.BaseRecyclerAdapter as DelegateAdapter
import chat.di.ChatModule
import emoji.EmojiTheme
import errors.ScreenErrorHandler
import image.loader.ImageLoader
import app.util.RecyclerViewUtil
import app.chat.messageactions.MessageActionsPresenter
import messageitems.ConversationMessageItem
import app.presenter.api.PresenterContract
import reactions.ReactionsView
import permission.PermissionRequest
import app.chat.navigation.ChatNavigator
import screen.BaseScreenFragment
import app.chat.message.MessageListener
import app.chat.message.MessageDiffCallback as StarredDiffCallback
import app.chat.message.StarredMessagesPresenter
import subscriptions.ListSubscriptions
import titles.TextConsumer
import titles.TitleSetter
import app.ui.util.RecyclerScrollHelper

class StarredMessagesFragment :
    BaseScreenFragment(),
    MessageListener,
    ConversationDetailsView,
    PresenterContract,
    MainActivityView.TabFragment {

    @BindView(R.id.emptyStateContainer)
    lateinit var emptyStateContainer: ViewGroup

    @BindView(R.id.recyclerView)
    lateinit var recycleView: RecyclerView

    lateinit var presenter: StarredMessagesPresenter

    lateinit var imageDownloader: ImageLoader

    lateinit var emojiTheme: EmojiTheme

    lateinit var messageActionsDelegate: MessageActionsPresenter

    lateinit var reactionInteractor: ReactionsView

    private val subscriptions = ListSubscriptions()

    private lateinit var unbinder: Unbinder
    private var adapter: DelegateAdapter? = null
    private var router: ChatNavigator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first in onCreate, so the lateinit fields are set before the calls below
        // read them. ChatModule gets both the activity and this fragment.
        ChatApplication.component
            .getRepositoryComponent(ChatModule(requireActivity(), this))
            .injectStarredMessages(this)

        super.onCreate(savedInstanceState)

        // The lambda defers requireContext() until the delegate asks for a context, and it throws
        // IllegalStateException if the fragment is detached by then.
        messageActionsDelegate.setContextProvider { requireContext() }
        bindView(this, MessageListener::class.java, presenter)
        // The attachment presenter is cast to Presenter, which throws ClassCastException if it is
        // some other type.
        bindView(this, ConversationDetailsView::class.java, messageActionsDelegate.viewAttachmentPresenter as Presenter)
        // Runs after both bindView calls, with the saved state passed through, so restoring
        // presenters already have their views registered.
        initPresenters(savedInstanceState)
    }

    override fun onFabClicked(fab: FloatingActionButton) {
        // Nothing.
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val res = inflater.inflate(R.layout.activity_conversation_starred_messages, container, false)
        // Must precede setupList, because setupList reads recycleView and ButterKnife only assigns
        // it here.
        bindViews(res)
        setupList()

        return res
    }

    private fun bindViews(container: View) {
        // The Unbinder is kept so that teardownList can clear the bound views. Because the field
        // is lateinit, teardownList assumes this line has run.
        unbinder = ButterKnife.bind(this, container)
        // Later refresh and stop calls on subscriptions act on the two views handed over here,
        // until teardownList unbinds them.
        subscriptions.bind(recycleView, emptyStateContainer)
    }

    private fun setupList() {
        // This local adapter shadows the field of the same name, which is why the field is written
        // as this.adapter below. Tapping a row sends its item to presenter.showMessage.
        val adapter = StarredMessagesAdapter(
            requireActivity(),
            imageDownloader,
            messageActionsDelegate,
            presenter.createComponent(requireContext()),
            emojiTheme,
            reactionInteractor,
            presenter.getStarredMessageBinder()
        ) {
            presenter.showMessage(it)
        }
        val linearLayoutManager = LinearLayoutManager(requireContext())
        // The outer adapter chooses a delegate by item class, with ConversationMessageItem rows
        // going to the starred adapter and PlaceholderMessage rows going to ChatItemLayout. Its
        // diff callback wraps MessageDiffCallback around NullCallback.
        this.adapter = DelegateAdapter(layoutInflater)
            .withDiffCallback(
                StarredDiffCallback(
                    MessageDiffCallback(
                        NullCallback()
                    )
                )
            )
            .withDelegate(ConversationMessageItem::class.java, adapter)
            .withDelegate(PlaceholderMessage::class.java, ChatItemLayout())

        recycleView.adapter = this.adapter
        recycleView.layoutManager = linearLayoutManager
        // The scroll listener is built on the same layout manager that the list uses.
        recycleView.addOnScrollListener(presenter.createScrollListener(linearLayoutManager))
        // Paired with detachFrom in teardownList.
        this.adapter?.attachTo(recycleView)
        recycleView.itemAnimator = ItemAnimator()
    }

    override fun onViewAttached() {
        // Nothing to do.
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView and clears the adapter, the subscriptions and the
        // ButterKnife bindings. With the adapter nulled, showMessages returns early until a new
        // view is built.
        teardownList()
        // After this, every router!! call below throws NullPointerException.
        this.router = null
    }

    private fun teardownList() {
        this.adapter?.detachFrom(recycleView)
        subscriptions.unbind()
        unbinder.unbind()
        this.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both lambdas defer their lookups, so the activity and the child fragment manager are
        // fetched when the navigator needs them, not at creation.
        router = ChatNavigator(this, { requireActivity() }, { childFragmentManager })
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getScreenName(): String {
        return "StarredMessagesScreen"
    }

    override fun notifyDataSetChanged() {
        subscriptions.refresh()
    }

    override fun showResults() {
        subscriptions.refresh()
    }

    override fun showEmptyState() {
        subscriptions.stop()
    }

    override fun scrollToTop() {
        // The cast relies on setupList having installed a LinearLayoutManager. The 20 is passed to
        // the helper unchanged.
        val layoutManager = recycleView.layoutManager as LinearLayoutManager
        RecyclerScrollHelper.scrollToFirstIfNeeded(layoutManager, recycleView, 20)
    }

    override fun showError() {
        showErrorMessage(ScreenErrorHandler.ErrorType.GENERAL, R.string.generic_server_error)
    }

    /**
     * A network failure shows the same general server error as showError.
     */
    override fun showNetworkError() {
        showErrorMessage(ScreenErrorHandler.ErrorType.GENERAL, R.string.generic_server_error)
    }

    override fun showMessages(messages: List<*>) {
        val adapter = adapter ?: return
        // Returns silently before onCreateView or after onDestroyView, since adapter is null
        // outside that window. Otherwise the items are handed to RecyclerViewUtil together with
        // the list and its layout manager.
        RecyclerViewUtil.submitItemsKeepingTop(adapter, recycleView, recycleView.layoutManager as LinearLayoutManager, messages)
    }

    override fun onRoomChanged(roomId: Long, messageId: Long) {
        // Opens the conversation roomId at messageId in a new activity rather than inside this
        // fragment.
        val navigationIntent = ViewConversationActivity.createMessageIntent(requireContext(), roomId, messageId)
        startActivity(navigationIntent)
    }

    /**
     * as? yields null when the activity does not implement TitleSetter, and then the title is
     * simply not set.
     */
    override fun setTitle(resId: Int) {
        (requireActivity() as? TitleSetter)?.setTitle(resId)
    }

    override fun setTitle(title: CharSequence) {
        (requireActivity() as? TitleSetter)?.setTitle(title)
    }

    /**
     * Skipped in the same way when the activity is not a TextConsumer.
     */
    override fun setText2(title: CharSequence) {
        (requireActivity() as? TextConsumer)?.setText2(title)
    }

    override fun finishLoading() {
        // Nothing.
    }

    override fun scrollToBottom() {
        this.adapter?.notifyDataSetChanged()
    }

    override fun onReady() {
        // Nothing.
    }

    override fun showParticipants(tag: String, titleResId: Int, options: List<*>) {
        // Because of erasure the cast checks no elements, so a non-DialogOption entry only fails
        // where the delegate reads it.
        messageActionsDelegate.showActionDialog(tag, titleResId, options as List<DialogOption>)
    }

    override fun showNotice(tag: String) {
        // Passes only the tag, and the delegate restores its dialog from it.
        messageActionsDelegate.restoreDialog(tag)
    }

    override fun navigateTo(title: String, url: String) {
        // Throws NullPointerException if called before onViewCreated or after onDestroyView.
        router!!.navigateTo(title, url)
    }

    override fun isSupported(permission: String): Boolean {
        return router!!.isSupported(permission)
    }

    override fun onText(requestCode: Int, permission: String) {
        router!!.onText(requestCode, permission)
    }

    override fun onEvent(requestCode: Int, request: PermissionRequest.Callback) {
        router!!.onEvent(requestCode, request)
    }

    override fun handleIntent(intent: Intent) {
        router!!.handleIntent(intent)
    }

    override fun handleDeepLink(url: String) {
        router!!.handleDeepLink(url)
    }

    /**
     * The floating button is turned off for this screen.
     */
    override fun isFloatingButtonEnabled(): Boolean {
        return false
    }

    override fun hideLoading() {
        // Nothing to do.
    }

    // Reports no last-read time and no blocked user.
    class NullCallback : MessageDiffCallback.ChatStateProvider {
        /**
         * Returns -1 for every conversation id.
         */
        override fun getLastReadTime(conversationId: Long): Long = -1
        override fun isCurrentUserBlocked(): Boolean = false
    }

    companion object FACTORY {
        /**
         * The id is stored in the fragment arguments under "arg_conversation_id", so it survives
         * fragment recreation.
         */
        fun newInstance(conversationId: Long): StarredMessagesFragment {
            val fragment = StarredMessagesFragment()
            val args = Bundle()
            args.putLong("arg_conversation_id", conversationId)
            fragment.arguments = args
            return fragment
        }
    }
}
