package errorview

import com.google.android.material.snackbar.Snackbar
import com.zalvalin.ui.components.view.android.snackbar.SnackbarViewDelegate
import context.ContextHolder
import errors.ScreenErrorHandler
import ui.ToastPresenter

/**
 * Shows a screen's error messages: in the screen's snackbar when it has a view to hold one,
 * otherwise as a toast.
 */
open class ErrorViewDelegate(
    private val snackbarViewDelegate: SnackbarViewDelegate,
    private val toastViewDelegate: ToastPresenter
) : ContextHolder() {

    open fun showErrorMessage(errorType: ScreenErrorHandler.ErrorType, stringResId: Int) {
        when (errorType) {
            ScreenErrorHandler.ErrorType.GENERAL -> showGeneralError(stringResId)
        }
    }

    private fun showGeneralError(stringResId: Int) {
        val context = context ?: return
        try {
            snackbarViewDelegate.showSnackbar(context.getString(stringResId), Snackbar.LENGTH_LONG)
        } catch (e: SnackbarViewDelegate.FragmentViewNotCreatedException) {
            toastViewDelegate.showToast(stringResId, false)
        }
    }
}
