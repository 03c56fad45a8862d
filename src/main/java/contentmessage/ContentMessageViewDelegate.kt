package contentmessage

import com.zalvalin.ui.components.view.android.snackbar.SnackbarViewDelegate
import context.ContextHolder

/**
 * Holds the screen context for content messages, which are shown through the screen's snackbar.
 */
open class ContentMessageViewDelegate(
    protected val snackbarViewDelegate: SnackbarViewDelegate
) : ContextHolder()
