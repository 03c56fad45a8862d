package lifecycle;

import android.widget.Toast;

/**
 * A screen part that can show short messages as toasts: fragments, dialogs, activities and their
 * delegates. The toast is shown and returned, so callers can still cancel it.
 */
public interface LifecycleListener {

    Toast showToast(String message, boolean isShortDuration);

    Toast showToast(int messageRes, boolean isShortDuration);
}
