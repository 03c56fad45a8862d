package scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that asks for the next page once the list is scrolled within the threshold of
 * its end. A list stacked from the end (the message lists: oldest on top, opened at the bottom)
 * ends at the top; any other list ends at the bottom. One request is made per item count: the next
 * one only after the count has changed (a page arrived).
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    protected final LinearLayoutManager layoutManager;
    private final int visibleThreshold;
    private int requestedAtCount = -1;

    public EndlessScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount == 0 || totalItemCount == requestedAtCount) {
            return;
        }
        boolean nearEnd;
        if (layoutManager.getStackFromEnd()) {
            nearEnd = dy < 0 && layoutManager.findFirstVisibleItemPosition() <= visibleThreshold;
        } else {
            nearEnd = layoutManager.findLastVisibleItemPosition() + visibleThreshold >= totalItemCount - 1;
        }
        if (nearEnd) {
            requestedAtCount = totalItemCount;
            onLoadMore(totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        onScrollStateChanged(newState);
    }

    public void onScrollStateChanged(int newState) {
    }

    /**
     * The list reached its end; totalItemsCount items are loaded.
     */
    public void onLoadMore(int totalItemsCount) {
        onLoadNextPage(totalItemsCount);
    }

    public void onLoadNextPage(int totalItems) {
        onScrolledToEnd(totalItems);
    }

    protected void onScrolledToEnd(int pageKey) {
    }
}
