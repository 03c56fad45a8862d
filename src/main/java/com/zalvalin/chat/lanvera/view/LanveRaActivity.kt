/*
 * Screen that lists channels from a ProfileScreen presenter in a RecyclerView, filters them from a
 * search view in the toolbar and shows an empty state when there are none. The presenter drives
 * the screen through ProfileView callbacks. showItems pushes rows, showEmpty and hideEmpty swap
 * the list and the empty container, and showLoading opens a leave-channel confirmation. The
 * dialog's answer comes back through the click, cancel and dismiss listeners: a positive click
 * calls hideEditor, and a cancel or dismiss calls refresh.
 */
package com.zalvalin.chat.lanvera.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.ConversationsNavigator
import app.list.ListScrollListener
import app.profile.ui.ProfileScreen
import app.profile.ui.ProfileView
import app.ui.empty.EmptyStateConfig
import app.ui.util.FragmentHelpers
import app.ui.util.TextWatchers.SimpleTextWatcher
import app.ui.util.ViewExtensionsKt.setViewVisible
import app.ui2.BaseInsetsActivity
import app.util.lazy.lazyValue
import app.viewbinding.ListScreenBinding
import com.zalvalin.chat.ChatApplication
import com.zalvalin.chat.R
import com.zalvalin.chat.lanvera.model.ChannelUiModel
import com.zalvalin.chat.ui.ChatSearchView
import dialog.ConfirmDialogFragment
import dialog.ConfirmDialogFragment.CancelListener
import dialog.ConfirmDialogFragment.ClickListener
import dialog.ConfirmDialogFragment.DismissListener

class LanveRaActivity : BaseInsetsActivity(), ProfileView, ClickListener, CancelListener,
    DismissListener {

    /**
     * setContentView in onCreate is the first use of this binding, and every other view lookup
     * here reads from the same binding.
     */
    private val binding: ListScreenBinding by lazyValue {
        ListScreenBinding.inflate(layoutInflater)
    }

    lateinit var lanveRaPresenter: ProfileScreen

    lateinit var chatAnalytics: ConversationsNavigator

    private var adapter: LanveRaAdapter? = null

    private var layoutManager: LinearLayoutManager? = null

    /**
     * Built from the presenter's router and page count, so the presenter must already be injected.
     * setupRecycler both hands this same listener to the presenter and attaches it to the list.
     */
    private fun createScrollListener(layoutManager: LinearLayoutManager): ListScrollListener {
        return ListScrollListener(
            lanveRaPresenter.getRouter(),
            layoutManager,
            lanveRaPresenter.getPageCount()
        )
    }

    private val emptyContainer: ViewGroup
            by lazyValue { binding.detailsPanel.scroll }

    private val searchView: ChatSearchView
            by lazyValue { binding.root.findViewById(R.id.listScreenSearchView) }

    private val coordinatorLayout: CoordinatorLayout
            by lazyValue { binding.root }

    /**
     * Search opens only while it is closed, so repeated taps log one search-open event per
     * opening. Returning false leaves the menu-item click unconsumed, so normal handling of the
     * item still runs.
     */
    private fun handleSearchClick(): Boolean {
        if (!searchView.isSearchOpen) {
            searchView.open()
            chatAnalytics.trackSearchOpened()
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initRootView(R.id.activityRoot)
        enableHomeUpWithIcon()
        // Injection must come before attachPresenter and setupRecycler, because both read the
        // lateinit lanveRaPresenter.
        ChatApplication.rootComponent.injectLanveRa(this)
        attachPresenter(this, ProfileView::class.java, lanveRaPresenter)
        initPresenters(savedInstanceState)
        setupRecycler(binding.lanveRaList)
        // Fills emptyContainer with ListConfig's image and title; its message resource id is 0.
        ListConfig()
            .setup(binding.root, emptyContainer)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_workroom_search, menu)
        // Search is wired here because the search menu item exists only after the menu has been
        // inflated.
        setupSearch(menu.findItem(R.id.actionSearch))
        return super.onCreateOptionsMenu(menu)
    }

    private fun setupRecycler(recyclerView: RecyclerView) {
        adapter = LanveRaAdapter(LayoutInflater.from(this), recyclerView, lanveRaPresenter)
        layoutManager = LinearLayoutManager(this)
        // layoutManager was assigned on the line above, so the !! cannot fail here.
        val scrollListener = createScrollListener(layoutManager!!)
        lanveRaPresenter.showEditor(scrollListener)
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        recyclerView.addOnScrollListener(scrollListener)
    }

    private fun setupSearch(searchItem: MenuItem) = searchView.run {
        setupWithMenuItem(searchItem)
        setSearchAllMessagesButtonEnabled(false)
        searchItem.setOnMenuItemClickListener { handleSearchClick() }
        setTextWatcher(object : SimpleTextWatcher() {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Each text change filters with the whole current query. The call is skipped while
                // adapter is still null.
                adapter?.filter(text.toString())
            }
        })
        setHintText(getString(R.string.btn_search_channels))
    }


    override fun setTopProgressVisible(visible: Boolean) =
        setViewVisible(binding.loadingOverlay.progressBar, visible)

    override fun showItems(channelUiModels: List<ChannelUiModel>, showLoadingIndicator: Boolean) {
        // Copying the list keeps the added placeholder out of the presenter's list. With
        // showLoadingIndicator set, one Placeholder row goes last, so 20 channels become 21 rows.
        val updateItems = ArrayList(channelUiModels).apply {
            if (showLoadingIndicator) {
                add(ChannelUiModel.Placeholder())
            }
        }
        // The position is read before the update. setItems is posted and runs later, so the scroll
        // below is requested first. If the top row was fully visible (0), or no layout manager
        // exists, the list returns to the top. A result of -1 from
        // findFirstCompletelyVisibleItemPosition, meaning no row is fully visible, leaves the
        // scroll position alone.
        val firstVisiblePosition = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
        adapter?.let { binding.lanveRaList.post { it.setItems(updateItems) } }

        if (firstVisiblePosition == 0) binding.lanveRaList.scrollToPosition(0)
    }

    override fun showEmpty() {
        setViewVisible(binding.lanveRaList, false)
        setViewVisible(emptyContainer, true)
    }

    override fun hideEmpty() {
        setViewVisible(emptyContainer, false)
        setViewVisible(binding.lanveRaList, true)
    }

    /**
     * An existing dialog under the tag is reused, and it is shown only when not yet added, so
     * repeated calls never stack two confirmations.
     */
    override fun showLoading() {
        val fragmentManager = supportFragmentManager
        (FragmentHelpers.findFragmentOrDefault(
            fragmentManager,
            "tag.confirm.leaving.channel"
        ) {
            ConfirmDialogFragment.newInstanceWithExtras(
                title = getString(R.string.ch_browse_confirm_leave_title),
                message = getString(R.string.ch_browse_confirm_leave_message),
                positiveButtonText = getString(R.string.btn_leave),
                negativeButtonText = getString(R.string.btn_cancel)
            )
        } as ConfirmDialogFragment).apply {
            if (!isAdded) {
                show(fragmentManager, "tag.confirm.leaving.channel")
            }
        }
    }

    override fun showMessage(errorMessageResourceId: Int) =
        Toast.makeText(applicationContext, errorMessageResourceId, Toast.LENGTH_SHORT).show()

    override fun onDismissed(fragmentTag: String, extraBundle: Bundle?) {
        lanveRaPresenter.refresh()
    }

    override fun onButtonClicked(fragmentTag: String, which: Int, extraBundle: Bundle?) {
        // Only the positive button acts; a negative click does nothing here, while a cancel or
        // dismiss refreshes the list.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            lanveRaPresenter.hideEditor()
        }
    }

    override fun onCancelled(fragmentTag: String, extraBundle: Bundle?) {
        lanveRaPresenter.refresh()
    }

    override fun getWindowInsetsRootView(): ViewGroup? {
        return coordinatorLayout
    }

    /**
     * Back first closes an open search, and only a press with search closed leaves the screen.
     */
    override fun onBackPressed() {
        if (searchView.isSearchOpen) {
            searchView.close()
            return
        }

        super.onBackPressed()
    }

    private class ListConfig : EmptyStateConfig() {

        override fun getMessageRes() = 0

        override fun getImageRes() = R.drawable.image_channels_empty

        override fun getTitleRes() = R.string.ch_browse_txt_empty_title
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, LanveRaActivity::class.java)
        }
    }
}
