package scrolling;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.KeyboardUtils;

/**
 * Hides the activity's soft keyboard (e.g. of the search box) once the user starts dragging the
 * list.
 */
public class ActivityScrollListener extends RecyclerView.OnScrollListener {
    private final Activity activity;

    public ActivityScrollListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            KeyboardUtils.hideKeyboard(activity);
        }
    }
}
