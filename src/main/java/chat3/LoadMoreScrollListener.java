/*
 * Turns RecyclerView scroll events into two callbacks: onNearEnd when the list nears its end and
 * onScrollIdle when scrolling stops. pendingLoad blocks further requests from the moment one is
 * made until the layout manager reports more items than at the last arrival. It starts true with a
 * count of 0, so the first scroll that sees any items clears it and can request at once.
 */
package chat3;

import app.chat.conversation.PaginatorScrollListener;
import app.messages.ChatPresenter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends PaginatorScrollListener {

    private boolean pendingLoad = true;
    private final LoadMoreCallbacks callbacks;
    private final int threshold;
    private int lastItemCount;

    private void requestMore() {
        this.callbacks.onNearEnd();
    }

    private void handleIdle() {
        this.callbacks.onScrollIdle();
    }

    LoadMoreScrollListener(ChatPresenter chatPresenter, LinearLayoutManager linearLayoutManager, LoadMoreCallbacks callbacks, int threshold) {
        super(chatPresenter, linearLayoutManager, threshold);
        this.callbacks = callbacks;
        this.threshold = threshold;
        this.lastItemCount = 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int itemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // A grown item count means the pending page has arrived.
        if (this.pendingLoad && itemCount > lastItemCount) {
            this.pendingLoad = false;
            lastItemCount = itemCount;
        }
        // With threshold 20 and 50 items, a last visible position of 31 exceeds 30 and requests
        // once. If the count never grows afterwards, no further request is made.
        if (!pendingLoad && lastVisible > itemCount - threshold) {
            pendingLoad = true;
            requestMore();
        }
    }

    @Override
    public void onScrollStateChanged(int newState) {
        // Only the idle state is forwarded.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            handleIdle();
        }
    }

    interface LoadMoreCallbacks {
        void onScrollIdle();
        void onNearEnd();
    }
}
