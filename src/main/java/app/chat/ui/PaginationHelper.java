/*
 * Scroll listener that tracks whether message paging has reached its end and whether the last list
 * item is fully visible.
 */
package app.chat.ui;

import scroll.EndlessScrollListener;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

public abstract class PaginationHelper extends EndlessScrollListener {

    public PaginationHelper(LinearLayoutManager layoutManager, int visibleThreshold) {
        super(layoutManager, visibleThreshold);
    }

    private boolean reachedEnd;
    /** Returns the number of messages expected in a full page.
     *
     * @return The number of messages per request
     */
    protected int getPageSize() {
        return 40;
    }

    public boolean isLastItemVisible() {
        int totalItemCount = layoutManager.getItemCount();
        // For ten items the target is index 9. An empty list gives -1, which max clamps to 0.
        int visibleThreshold = Math.max(0,totalItemCount-1);
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

        return visibleThreshold == lastVisibleItemPosition;
    }

    public boolean isEndReached() {
        return reachedEnd;
    }

    public void onPageLoaded(List resultList, boolean isRefresh, boolean isLoadingFinished) {
        boolean isResultPartial = resultList.size() < getPageSize();
        // Only a non-refresh, finished load shorter than a page ends paging, for example 25 items
        // of 40. The flag is never cleared once set.
        if (!isRefresh && isLoadingFinished && isResultPartial) reachedEnd = true;
    }
}
