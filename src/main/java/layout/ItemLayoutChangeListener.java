package layout;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a scrolled-to row in place while a row between it and the list's anchored edge changes
 * height (an image loading late). One listener per position: equal listeners replace each other.
 */
public class ItemLayoutChangeListener implements View.OnLayoutChangeListener {

    private final int position;
    private final RecyclerView recyclerView;

    public ItemLayoutChangeListener(int position, RecyclerView recyclerView) {
        this.position = position;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int delta = (bottom - top) - (oldBottom - oldTop);
        if (delta == 0 || oldBottom == oldTop) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        boolean fromEnd = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getStackFromEnd();
        recyclerView.scrollBy(0, fromEnd ? -delta : delta);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemLayoutChangeListener
                && ((ItemLayoutChangeListener) o).position == position
                && ((ItemLayoutChangeListener) o).recyclerView == recyclerView;
    }

    @Override
    public int hashCode() {
        return position;
    }
}
