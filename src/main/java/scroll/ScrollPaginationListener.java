package scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a message list at its newest row: when rows are added at the end while the list showed
 * its former last row, it scrolls to the new last row.
 */
public class ScrollPaginationListener extends RecyclerView.AdapterDataObserver {
    private final LinearLayoutManager layoutManager;

    public ScrollPaginationListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        int total = layoutManager.getItemCount();
        boolean appended = positionStart + itemCount >= total;
        if (appended && layoutManager.findLastVisibleItemPosition() >= positionStart - 1) {
            layoutManager.scrollToPosition(total - 1);
        }
    }
}
