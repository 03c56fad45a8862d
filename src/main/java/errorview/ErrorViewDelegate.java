package errorview;

import android.content.Context;

import com.google.android.material.snackbar.Snackbar;
import com.zalvalin.ui.components.view.android.snackbar.SnackbarViewDelegate;

import context.ContextHolder;
import errors.ScreenErrorHandler;
import ui.ToastPresenter;

/**
 * Shows a screen's error messages: in the screen's snackbar when it has a view to hold one,
 * otherwise as a toast.
 */
public class ErrorViewDelegate extends ContextHolder {

    private final SnackbarViewDelegate snackbarViewDelegate;
    private final ToastPresenter toastViewDelegate;

    public ErrorViewDelegate(SnackbarViewDelegate snackbarViewDelegate, ToastPresenter toastViewDelegate) {
        this.snackbarViewDelegate = snackbarViewDelegate;
        this.toastViewDelegate = toastViewDelegate;
    }

    public void showErrorMessage(ScreenErrorHandler.ErrorType errorType, int stringResId) {
        switch (errorType) {
            case GENERAL:
                showGeneralError(stringResId);
                break;
        }
    }

    private void showGeneralError(int stringResId) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        try {
            snackbarViewDelegate.showSnackbar(context.getString(stringResId), Snackbar.LENGTH_LONG);
        } catch (SnackbarViewDelegate.FragmentViewNotCreatedException e) {
            toastViewDelegate.showToast(stringResId, false);
        }
    }
}
