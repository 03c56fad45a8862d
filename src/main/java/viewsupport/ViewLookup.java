package viewsupport;

import android.view.View;
import android.view.ViewGroup;

/**
 * View lookups for the view binding classes.
 */
public final class ViewLookup {

    private ViewLookup() {}

    /**
     * Finds the view with the given id below one of the root's children; the root itself is not
     * matched. Null when the root has no children or no child holds the id.
     */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
