/*
 * Infers whether the soft keyboard is open by comparing a root view's height with an anchor view's
 * height on each global layout pass. It reports changes to a single listener. The shown flag only
 * flips on a real transition, so repeated layouts in the same state notify nothing. detach clears
 * the listener and both views and removes the layout listener from the anchor's tree observer.
 */
package keyboard;

import app.ui.util.KeyboardUtils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicBoolean;

public class KeyboardVisibilityDetector {

    private View rootView;
    private View anchorView;
    private Listener listener;

    /**
     * Kept in a field so that detach removes this exact listener instance.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            this::checkKeyboard;

    private final AtomicBoolean keyboardShown = new AtomicBoolean(false);

    public KeyboardVisibilityDetector() {
    }

    private void checkKeyboard() {
        // Does nothing before both views are set, and after detach.
        if (rootView == null || anchorView == null) return;

        int rootHeight = rootView.getHeight();
        int anchorHeight = anchorView.getHeight();

        // Example: root 1920 px and anchor 1000 px give a difference of 920. If dpToPx turns 200dp
        // into 400 px, the keyboard counts as shown.
        int heightDifference = rootHeight - anchorHeight;

        Resources resources = anchorView.getResources();

        // a height difference above 200dp is taken as an open keyboard
        if (heightDifference > KeyboardUtils.dpToPx(resources, 200f)) {
            notifyKeyboardShown();
        } else {
            notifyKeyboardHidden();
        }
    }

    private void notifyKeyboardShown() {
        // compareAndSet lets only the first shown result after a hidden state reach the listener.
        if (keyboardShown.compareAndSet(false, true)) {
            if (listener != null) {
                listener.onKeyboardShown();
            }
        }
    }

    private void notifyKeyboardHidden() {
        if (keyboardShown.compareAndSet(true, false)) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    public boolean isKeyboardShown() {
        return keyboardShown.get();
    }

    public void detach() {
        listener = null;
        rootView = null;

        if (anchorView != null) {
            ViewTreeObserver observer = anchorView.getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(layoutListener);
            anchorView = null;
        }
    }

    public interface Listener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }
}
