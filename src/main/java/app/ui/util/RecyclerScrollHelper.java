package app.ui.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScrollHelper {

    /**
     * proximityThreshold counts item positions. With an empty list, lastPosition is 0 and is still
     * the scroll target.
     */
    public static void scrollToLastIfNeeded(LinearLayoutManager layoutManager, RecyclerView recyclerView, int proximityThreshold) {

        int lastPosition = Math.max(0, layoutManager.getItemCount() - 1); // Position of the last item, or 0 when the list is empty.
        // Example: 50 items give lastPosition 49. With findLastVisibleItemPosition returning 45 and a threshold of 10, 4 <
        // 10, so smoothScrollToPosition is used.
        boolean isNearBottom = (lastPosition - layoutManager.findLastVisibleItemPosition() < proximityThreshold);

        if (isNearBottom) {
            recyclerView.smoothScrollToPosition(lastPosition);
        } else {
            recyclerView.scrollToPosition(lastPosition);
        }
    }


    /**
     * Scrolls to the first position, choosing the scroll call by whether the first visible
     * item is within {@code proximityThreshold} of the top.
     */
    public static void scrollToFirstIfNeeded(LinearLayoutManager layoutManager, RecyclerView recyclerView, int proximityThreshold) {
        boolean isNearTop = (layoutManager.findFirstVisibleItemPosition() < proximityThreshold);
        if (isNearTop) {
            recyclerView.smoothScrollToPosition(0);
        } else {
            recyclerView.scrollToPosition(0);
        }
    }
}
