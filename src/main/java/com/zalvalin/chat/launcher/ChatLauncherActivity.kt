/*
 * Launcher screen that inflates a home layout and attaches an injected ChatLauncherComponent as
 * its LauncherView presenter. It reacts to two outcomes: showLoading starts LoginActivity and
 * showError finishes this activity.
 */
package com.zalvalin.chat.launcher

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import app.ui2.BaseInsetsActivity
import com.zalvalin.chat.ChatApplication
import com.zalvalin.chat.login.LoginActivity
import databinding.ActivityHomeBinding
import ui.elevation.SurfaceColor
import app.home.ChatLauncherComponent
import app.home.LauncherView
import javax.inject.Inject
import theme.resolveColor

class ChatLauncherActivity : BaseInsetsActivity(), LauncherView {

    override fun getWindowInsetsRootView(): ViewGroup? =
        rootView

    /**
     * The navigation bar here and the status bar in setupWindowInsets both use SURFACE_0, so the
     * two bars match.
     */
    override fun getNavigationBarColor(): Int =
        resolveColor(SurfaceColor.SURFACE_0)

    @Inject lateinit var presenter: ChatLauncherComponent

    /**
     * The base implementation is not called, so this override only sets the status bar color.
     */
    override fun setupWindowInsets() {
        window.statusBarColor = resolveColor(SurfaceColor.SURFACE_0)
    }

    // Never assigned, so the insets root view stays null
    private var rootView: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChatApplication.appComponent().inject(this)
        // The binding is a local, so nothing here keeps a reference to its views.
        val binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        attachPresenter(this, LauncherView::class.java, presenter)
        initPresenters(savedInstanceState)
    }

    override fun showLoading() {
        // Starts LoginActivity on top of this screen without finishing it.
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun showError() {
        finish()
    }
}
