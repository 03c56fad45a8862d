package launchpad

import account.login.AccountAuthenticatorActivity
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.launchpad.LaunchpadLoadingFragment
import app.session.BaseErrorPresenter
import auth3.LaunchpadLogin
import auth3.ResourceIds
import com.zalvalin.chat.R
import launchpad.error.LaunchpadErrorFragment
import launchpad.error.LoginErrorUiListener
import ui.webview.WebViewCallbacks
import java.util.UUID

/**
 * The launchpad web sign-in. It shows the launchpad's sign-in page (the address the view model
 * builds, with a fresh state) in a web view and catches the page's redirect to the redirect URI:
 * a code with the same state is handed to the view model, which logs in; meanwhile the loading
 * screen shows, and a failure shows the error screen, whose retry opens the sign-in page again.
 * Once signed in, the screen opens [createLaunchIntent] and finishes, which hands the account to
 * an AccountManager caller that started it (the account authenticator).
 *
 * The redirect URI is the meta-data [META_REDIRECT_URI] of the activity in the manifest.
 */
abstract class LaunchpadActivity : AccountAuthenticatorActivity(), BaseErrorPresenter.View, LoginErrorUiListener, WebViewCallbacks {

    abstract val viewModel: BaseErrorPresenter

    /**
     * The screen's name for analytics.
     */
    abstract fun getAnalyticsName(): String

    /**
     * The screen that opens once the user is signed in.
     */
    abstract fun createLaunchIntent(launchingIntent: Intent): Intent

    private lateinit var web: WebView

    private var state: String? = null

    private val container: ViewGroup
        get() = findViewById(R.id.launchpad_container)

    private val redirectUri: String by lazy {
        val info = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
        checkNotNull(info.metaData?.getString(META_REDIRECT_URI)) { "$META_REDIRECT_URI is missing in the manifest" }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.firstLayoutId)
        web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.webViewClient = RedirectClient()
        viewModel.attach(this)
        showSignInPage()
    }

    override fun onDestroy() {
        viewModel.detach()
        web.destroy()
        super.onDestroy()
    }

    private fun showSignInPage() {
        currentFragment()?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        if (web.parent == null) {
            container.addView(web, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        val newState = UUID.randomUUID().toString()
        state = newState
        web.loadUrl(viewModel.buildLoginUrl(redirectUri, newState))
    }

    private fun showFragment(fragment: Fragment) {
        container.removeView(web)
        supportFragmentManager.beginTransaction().replace(R.id.launchpad_container, fragment).commitNow()
    }

    private fun currentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.launchpad_container)

    /**
     * Returns false for an address that is not the redirect URI: the web view loads it.
     */
    private fun handleRedirect(url: Uri): Boolean {
        if (!url.toString().startsWith(redirectUri)) {
            return false
        }
        web.stopLoading()
        val error = url.getQueryParameter("error")
        val code = url.getQueryParameter("code")
        when {
            error != null -> viewModel.onError(LaunchpadException("The sign-in returned the error '${LaunchpadLogin.normalizeErrorType(error)}'"))
            url.getQueryParameter("state") != state -> viewModel.onError(LaunchpadException("The sign-in returned another state"))
            code == null -> viewModel.onError(LaunchpadException("The sign-in returned no code"))
            else -> viewModel.onCodeReceived(code, redirectUri)
        }
        return true
    }

    override fun showLoading() {
        showFragment(LaunchpadLoadingFragment())
    }

    override fun onLoginSucceeded(result: Bundle) {
        setAccountAuthenticatorResult(result)
        startActivity(createLaunchIntent(intent))
        finish()
    }

    override fun showError(messageRes: Int) {
        showFragment(LaunchpadErrorFragment.newInstance(getString(R.string.login_error_title), getString(messageRes)))
    }

    /**
     * The error screen's retry.
     */
    override fun onFinished() {
        showSignInPage()
    }

    // The web view of the sign-in page.

    override fun getWebView(): WebView = web

    override fun reload() = web.reload()

    override fun goBack() = web.goBack()

    override fun stopLoading() = web.stopLoading()

    override fun clearHistory() = web.clearHistory()

    override fun setScrollPosition(x: Int, y: Int) = web.scrollTo(x, y)

    override fun setZoom(zoom: Int) = web.setInitialScale(zoom)

    override fun setMode(mode: Int) {
        web.settings.cacheMode = mode
    }

    override fun onLoadError(code: Int, x: Int, y: Int) {
        viewModel.onError(LaunchpadException("The sign-in page failed to load ($code)"))
    }

    // The sign-in page has no pull to refresh, no full-screen mode and nothing to star.

    override fun setRefreshEnabled(enabled: Boolean) = Unit

    override fun setFullscreen(fullscreen: Boolean) = Unit

    override fun setStarred(id: Long, starred: Boolean) = Unit

    private inner class RedirectClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = handleRedirect(request.url)

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleRedirect(Uri.parse(url))
    }

    private class LaunchpadException(message: String) : Exception(message)

    companion object {
        const val META_REDIRECT_URI = "com.zalvalin.launchpad.REDIRECT_URI"
    }
}
