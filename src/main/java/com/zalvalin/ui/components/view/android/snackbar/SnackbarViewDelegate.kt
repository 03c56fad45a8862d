/*
 * Shows messages as Material Snackbars inside a container view, keeping at most one current
 * snackbar together with the settings it was built from. showSnackbar returns the current snackbar
 * when an identical one is still shown; otherwise it dismisses it, finds the container (by id in
 * the hosting Activity when none was set), builds a new snackbar, styles its fonts and attaches
 * the shared dismiss callback and the action. The dismiss callback and the action click both clear
 * the stored state. destroy cancels the pending delayed runnable, dismisses and clears.
 */
package com.zalvalin.ui.components.view.android.snackbar

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.picker.resources.ColorAttributes
import app.ui.util.ThemeUtils
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import context.ContextHolder
import actions.DelayedActionsHandler
import logging.Logger
import screen.ScreenMessages

open class SnackbarViewDelegate : ContextHolder(), ScreenMessages {
    /**
     * Used only in log and exception messages, but ensureContainerView reads it, so it must be set
     * before showSnackbar or the first call throws UninitializedPropertyAccessException.
     */
    lateinit var logName: String

    /**
     * Zero means no id, and findContainerView then never looks anything up.
     */
    var containerViewId: Int = 0
    /**
     * Once non-null it is kept and not looked up again by id.
     */
    var containerView: View? = null

    private var snackbar: Snackbar? = null
    /**
     * Compared with each new request's config to decide whether the shown snackbar can be returned
     * as is.
     */
    private var snackbarConfig: SnackbarConfig? = null

    private val handler: Handler = DelayedActionsHandler()
    /**
     * Passes this delegate to the companion's onHideTimeout, which works on whatever snackbar is
     * current when it runs.
     */
    private val dismissRunnable: Runnable = Runnable { onHideTimeout(this) }
    private val callback: SnackbarCallback = SnackbarCallback()

    /**
     * Registering the shared callback is what lets a later dismissal clear the stored snackbar and
     * config.
     */
    private fun configureSnackbar(snackbar: Snackbar, config: SnackbarConfig, actionText: String, listener: View.OnClickListener?) {
        snackbar.addCallback(callback)

        val snackbarLayout = snackbar.view
        applyFonts(snackbarLayout)

        snackbarConfig = config

        // The click clears state before calling the listener, so the next showSnackbar builds a
        // fresh snackbar; with a null listener the click only clears state.
        snackbar.setAction(actionText) { onActionClick(this, listener, it) }
    }

    private fun dismissSnackbar() {
        snackbar?.dismiss()
    }

    /**
     * Throws FragmentViewNotCreatedException when no container is set and none is found; a
     * container that is not a CoordinatorLayout only logs a warning.
     */
    private fun ensureContainerView() {
        Logger.debug("Ensuring container view for Snackbar in '$logName' is initialized")

        if (containerView == null) {
            findContainerView()
        }

        val view = containerView ?: throw FragmentViewNotCreatedException("Must provide a valid container view to show a Snackbar in '$logName'!")

        if (view !is CoordinatorLayout) {
            Logger.warn("Container view for Snackbar in '$logName' is not a CoordinatorLayout: is this what you need?")
        }
    }

    private fun cancelPendingHide() {
        handler.removeCallbacks(dismissRunnable)
    }

    private fun clearState() {
        snackbar = null
        snackbarConfig = null
    }

    private fun dismissAnimated() {
        snackbar?.show()
    }

    private fun findContainerView() {
        val ctx = context

        // Without an Activity context or a nonzero id, containerView is left unchanged.
        if (ctx is Activity && containerViewId != 0) {
            containerView = ctx.findViewById(containerViewId)
        }
    }

    private fun applyFonts(view: View) {
        // Either lookup may return null, hence the safe calls below.
        val snackbarText = view.findViewById<TextView>(MaterialR.id.snackbar_text)
        val snackbarAction = view.findViewById<Button>(MaterialR.id.snackbar_action)

        // Fonts are only loaded for the views that are present
        snackbarText?.setTypeface(ThemeUtils.loadThemeFont(context, ColorAttributes.snackbarTextFont))
        snackbarAction?.setTypeface(ThemeUtils.loadThemeFont(context, ColorAttributes.snackbarActionFont))
    }

    fun destroy() {
        cancelPendingHide()
        dismissSnackbar()
        clearState()
    }

    /**
     * Example: calling ("Saved", LENGTH_SHORT, "", null) twice while the first is still shown
     * returns the same instance; changing the message to "Deleted" dismisses it and builds a new
     * one.
     */
    open fun showSnackbar(message: String, duration: Int, actionText: String, listener: View.OnClickListener?): Snackbar? {
        var snackbarToUpdate = snackbar
        val config = SnackbarConfig(duration, message, actionText)

        if (snackbarToUpdate != null) {
            // Reuse the shown snackbar only when duration, message and action text all match,
            // through data class equality, and it is shown; otherwise it is replaced.
            if (config == snackbarConfig && snackbarToUpdate.isShown) {
                return snackbarToUpdate
            } else {
                snackbarToUpdate.dismiss()
                // Dropping the old config at once keeps a later request from matching settings of
                // a snackbar already dismissed.
                snackbarConfig = null
            }
        }

        //Ensure we have a View to hold the Snackbar
        ensureContainerView()

        // The non-null assertion relies on ensureContainerView having thrown otherwise.
        snackbarToUpdate = Snackbar.make(containerView!!, message, duration)
        configureSnackbar(snackbarToUpdate, config, actionText, listener)

        snackbar = snackbarToUpdate
        // Removing any earlier runnable first keeps at most one pending; the new one runs 500 ms
        // later.
        cancelPendingHide()
        handler.postDelayed(dismissRunnable, 500)

        return snackbar
    }

    /**
     * Delegates with empty action text and no listener.
     */
    override fun showSnackbar(message: String, duration: Int): Snackbar? = showSnackbar(message, duration, "", null)

    class FragmentViewNotCreatedException(message: String) : IllegalStateException(message)

    private inner class SnackbarCallback : Snackbar.Callback() {
        override fun onDismissed(bar: Snackbar?, event: Int) = handleDismissed(bar!!, event)

        fun handleDismissed(snackbar: Snackbar, event: Int) {
            // Only reset the state when the current snackbar was dismissed
            if (snackbar == this@SnackbarViewDelegate.snackbar) {
                clearState()
            }
        }
    }

    /**
     * Data class equality over all three fields drives the reuse check in showSnackbar.
     */
    private data class SnackbarConfig(val duration: Int, val message: String, val actionText: String)

    companion object {
        private fun onActionClick(delegate: SnackbarViewDelegate, listener: View.OnClickListener?, it: View) {
            delegate.clearState()
            listener?.onClick(it)
        }

        private fun onHideTimeout(delegate: SnackbarViewDelegate) {
            delegate.dismissAnimated()
        }
    }
}
