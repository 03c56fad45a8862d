package screen;

import com.google.android.material.snackbar.Snackbar;

/**
 * A screen that can show a message in a snackbar. The snackbar may be null when the screen has no
 * view to hold it yet.
 */
public interface ScreenMessages {

    Snackbar showSnackbar(String message, int duration);
}
