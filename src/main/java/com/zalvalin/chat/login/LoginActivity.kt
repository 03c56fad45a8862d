/*
 * Login screen built on LaunchpadActivity. Its view model is the injected NetworkErrorViewModel,
 * and its launch intent always opens MainActivity.
 */
package com.zalvalin.chat.login

import android.content.Intent
import android.os.Bundle
import com.zalvalin.chat.ChatApplication
import com.zalvalin.chat.main.MainActivity
import javax.inject.Inject
import launchpad.LaunchpadActivity
import app.main.MainActivityArguments
import app.chat.error.NetworkErrorViewModel
import ui.applyWindowInsets
import ui.webview.WebViewCallbacks

class LoginActivity : LaunchpadActivity(), WebViewCallbacks {

    @Inject lateinit var presenter: NetworkErrorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate because viewModel returns the lateinit presenter,
        // and any read of it before injection would throw.
        ChatApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)
        applyWindowInsets()
    }

    override val viewModel: NetworkErrorViewModel
        get() = presenter

    override fun getAnalyticsName(): String {
        return LoginActivity::class.java.simpleName
    }

    override fun createLaunchIntent(launchingIntent: Intent): Intent {
        // The launching intent is ignored, so every launch builds the same MainActivity arguments.
        return MainActivity.createIntent(this, MainActivityArguments(true, false))
    }
}
