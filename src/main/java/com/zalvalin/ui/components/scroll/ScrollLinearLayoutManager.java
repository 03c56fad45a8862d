/*
 * Brings a chosen RecyclerView item to the vertical centre in two phases. First,
 * scrollToPositionDeferred records the target and jumps to it with offset 0. Then
 * onLayoutCompleted shifts the list so the item sits mid-view. The pending position and the smooth
 * flag link the two phases, and the next completed layout consumes them. For a smooth request,
 * layout-change listeners are also added to the items between the visible edge and the target.
 */
package com.zalvalin.ui.components.scroll;

import layout.ItemLayoutChangeListener;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLinearLayoutManager extends LinearLayoutManager {

    private int pendingPosition = RecyclerView.NO_POSITION;
    private boolean pendingSmoothScroll = false;

    private final RecyclerView recyclerView;

    public ScrollLinearLayoutManager(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    private void attachLayoutListeners() {
        // Without stackFromEnd the range runs from the first visible item up to the target,
        // excluding it: first visible 3 and target 7 give 3 to 6. With stackFromEnd it runs from
        // just after the target through the last visible item: target 7 and last visible 10 give 8
        // to 10.
        int start = getStackFromEnd() ? pendingPosition + 1 : findFirstVisibleItemPosition();
        int end   = getStackFromEnd() ? findLastVisibleItemPosition()  + 1 : pendingPosition;

        for (int i = start; i < end; i++) {
            View child = findViewByPosition(i);
            if (child != null) {
                ItemLayoutChangeListener listener = new ItemLayoutChangeListener(i, recyclerView);
                // Removal matches by equals, so it clears an earlier listener only when
                // ItemLayoutChangeListener treats the two as equal.
                child.removeOnLayoutChangeListener(listener);
                child.addOnLayoutChangeListener(listener);
            }
        }
    }

    private int getScreenY(View view) {
        int screenPosition[] = new int[2];
        // Absolute screen Y values let the child's offset inside the list come from a simple
        // subtraction.
        view.getLocationOnScreen(screenPosition);
        return screenPosition[1];
    }

    private void scrollToPendingPosition() {
        if (pendingPosition != RecyclerView.NO_POSITION) {
            // Half of getHeight().
            int height = getHeight() / 2;
            View child = findViewByPosition(pendingPosition);
            if (child != null) {
                int diffBetween = getScreenY(recyclerView);
                int diffBetween2 = getScreenY(child);
                // Example: the list is at y=100, the child at y=300, getHeight() is 800 and the child is
                // 100 tall. Then 100-300+400-50=150, so the view scrolls by -150. Negative results
                // are clamped to 0.
                int scrollDiff = Math.max(diffBetween - diffBetween2 + height - (child.getHeight() / 2),0);

                // The clamped, negated amount only ever scrolls back toward earlier content, which
                // moves the item down toward the centre.
                recyclerView.scrollBy(0,  -scrollDiff  );
                if (pendingSmoothScroll) {
                    attachLayoutListeners();
                    pendingSmoothScroll = false;
                }
            }
        }
        // Cleared even when the target view was not found, so each request gets exactly one
        // attempt.
        pendingPosition = RecyclerView.NO_POSITION;
    }

    /**
     * Stores the target before calling scrollToPositionWithOffset, so the next completed layout can adjust it.
     */
    public void scrollToPositionDeferred(int position, boolean smoothScroll) {
        pendingPosition       = position;
        pendingSmoothScroll   = smoothScroll;
        scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Runs after every layout pass. The super call comes first so the adjustment works on the
        // finished layout.
        scrollToPendingPosition();
    }

}
