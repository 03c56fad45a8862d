package ui;

import android.content.Context;
import android.widget.Toast;

import context.AppContextHolder;

import lifecycle.LifecycleListener;

/**
 * Displays generic toast to user.
 *
 */
public class ToastPresenter extends AppContextHolder implements LifecycleListener {

    /**
     * Makes a toast
     *
     * @param message the message to be displayed as toast
     * @param isShortDuration true to show in short time (only a few seconds) or false to show in longer time
     */
    @Override
    public Toast showToast(final String message, final boolean isShortDuration) {
        // The toast is shown here and also returned, so callers can still cancel it.
        final Toast toast = Toast.makeText(getContext(), message, isShortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }

    @Override
    protected Context prepareContext(Context context) {
        // Swaps in the application context for whatever context was passed, so toasts are not tied
        // to an activity.
        return context.getApplicationContext();
    }

    @Override
    public Toast showToast(int stringResId, boolean isShortDuration) {
        // The string is resolved first, so an unknown id throws before any toast is made.
        final String message = getContext().getString(stringResId);
        return showToast(message, isShortDuration);
    }
}
