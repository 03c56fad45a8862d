package scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Shows the "scroll to the newest message" button while the last row is out of sight, hides it at
 * the bottom of the list.
 */
public class FabScrollListener extends RecyclerView.OnScrollListener {
    private final FloatingActionButton fab;
    private final LinearLayoutManager layoutManager;

    public FabScrollListener(FloatingActionButton fab, LinearLayoutManager layoutManager) {
        this.fab = fab;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int last = layoutManager.getItemCount() - 1;
        if (last < 0 || layoutManager.findLastVisibleItemPosition() >= last) {
            fab.hide();
        } else {
            fab.show();
        }
    }
}
