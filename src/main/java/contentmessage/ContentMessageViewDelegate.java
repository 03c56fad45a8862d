package contentmessage;

import com.zalvalin.ui.components.view.android.snackbar.SnackbarViewDelegate;

import context.ContextHolder;

/**
 * Holds the screen context for content messages, which are shown through the screen's snackbar.
 */
public class ContentMessageViewDelegate extends ContextHolder {

    protected final SnackbarViewDelegate snackbarViewDelegate;

    public ContentMessageViewDelegate(SnackbarViewDelegate snackbarViewDelegate) {
        this.snackbarViewDelegate = snackbarViewDelegate;
    }
}
