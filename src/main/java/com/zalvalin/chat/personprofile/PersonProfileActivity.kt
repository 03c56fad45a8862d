/*
 * Shows a person's profile: a collapsing header with name, job title, online status and hero
 * image, above a grouped list of info items, contact links and statuses. onCreate injects the
 * presenter and sets up transitions, toolbar and list. It then asks the presenter to load the
 * arguments from the intent and attaches the presenter to this view. The presenter drives the
 * screen through the view callbacks, which fill the header, set list items, tint the toolbar from
 * an image palette, and open conversations or links. With shared-element arguments, header and
 * list start hidden and fade in once the enter transition ends.
 */
package com.zalvalin.chat.personprofile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseInsetsActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zalvalin.chat.ChatApplication
import com.zalvalin.chat.R
import com.zalvalin.chat.ui.SpacingItemDecoration
import com.zalvalin.chat.viewconversation.ViewConversationActivity
import app.image.ImageViewUtils
import javax.inject.Inject
import intents.IntentHelper
import androidx.palette.graphics.Palette as ColorPalette
import app.profile.contract.ProfileContract as PersonProfilePresenter
import app.profile.contract.ProfileContractView as PersonProfileView
import app.profile3.PersonProfileArguments
import app.profile2.ProfileContactItem
import app.profile2.ProfileContactsAdapter
import app.profile2.ProfileInfoAdapter
import app.profile2.ProfileInfoItemUiModel
import sections.GroupedListAdapter
import sections.HeaderGenerator
import app.status.StatusUiModel
import app.status.StatusUiModelDelegate
import app.util.RecyclerViewUtil.INSTANCE as ThemeAttributeResolver
import app.ui.util.ColorUtils
import app.ui.util.DrawableTinter
import uiutil.fadeInAfterDelay
import app.viewbinding.ProfileScreenBinding

/**
 * View Person profile Activity where user can view details of selected (by context) Person.
 * Message to him/her as well.
 */
class PersonProfileActivity : BaseInsetsActivity(), PersonProfileView {

    companion object {

        /**
         * Corner radius handed to ImageViewUtils.loadImage for the avatar, in whatever unit that
         * helper uses.
         */
        private const val imageRadius = 6

        /**
         * Reports only whether options were given, not what they hold.
         */
        @JvmStatic
        fun isPresent(options: ActivityOptionsCompat?): Boolean {
            return options != null
        }

        @JvmStatic
        fun createIntent(context: Context?, args: PersonProfileArguments): Intent {
            return Intent(context, PersonProfileActivity::class.java).apply {
                putExtra("PersonProfileView.arguments", args)
            }
        }

        /**
         * Needs an intent built by createIntent. A missing extras bundle or argument fails the !!
         * and throws NullPointerException the first time arguments is read.
         */
        private fun readArguments(activity: PersonProfileActivity): PersonProfileArguments {
            val args = activity.intent.extras!!
            return args.getParcelable("PersonProfileView.arguments")!!
        }

        private fun inflateBinding(activity: PersonProfileActivity): ProfileScreenBinding {
            return ProfileScreenBinding.inflate(activity.layoutInflater)
        }

        private fun openUri(activity: PersonProfileActivity, url: String) {
            val uri = Uri.parse(url)
            IntentHelper.openLinkInCustomTab(activity, activity, uri)
        }
    }

    /**
     * Inflated on first access, which in onCreate is setContentView, so the tree shown on screen
     * is the same one later methods change.
     */
    private val binding: ProfileScreenBinding by lazy { inflateBinding(this) }

    private val arguments: PersonProfileArguments by lazy { readArguments(this) }

    private var container: ViewGroup? = null

    /**
     * Set by the rootComponent injection in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: PersonProfilePresenter

    private lateinit var adapter: GroupedListAdapter

    private lateinit var helper: PersonProfileTransitions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupRecyclerView and presenter.load, because both use presenter.
        ChatApplication.rootComponent.injectPersonProfile(this)

        helper = createHelper()
        setContentView(binding.root)

        setupToolbar(R.id.toolbar)
        enableHomeUp()

        // Hiding comes before animateHeaderIfNeeded, so a recreated screen hides its header first
        // and then fades it straight back in.
        hideHeaderViews()
        setupToolbar()
        setupRecyclerView()
        addDivider()
        animateHeaderIfNeeded(savedInstanceState)

        presenter.load(arguments)
        attachPresenter(this, PersonProfileView::class.java, presenter)
        initPresenters(savedInstanceState)
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        applyHeaderPadding()
    }

    private fun createHelper(): PersonProfileTransitions {
        val helper = PersonProfileTransitions(this)
        helper.applyTransitions()
        helper.applyStatusBarStyle()
        return helper
    }

    private fun createItemDelegate(): ProfileInfoAdapter {
        // Item clicks and selections go straight to the presenter through bound method references.
        return ProfileInfoAdapter(presenter::onItemClicked).apply {
            setSelectionListener(presenter::onItemSelected)
        }
    }

    private fun setupAdapter(recyclerView: RecyclerView): GroupedListAdapter {
        // Section headers come from ItemTextProvider, which asks the presenter for each item's
        // text.
        val delegate = GroupedListAdapter.Builder(layoutInflater, recyclerView, ItemTextProvider())
            .build()

        // Each registration maps a UI model class to the delegate that renders it. setItems later
        // supplies a mixed list of these types.
        delegate.register(ProfileInfoItemUiModel::class.java, createItemDelegate())
        // A tapped contact's string is parsed as a URI and opened in a custom tab.
        delegate.register(ProfileContactItem::class.java, ProfileContactsAdapter { openUri(this, it) })
        delegate.register(StatusUiModel::class.java, StatusUiModelDelegate())

        delegate.withKeepSingleGroup(true)
        return delegate
    }


    private fun isHeaderEnabled(): Boolean {
        return arguments.sharedElements
    }

    /**
     * Staggers the reveal: subtitle and title fade in after a delay of 100, the list after 175.
     */
    private fun applyHeaderPadding() {
        binding.apply {
            header.subtitleContainer.fadeInAfterDelay(100)
            header.titleLabel.fadeInAfterDelay(100)
            recycler.fadeInAfterDelay(175)
        }
    }

    /**
     * With shared elements on and a saved state present, the fade starts here at once. On a fresh
     * start, savedInstanceState is null, so the views stay hidden until onEnterAnimationComplete
     * runs the fade.
     */
    private fun animateHeaderIfNeeded(savedInstanceState: Bundle?) {
        val needsAnimation = savedInstanceState != null
        if (isHeaderEnabled() && needsAnimation) {
            applyHeaderPadding()
        }
    }

    /**
     * Without shared elements the views keep their layout visibility and alpha. Both INVISIBLE and
     * alpha 0 are set so they stay hidden until fadeInAfterDelay reveals them.
     */
    private fun hideHeaderViews() {
        if (!isHeaderEnabled()) {
            return
        }

        binding.apply {
            header.titleLabel.visibility = View.INVISIBLE
            header.subtitleContainer.visibility = View.INVISIBLE
            header.subtitleContainer.alpha = 0f
            header.titleLabel.alpha = 0f
            recycler.alpha = 0f
        }
    }

    private fun addDivider() {
        val divider = SpacingItemDecoration(this, R.dimen.chat_divider_height)
        binding.recycler.addItemDecoration(divider)
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.recycler
        adapter = setupAdapter(recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun setupToolbar() {
        // The name is shown in header.titleLabel through setTitle, so the action bar's own title
        // is turned off.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The dark toolbar drawable is tinted with the primary background color and then becomes
        // the action bar background.
        val background = DrawableTinter.tintDrawableFromResource(
                applicationContext,
                getColor(R.color.colorBackgroundPrimary),
                R.drawable.chat_toolbar_background_dark
        )

        supportActionBar?.setBackgroundDrawable(background)
    }

    override fun showErrorMessage(@StringRes errorMessage: Int) {
        // Shows the fixed loading-error toast, then finishes the activity, so this call ends the
        // screen.
        Toast.makeText(applicationContext, R.string.chat_loading_person_detail_error, Toast.LENGTH_LONG)
            .show()
        finish()
    }

    override fun setFabClickListener(clickListener: View.OnClickListener) {
        binding.fab.setOnClickListener(clickListener)
    }

    fun getFab(): FloatingActionButton {
        return binding.fab
    }

    override fun setTitle(title: String) {
        binding.header.titleLabel.text = title
    }

    override fun setJobTitle(jobTitle: String) {
        binding.header.subtitleLabel.text = jobTitle
    }

    override fun setOnline(online: Boolean) {
        binding.header.onlineStatusIndicator.setActiveState(online)
    }

    override fun setStatus(status: String) {
        binding.header.onlineStatusIndicator.setStatus(status)
    }

    override fun setHeroImage(heroImageURI: String?) {
        // Null and empty URIs both count as missing. In that case neither the avatar nor the hero
        // image is touched, and both keep what they showed before.
        val uriExists = heroImageURI.isNullOrEmpty().not()

        if (uriExists) {
            ImageViewUtils.loadImage(this, binding.avatar, heroImageURI, imageRadius)
            binding.header.heroImage.apply {
                setClipToOutline(true)
                setSmallImageURI(heroImageURI)
            }
        }
    }

    override fun setFabVisible(visible: Boolean) {
        when (visible) {
            true -> binding.fab.show()
            else -> binding.fab.hide()
        }
    }

    override fun onPaletteReady(palette: ColorPalette) {
        val theme = this.theme
        // The theme's defaultColor attribute is what getDominantColor returns when the palette has
        // no dominant swatch.
        val defaultColor = ThemeAttributeResolver.resolveThemeAttribute(theme, R.attr.defaultColor)
        val primaryColor = palette.getDominantColor(defaultColor)

        binding.collapsingToolbar.apply {
            // The status bar scrim gets the dominant color passed through ColorUtils.darkenColor
            // with 0.2, while the content scrim uses that color unchanged.
            setStatusBarScrimColor(ColorUtils.darkenColor(primaryColor, 0.2f))
            setContentScrimColor(primaryColor)
        }
    }

    override fun setItems(uiModels: List<Any>) {
        // adapter is a lateinit set in setupRecyclerView, so this must not run before onCreate
        // reaches that step.
        adapter.setItems(uiModels)
    }

    override fun openConversation(
        personId: Long,
        conversationId: Long,
        conversationTitle: String
    ) {
        val intent = ViewConversationActivity.createPersonIntent(
                this,
                personId,
                conversationId,
                conversationTitle
        )
        startActivity(intent)
    }

    override fun showGenericError() {
        Toast.makeText(this, R.string.chat_oops_generic, Toast.LENGTH_SHORT).show()
    }

    /**
     * An inner class, so it can reach this activity's presenter and resources.
     */
    private inner class ItemTextProvider : HeaderGenerator {

        override fun generateHeader(item: Any): String {
            return presenter.resolveText(resources, item)
        }

    }

    override fun getWindowInsetsRootView(): ViewGroup? {
        return container
    }

    override fun openItem(itemUri: Uri) {
        // Opens the item in a custom tab, the same way contact links are opened.
        IntentHelper.openLinkInCustomTab(this, this, itemUri)
    }

}
