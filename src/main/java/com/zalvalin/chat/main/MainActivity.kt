/*
 * Runs the main screen: a ViewPager of five tabs built by MainTabsAdapter, a bottom bar whose
 * buttons pass their view id to the injected presenter, a search view in the app bar, a FAB, an
 * onboarding fragment and a headless do-not-disturb fragment. onCreate must inject before it
 * attaches the three presenters, which then drive the screen through MainActivityView methods such
 * as selectTab, openConversation and showOnboarding. Tab changes flow through selectTab and the
 * pager listener into selectTabPosition, which updates the title, selected button, search hint,
 * FAB and shown fragment. Most accessors share the view binding, which is valid only between
 * inflate in onCreate and onDestroy.
 */
package com.zalvalin.chat.main

import permissions.PermissionHelper
import intents.IntentHelper
import navigation.IntentBuilderBase
import navigation.LaunchArgsHelper
import app.main.MainActivityArguments
import theme.color.SurfaceColors
import theme.setViewBackground
import push.NotificationsPermissionView
import push.PushNotificationsView
import main.TapCounterFragment
import app.ui.util.TextWatchers
import dnd2.DoNotDisturbFragment
import app.viewbinding.MainScreenBinding
import app.viewbinding.LabelRowBinding
import app.util.CelebrationUtil
import app.util.PlayServicesUtil
import app.deeplink.DeepLinkHandler
import dialog.ConfirmDialogFragment
import analytics.ConversationsNavigator
import app.profile3.PersonProfileArguments
import logging.Logger
import app.ui2.BaseInsetsActivity
import app.channels.ChannelsFragment
import app.settings.SettingsFragment
import timeline.TimelineFragment
import com.zalvalin.chat.ChatApplication
import com.zalvalin.chat.R
import com.zalvalin.chat.message.starred.StarredMessagesFragment
import com.zalvalin.chat.people.all.PeopleFragment
import com.zalvalin.chat.personprofile.PersonProfileActivity
import com.zalvalin.chat.search.view.SearchResultsActivity
import com.zalvalin.chat.ui.BottomBarNavButton
import com.zalvalin.chat.ui.ChatSearchView
import com.zalvalin.chat.viewconversation.ViewConversationActivity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * Main screen, hosting the bottom navigation tabs.
 */
class MainActivity : BaseInsetsActivity(),
    ConfirmDialogFragment.ClickListener,
    MainActivityView,
    CelebrationUtil.OnFinishListener {

    /**
     * Receives the tab-selection and search-opened events; its tab indexes follow the order
     * registered in MainTabsAdapter.
     */
    @Inject
    lateinit var chatAnalytics: ConversationsNavigator

    /** The deep link handling presenter, injected in `onCreate` */
    @Inject
    lateinit var deepLinkPresenter: DeepLinkHandler

    /** The presenter, injected in `onCreate` */
    @Inject
    lateinit var presenter: MainPresenterView

    /** Notifications permission presenter, injected in `onCreate` */
    @Inject
    lateinit var notificationsPermissionPresenter: PushNotificationsView

    /** view binding */
    private var _binding: MainScreenBinding? = null

    /** Previously selected bottom bar nav button */
    private lateinit var lastSelectedButton: Reference<BottomBarNavButton>

    /** Searchbar view */
    private val searchView
        get() = binding.root.findViewById<ChatSearchView>(R.id.search_view)

    /** Floating action button */
    private val fab: FloatingActionButton
        get() = binding.fab

    /** Main viewpager, holding this screen's tabs */
    private val viewPager
        get() = binding.viewPager

    /** Tabs adapter */
    private var tabsAdapter: MainTabsAdapter? = null

    /** Onboarding fragment */
    private var onboardingFragment: TapCounterFragment? = null

    /** Overlay the easter egg animation is drawn on */
    private val easterEggOverlay
        get() = binding.overlay

    /**
     * Header row returned by getDndIndicator for the do-not-disturb code to fill.
     */
    private val dndIndicatorView
        get() = binding.header

    /**
     * Returned by scope(); coroutines launched in it are cancelled when the activity's lifecycle
     * is destroyed.
     */
    private val lifecycleCoroutineScope: CoroutineScope = lifecycleScope

    /**
     * Throws NullPointerException before inflate in onCreate or after onDestroy, so every getter
     * built on it (searchView, fab, viewPager, overlay, header) is usable only in that same
     * window.
     */
    private val binding get() = _binding!!

    /**
     * Created as a property initializer so it is registered while the activity is being
     * constructed; both result callbacks go to showNotificationPrompt, which leaves the presenter
     * to read the outcome itself.
     */
    private val permissionLauncher = PermissionHelper.createLauncher(
        this,
        { showNotificationPrompt() },
        { showNotificationPrompt() },
    )

    /**
     * Set when onboarding must be dismissed after the fragment state was saved; it is kept across
     * recreation in the instance state and acted on in onResume.
     */
    private var hideOnboarding: Boolean = false

    /**
     * Kept in a field so onDestroy can remove exactly this callback from the overlay.
     */
    private val hideEasterEggRunnable = Runnable { hideEasterEgg() }

    private fun findDndFragment(): DoNotDisturbFragment? {
        // Finds the headless fragment added by addDndFragmentIfNeeded; returns null if it is not
        // attached.
        return supportFragmentManager.findFragmentByTag("tag_active_dnd_fragment") as? DoNotDisturbFragment
    }

    override fun getDndIndicator(): LabelRowBinding {
        return dndIndicatorView
    }

    private fun addDndFragmentIfNeeded(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the existing fragment, so adding only on
        // a fresh start avoids a second instance under the same tag.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    DoNotDisturbFragment(),
                    "tag_active_dnd_fragment",
                )
                .commit()
        }
    }

    private fun hideEasterEgg() {
        // Invoked by hideEasterEggRunnable once the delay posted in onFinished has passed.
        CelebrationUtil.ANIMATION.start(window, window.decorView, easterEggOverlay)
    }

    override fun onButtonClicked(fragmentTag: String, which: Int, extraBundle: Bundle?) {
        // Dialog button clicks are forwarded to the do-not-disturb fragment; checkNotNull throws
        // IllegalStateException if that fragment is not attached.
        val dndFragment = checkNotNull(findDndFragment())
        dndFragment.onButtonClicked(fragmentTag, which, extraBundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first so the launch intent carries arguments, with defaults filled in, before
        // anything reads them.
        validateLaunchIntent(intent)
        // Injection fills the lateinit presenters and must come before attachPresenter and
        // handleDeepLink, which use them.
        ChatApplication.businessComponent.injectMainActivity(this)
        _binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRootView(R.id.root)
        attachPresenter(this, MainActivityView::class.java, presenter)
        attachPresenter(this, MainActivityView::class.java, deepLinkPresenter)
        attachPresenter(this, NotificationsPermissionView::class.java, notificationsPermissionPresenter)

        // After recreation the onboarding fragment may already sit in the bottom container;
        // keeping it lets showOnboarding and dismissOnboarding reuse it.
        onboardingFragment = supportFragmentManager.findFragmentById(R.id.bottom_fragment) as TapCounterFragment?
        lastSelectedButton = WeakReference(null)
        tabsAdapter = MainTabsAdapter(supportFragmentManager)
        initPresenters(savedInstanceState)
        // A launch with a data URI is routed to the deep-link presenter; later links arrive
        // through onNewIntent.
        handleDeepLink(intent.data)

        if (!presenter.hasUnreadMessages()) {
            finish()
            return
        }

        setupViewPager(viewPager)
        setupBottomNav()
        setupFabClick()
        addDndFragmentIfNeeded(savedInstanceState)

        // Display default tab
        selectTab(0)
        // The pager already shows item 0, so selectTab neither fires onPageSelected nor records a
        // change; the app bar is set up by calling selectTabPosition directly.
        selectTabPosition(0)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu, and with it the search item, is inflated only when the presenter accepts the
        // current tab's fragment; selectTab calls invalidateOptionsMenu, so this check runs again
        // for each tab.
        if (presenter.onFloatingButtonReady(currentFragment())) {
            menuInflater.inflate(R.menu.main_menu, menu)
            setupSearchMenu(checkNotNull(menu.findItem(R.id.menu_action_search)))
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Must run before _binding is cleared, because easterEggOverlay reads the binding; it
        // stops the pending callback from firing on a destroyed view.
        easterEggOverlay.removeCallbacks(hideEasterEggRunnable)
        // The animation object outlives this activity, so the started flag set in onFinished is
        // reset here.
        CelebrationUtil.ANIMATION.started = false
        tabsAdapter = null
        _binding = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // getIntent is not replaced here, so updateLaunchArgs still writes into the original
        // launch intent.
        handleDeepLink(intent.data)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the pending-dismiss flag so onResume can finish a dismissal that was deferred
        // before recreation.
        hideOnboarding = savedInstanceState.getBoolean("state_hide_onboarding")
    }

    override fun onResume() {
        super.onResume()
        // Resume is the first point after a saved state where a fragment transaction can be
        // committed again.
        if (hideOnboarding) {
            hideOnboarding = false
            dismissOnboarding()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("state_hide_onboarding", hideOnboarding)
    }

    override fun scope(): CoroutineScope {
        return this.lifecycleCoroutineScope
    }

    /** Handles the creation and click events for the search menu item. */
    private fun setupSearchMenu(searchItem: MenuItem) {
        // The click opens the search view through expandSearch, which returns false so the default
        // menu handling still runs.
        searchItem.setOnMenuItemClickListener(this::onSearchMenuItemClick)

        val searchView = searchView
        searchView.setupWithMenuItem(searchItem)
        searchView.setOnSearchAllMessagesClickListener { presenter.showTitle(it) }
        searchView.setTextWatcher(object : TextWatchers.SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                // Each keystroke filters the tab shown at that moment; only tabs that implement
                // ResultCallback receive the query, and other tabs ignore it.
                val fragment = currentFragment()
                if (fragment is MainActivityView.ResultCallback) {
                    val query = s.toString()
                    fragment.filterPeople(query)
                }
            }
        })
    }

    override fun onBackPressed() {
        // Back closes an open search first; only when search is closed does it fall through to the
        // default behaviour.
        if (searchView.isSearchOpen()) {
            searchView.close()
        } else {
            super.onBackPressed()
        }
    }

    private fun onSearchMenuItemClick(
        it: MenuItem
    ): Boolean {
        return expandSearch()
    }

    /** Sets up the ViewPager and its tabs. */
    private fun setupViewPager(viewPager: ViewPager) {
        // A limit equal to the tab count keeps every tab's fragment alive off-screen, so switching
        // tabs does not rebuild them.
        viewPager.offscreenPageLimit = checkNotNull(tabsAdapter).count
        viewPager.adapter = tabsAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Fires on swipes and on setCurrentItem to a different item, which keeps the bar in
            // step with the pager.
            override fun onPageSelected(position: Int) {
                selectTabPosition(position)
            }
        })
    }

    /** Plays the easter egg animation sequence. */
    private fun playEasterEggSequence() {
        val animation = CelebrationUtil.ANIMATION
        animation.launchAfterDelay(easterEggOverlay, 0, false)
        animation.launchAfterDelay(easterEggOverlay, 2500, false)
        animation.launchAfter(easterEggOverlay, 4000)
        animation.launchAfter(easterEggOverlay, 5000)
    }

    private fun trackCurrentTabReselected() {
        // Called when search opens; only the first three tabs record an event, while starred (3)
        // and settings (4) record nothing.
        val index = viewPager.currentItem
        when (index) {
            0 -> chatAnalytics.trackTimelineSearchOpened()
            1 -> chatAnalytics.trackChannelsSearchOpened()
            2 -> chatAnalytics.trackPeopleSearchOpened()
        }
    }

    private fun trackTabSelected(index: Int) {
        // Indexes 0 to 4 match the factory order in MainTabsAdapter; any other value records
        // nothing.
        when (index) {
            0 -> chatAnalytics.trackTimelineTabSelected()
            1 -> chatAnalytics.trackChannelsTabSelected()
            2 -> chatAnalytics.trackPeopleTabSelected()
            3 -> chatAnalytics.trackStarredTabSelected()
            4 -> chatAnalytics.trackSettingsTabSelected()
        }
    }

    /** @return The fragment of the current tab */
    private fun currentFragment(): MainActivityView.TabFragment {
        val tabsAdapter = checkNotNull(tabsAdapter)
        // toTabPosition returns the pager item unchanged, so item 2 asks the adapter for position
        // 2, the people tab.
        val index: Int = tabsAdapter.toTabPosition(viewPager.currentItem)
        // MainTabsAdapter.getItem already checks that each tab is a TabFragment, so this cast does
        // not fail for its tabs.
        return tabsAdapter.getItem(index) as MainActivityView.TabFragment
    }

    /** Clears the search query for the current page */
    private fun clearSearchQuery() {
        val fragment = currentFragment()
        if (fragment is MainActivityView.ResultCallback) {
            // An empty query resets the filter of a ResultCallback tab; other tabs are left as
            // they are.
            fragment.filterPeople("")
        }
    }

    /** Notifies the fragment of the tab that is now shown. */
    private fun onTabShown(currentFragment: MainActivityView.TabFragment) {
        currentFragment.onReady()
    }

    private fun closeSearchIfOpen() {
        if (searchView.isSearchOpen()) {
            searchView.close()
        }
    }

    private fun onFabClick(view: View) = currentFragment().onFabClicked(fab)

    private fun onNavButtonClick(it: View) {
        // The view id, not a tab index, goes to the presenter, which decides which tab to select.
        presenter.showTabPosition(it.id)
    }

    /**
     * Initiates a search.
     * @return false - to prevent event consumption
     */
    private fun expandSearch(): Boolean {
        // Tapping search while it is already open does nothing and is not tracked.
        if (!searchView.isSearchOpen()) {
            searchView.open()
            trackCurrentTabReselected()
        }
        return false
    }

    /**
     * Updates the app bar for the selected tab.
     * @param position The current viewpager position
     */
    private fun selectTabPosition(position: Int) {
        with(binding.bottomBar) {
            // Runs on each page change and once from onCreate; every branch selects its button and
            // sets the title through selectNavButton.
            when (position) {
                0 -> {
                    setActiveNavButton(timelineButton, 2131951950)
                }
                1 -> {
                    setActiveNavButton(channelsButton, R.string.app_bar_title_channels)
                }
                2 -> {
                    setActiveNavButton(peopleButton, R.string.app_bar_title_people)
                }
                3 -> {
                    setActiveNavButton(starredMessagesButton, R.string.app_bar_title_starred)
                    setTitle(2131951662)
                }
                // Settings only selects its button and title, so the search hint keeps the
                // previous tab's text.
                4 -> selectNavButton(settingsButton)
            }
            // FAB visibility and onReady are both judged against the fragment the pager now shows.
            updateFabVisibility()
            onTabShown(currentFragment())
        }
    }

    /** Passes the outcome of the permission request on to the notifications presenter. */
    private fun showNotificationPrompt() {
        notificationsPermissionPresenter.onPermissionResult()
    }

    private fun setActiveNavButton(
        button: BottomBarNavButton,
        @StringRes title: Int,
    ) {
        // Example: for channels this sets the title from the button, marks the button selected and
        // sets the search hint from R.string.app_bar_title_channels.
        selectNavButton(button)
        setSearchHint(getString(title))
    }

    private fun deselectLastNavButton() {
        // The weak reference may already be cleared, in which case nothing is deselected.
        lastSelectedButton.get()?.isSelected = false
    }

    private fun launchPermissionRequest(it: String) {
        permissionLauncher.launch(it)
    }

    /**
     * Selects the tab item based on desired tab index.
     * @param tab The desired tab.
     */
    private fun selectTab(tab: Int) {
        val lastTab = viewPager.currentItem
        // Switches without animation; if the item changes, the pager listener runs
        // selectTabPosition.
        viewPager.setCurrentItem(tab, false)
        // Rebuilds the options menu so onCreateOptionsMenu asks the presenter again for the new
        // tab.
        invalidateOptionsMenu()
        closeSearchIfOpen()
        // Every call closes search and sends an empty query to the current tab, even when the tab
        // does not change.
        clearSearchQuery()

        // Example: from tab 0, selectTab(3) records the starred event, while selectTab(0) records
        // nothing.
        if (lastTab != tab) {
            // Track the selected tab.
            trackTabSelected(tab)
        }
    }

    /** Makes sure the launch intent carries arguments, falling back to the defaults. */
    private fun validateLaunchIntent(intent: Intent) {
        if (!LaunchArgsHelper.hasArgs(intent.extras)) {
            // A launch without arguments is logged unless it came from the launcher; in both cases
            // default arguments are set so later reads succeed.
            if (!intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                Logger.logError(IllegalArgumentException("MainActivity was launched with no arguments but not from the Launcher"))
            }
            LaunchArgsHelper.setArgs(intent, MainActivityArguments())
        }
    }

    override fun requestNotificationPermission() {
        // The permission name and launcher callback go to PermissionHelper; any result comes back
        // through permissionLauncher to showNotificationPrompt.
        PermissionHelper.requestPermission(this, "android.permission.POST_NOTIFICATIONS", this::launchPermissionRequest)
    }

    override fun updateLaunchArgs(args: MainActivityArguments) {
        // Writes into the activity's intent, so later reads of the launch arguments in this
        // activity see the new values.
        LaunchArgsHelper.setArgs(intent, args)
    }

    /** Handles deep links. */
    private fun handleDeepLink(data: Uri?) {
        // Launches without a data URI, such as from the launcher, skip deep-link handling.
        if (data == null) {
            return
        }
        deepLinkPresenter.onDeepLink(data)
    }

    private fun setSearchHint(search: String) {
        searchView.setHintText(search)
    }

    override fun openSearchResults(searchQuery: String) {
        startActivity(SearchResultsActivity.createIntent(this, searchQuery))
    }

    override fun openPersonProfile(idPerson: Long) {
        val intent = PersonProfileActivity.createIntent(this, PersonProfileArguments(idPerson, true))
        startActivity(intent)
    }

    override fun openConversation(idConversation: Long) {
        startActivity(
            ViewConversationActivity.createConversationIntent(this, idConversation)
        )
    }

    /**
     * Sets the navigation title and the selected state.
     * @param navButton The [BottomBarNavButton] selected
     */
    private fun selectNavButton(navButton: BottomBarNavButton) {
        // The order matters: the previous button is cleared before the new one is set, so
        // selecting the same button again leaves it selected.
        setTitle(navButton.title)
        deselectLastNavButton()
        navButton.setSelected(true)
        // Held weakly so the activity keeps no strong reference to the button beyond the view
        // tree.
        lastSelectedButton = WeakReference(navButton)
    }

    /** Sets up the layout for the bottom navigation bar */
    private fun setupBottomNav() {
        val bottomBar = binding.bottomBar
        with(bottomBar) {
            // Tapping the button of the tab already shown scrolls its list to the top; when
            // another tab is shown the as? cast yields null and only the presenter is told.
            timelineButton.setOnClickListener {
                (currentFragment() as? TimelineFragment)?.scrollToTop()
                onNavButtonClick(it)
            }
            channelsButton.setOnClickListener {
                (currentFragment() as? ChannelsFragment)?.scrollToTop()
                onNavButtonClick(it)
            }
            peopleButton.setOnClickListener {
                (currentFragment() as? PeopleFragment)?.scrollToTop()
                onNavButtonClick(it)
            }
            starredMessagesButton.setOnClickListener {
                (currentFragment() as? StarredMessagesFragment)?.scrollToTop()
                onNavButtonClick(it)
            }
            settingsButton.setOnClickListener {
                (currentFragment() as? SettingsFragment)?.scrollToTop()
                onNavButtonClick(it)
            }
            // The bar's background uses the surface2 tone from SurfaceColors.
            setViewBackground(root, SurfaceColors.surface2())
        }
    }

    private fun setupFabClick() {
        fab.setOnClickListener { view: View -> onFabClick(view) }
    }

    override fun showOnboarding() {
        // Reuses the instance found in onCreate or made earlier, and creates one only when none
        // exists.
        if (onboardingFragment == null) {
            onboardingFragment = TapCounterFragment.newInstance()
        }

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.bottom_fragment, checkNotNull(onboardingFragment))
            .commit()
    }

    override fun openMessageThread(idConversation: Long, idMessage: Long) {
        startActivity(
            ViewConversationActivity.createMessageIntent(
                this,
                idConversation,
                idMessage,
            )
        )
    }

    override fun onFinished() {
        // Marks the shared animation as started; onDestroy clears the flag again.
        CelebrationUtil.ANIMATION.started = true
        // Starts the confetti after 5000 ms; onDestroy removes this callback if the activity goes first.
        easterEggOverlay.postDelayed(hideEasterEggRunnable, 5000)
        playEasterEggSequence()
    }

    override fun getWindowInsetsRootView(): ViewGroup? {
        // Uses the nullable field, so a call after onDestroy returns null instead of throwing.
        return _binding?.root
    }

    override fun updateFabVisibility() {
        // The presenter decides based on the current tab's fragment.
        if (presenter.shouldShowFab(currentFragment())) {
            fab.show()
        } else {
            fab.hide()
        }
    }

    override fun openSystemSettings() {
        startActivity(IntentHelper.launcherIntent(this))
    }

    /**
     * Tab indexes match the MainTabsAdapter registration: 0 timeline, 1 channels, 2 people, 3
     * starred, 4 settings.
     */
    override fun selectChannelsTab() = selectTab(1)

    override fun selectPeopleTab() = selectTab(2)

    override fun selectStarredTab() = selectTab(3)

    override fun selectSettingsTab() = selectTab(4)

    override fun selectTimelineTab() = selectTab(0)

    override fun dismissOnboarding() {
        val onboardingFragment = onboardingFragment
        // Nothing happens when no onboarding fragment is attached.
        if (onboardingFragment != null && onboardingFragment.isAdded) {
            // Committing after the state was saved throws IllegalStateException, so the dismissal
            // is deferred to onResume through hideOnboarding.
            if (supportFragmentManager.isStateSaved) {
                hideOnboarding = true
            } else {
                supportFragmentManager.beginTransaction()
                    .setTransition(4099)
                    .remove(checkNotNull(this.onboardingFragment))
                    .commit()
                // Clearing the reference makes the next showOnboarding create a fresh fragment.
                this.onboardingFragment = null
            }
        }
    }

    override fun showInviteDialog() = PlayServicesUtil.showErrorDialog(this, supportFragmentManager)

    override fun hasBackStack() = PlayServicesUtil.isAvailable(this)

    companion object : IntentBuilderBase(MainActivity::class) {
        fun newIntent(context: Context, args: MainActivityArguments): Intent {
            val intent = super.createIntent(context, args)
            // NEW_TASK together with CLEAR_TASK discards the existing task so that this activity
            // becomes its root; CLEAR_TOP also removes instances stacked above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }
    }
}
