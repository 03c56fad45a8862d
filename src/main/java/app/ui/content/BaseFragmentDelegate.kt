package app.ui.content

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.zalvalin.ui.components.view.android.snackbar.SnackbarViewDelegate
import contentmessage.ContentMessageViewDelegate
import errorview.ErrorViewDelegate
import logging.Logger
import mvp.Presenter
import lifecycle.LifecycleListener
import screen.ScreenMessages
import ui.ToastPresenter
import ui.message.MessageSink
import view_interface.ScreenContext
import errors.ScreenErrorHandler

/**
 * Delegate holding the toast, snackbar, content message and error views of a fragment.
 */
open class BaseFragmentDelegate(
    private val toastViewDelegate: ToastPresenter = ToastPresenter(),
    private val snackbarViewDelegate: SnackbarViewDelegate = SnackbarViewDelegate(),
    private val contentMessageViewDelegate: ContentMessageViewDelegate = ContentMessageViewDelegate(snackbarViewDelegate),
    private val errorViewDelegate: ErrorViewDelegate = ErrorViewDelegate(snackbarViewDelegate, toastViewDelegate)
) : ScreenErrorHandler, ScreenMessages, LifecycleListener {
    /**
     * Lazy and cached: the first read needs setParentFragment to have run, otherwise the lateinit
     * read throws.
     */
    val screenName: String by lazy { parentFragment.javaClass.simpleName }

    /**
     * Must be set before onCreate, which reads screenName, and before requireContext or
     * requireFragmentActivity is used.
     */
    protected lateinit var parentFragment: Fragment
        private set
    /**
     * Must be set before onViewCreated receives a non-null view.
     */
    protected lateinit var callback: ContentIdProvider
        private set

    open fun onAttach(context: Context) {
        toastViewDelegate.attach(context)
        snackbarViewDelegate.attach(context)
        errorViewDelegate.attach(context)
        contentMessageViewDelegate.attach(context)
    }

    open fun onCreate(savedInstanceState: Bundle?) {
        snackbarViewDelegate.logName = screenName
    }

    open fun onDestroy() {
        // nothing to do by default
    }

    open fun onResume() {
        // nothing to do by default
    }

    open fun onPause() {
        // nothing to do by default
    }

    /**
     * Called when the Fragment's view has been created.
     *
     * @param view               Fragment view.
     * @param savedInstanceState The previous View state to restore from. `null` if there is no previous state.
     */
    open fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        if (view != null) {
            // With a null view no container is set, and showSnackbar then relies on catching
            // FragmentViewNotCreatedException.
            showSnackbarInContainer(view)
        }
    }

    fun forwardError(presenters: Presenter?, message: String?) {
        // Only presenters implementing MessageSink get the message; a null presenter or any other
        // kind drops it silently.
        when (presenters) {
            is MessageSink -> {
                presenters.onMessage(message)
            }
            else -> {
                // no-op
            }
        }
    }

    fun setCallback(callback: ContentIdProvider) {
        this.callback = callback
    }

    fun setParentFragment(fragment: Fragment) {
        this.parentFragment = fragment
    }

    /**
     * Boolean indicating if the Fragment name is explicitly defined.
     *
     * @return `true` if the fragment's name was explicitly defined. `false` otherwise.
     */
    fun isNamedScreen(screenName: String): Boolean {
        return screenName != UNNAMED_SCREEN
    }

    /**
     * Creates and shows a toast with the given message and duration.
     *
     * @param message  Message to display.
     * @param lengthMs Duration.
     */
    override fun showToast(message: String?, lengthMs: Boolean): Toast = toastViewDelegate.showToast(message, lengthMs)

    /**
     * Creates and shows a Toast with the given message resource and duration.
     *
     * @param stringResId Resource id of the string to be used as a message.
     * @param length      Duration.
     */
    override fun showToast(stringResId: Int, length: Boolean): Toast = toastViewDelegate.showToast(stringResId, length)

    override fun showErrorMessage(errorType: ScreenErrorHandler.ErrorType, stringResId: Int) {
        errorViewDelegate.showErrorMessage(errorType, stringResId)
    }

    fun resolveContextId(contextId: String?, fragmentLoggingName: String): String {
        // An explicit id wins; otherwise the host activity supplies one. A host that is not a
        // ScreenContext fails the cast with ClassCastException, and a null id from it throws
        // IllegalStateException.
        if (contextId != null) {
            return contextId
        }
        val hostActivity = requireFragmentActivity() as ScreenContext
        return hostActivity.getContextId()
            ?: throw IllegalStateException("$fragmentLoggingName: 'context' id not provided in getFragmentContextId()")
    }

    open fun onDestroyView() {
        // Only the snackbar is tied to the view; the other delegates live until onDetach.
        snackbarViewDelegate.destroy()
    }

    open fun onDetach() {
        toastViewDelegate.clear()
        snackbarViewDelegate.clear()
        errorViewDelegate.clear()
        contentMessageViewDelegate.clear()
    }

    open fun requireContext(): Context =
        checkNotNull(parentFragment.context) { "Calling getContext() in $screenName returned null" }

    open fun requireFragmentActivity(): FragmentActivity =
        checkNotNull(parentFragment.activity) { "Calling getActivity() in $screenName returned null" }

    /**
     * Shows a Snackbar with the associated message.
     *
     * @param message     The message.
     * @param displayTime The length of time that the snack bar will be shown.
     */
    override fun showSnackbar(message: String, displayTime: Int): Snackbar? {
        // Returns null instead of propagating when the view does not exist yet, so callers must
        // accept a missing Snackbar.
        return try {
            snackbarViewDelegate.showSnackbar(message, displayTime)
        }catch (e: SnackbarViewDelegate.FragmentViewNotCreatedException) {
            logSnackbarError(e, message)
            null
        }
    }

    private fun logSnackbarError(cause: SnackbarViewDelegate.FragmentViewNotCreatedException, message: String) {
        Logger.e(cause, "%s: Trying to display a Snackbar before the Fragment view has been created ('%s')!", parentFragment.javaClass.simpleName, message)
    }

    /**
     * Sets the parent view of [snackbarViewDelegate] to the view with the id obtained from [callback].
     *
     * @param rootView Parent view where the containerViewId should be.
     */
    private fun showSnackbarInContainer(rootView: View) {
        val containerId = callback.contentId
        // A content id of 0 means no container was provided; the snackbar container is then left
        // unset and only a warning is logged.
        if (containerId != 0) {
            // findViewById returns null if the id is not inside this view tree, and that null is
            // passed on as is.
            val layoutId = rootView.findViewById<View>(containerId)
            snackbarViewDelegate.containerView = layoutId
        } else {
            Logger.w("Snackbar view container is not provided")
        }
    }
}

private const val UNNAMED_SCREEN = "NoName"
