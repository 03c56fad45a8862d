package activity

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.presenter.PresenterHost
import com.google.android.material.snackbar.Snackbar
import com.zalvalin.chat.R
import com.zalvalin.ui.components.view.android.snackbar.SnackbarViewDelegate
import errors.ScreenErrorHandler
import errorview.ErrorViewDelegate
import kotlinx.coroutines.CoroutineScope
import lifecycle.LifecycleListener
import mvp.Presenter
import screen.ScreenMessages
import ui.ToastPresenter
import ui.message.MessageSink

/**
 * Base of the app's activities. It hosts the screen's presenters: attachPresenter registers them,
 * initPresenters creates them and gives them this activity as their view, and every later
 * lifecycle callback is passed on to them. It also shows the screen's toasts, snackbars and error
 * messages.
 */
abstract class BaseActivity(
    private val presenters: PresenterHost = PresenterHost(),
    private val toastViewDelegate: ToastPresenter = ToastPresenter(),
    private val snackbarViewDelegate: SnackbarViewDelegate = SnackbarViewDelegate(),
    private val errorViewDelegate: ErrorViewDelegate = ErrorViewDelegate(snackbarViewDelegate, toastViewDelegate)
) : AppCompatActivity(), LifecycleListener, ScreenMessages, ScreenErrorHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        snackbarViewDelegate.logName = javaClass.simpleName
        toastViewDelegate.attach(this)
        snackbarViewDelegate.attach(this)
        errorViewDelegate.attach(this)
    }

    /**
     * The view with this id holds the screen's snackbars.
     */
    protected fun initRootView(rootViewId: Int) {
        snackbarViewDelegate.containerViewId = rootViewId
    }

    /**
     * Registers a presenter for the given view; call it before initPresenters.
     */
    fun attachPresenter(view: Any, viewClass: Class<*>, presenter: Presenter) {
        presenters.registerPresenter(view, viewClass, presenter)
        // Presenters that take a tag get the screen's name, as the fragments' presenters do.
        if (presenter is MessageSink) {
            presenter.onMessage(javaClass.simpleName)
        }
    }

    /**
     * Hands the intent extras to the attached presenters, creates them, attaches this activity as
     * their view and restores their state.
     */
    protected open fun initPresenters(savedInstanceState: Bundle?) {
        presenters.setParameters(intent.extras)
        presenters.onCreate(savedInstanceState)
        presenters.attachView(this)
        presenters.onRestoreState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        presenters.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenters.onResume()
    }

    override fun onPause() {
        presenters.onPause()
        super.onPause()
    }

    override fun onStop() {
        presenters.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenters.onSaveState(outState)
    }

    override fun onDestroy() {
        presenters.onDetach()
        presenters.onDestroy()
        snackbarViewDelegate.destroy()
        toastViewDelegate.clear()
        snackbarViewDelegate.clear()
        errorViewDelegate.clear()
        super.onDestroy()
    }

    /**
     * The scope of the screen's coroutines; it ends with the activity.
     */
    open fun scope(): CoroutineScope = lifecycleScope

    protected fun setupToolbar(toolbarId: Int) {
        setSupportActionBar(findViewById<Toolbar>(toolbarId))
    }

    /**
     * Returns the fragment in the screen's fragment container, adding the one the factory makes
     * when there is none yet (after recreation the fragment manager has already restored it).
     */
    protected fun findOrCreateFragment(factory: () -> Fragment): Fragment {
        val fragmentManager = supportFragmentManager
        val existing = fragmentManager.findFragmentById(R.id.fragment_container)
        if (existing != null) {
            return existing
        }
        val fragment = factory()
        fragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNow()
        return fragment
    }

    override fun showToast(message: String?, isShortDuration: Boolean): Toast =
        toastViewDelegate.showToast(message, isShortDuration)

    override fun showToast(messageRes: Int, isShortDuration: Boolean): Toast =
        toastViewDelegate.showToast(messageRes, isShortDuration)

    /**
     * Returns null when the screen has no view to hold the snackbar.
     */
    override fun showSnackbar(message: String, duration: Int): Snackbar? {
        return try {
            snackbarViewDelegate.showSnackbar(message, duration)
        } catch (e: SnackbarViewDelegate.FragmentViewNotCreatedException) {
            null
        }
    }

    override fun showErrorMessage(errorType: ScreenErrorHandler.ErrorType, messageRes: Int) {
        errorViewDelegate.showErrorMessage(errorType, messageRes)
    }
}
