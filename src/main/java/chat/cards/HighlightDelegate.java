/*
 * Flashes the background of a message row when its item is marked for highlight. The row first
 * gets the highlight colour, then after a 3000 ms delay fades over 600 ms back to the normal theme
 * colour. When the fade ends or the row is recycled, the highlight is cleared and the item's
 * pending flag is reset. One animator serves every row this delegate binds, so a new start moves
 * its listeners to the new row.
 */
package chat.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.animation.DecelerateInterpolator;

import app.cards.ChatMessageItem;
import app.chat.rich.BaseMessageViewHolder;
import app.ui.util.ThemeUtils;

public class HighlightDelegate extends BaseItemDelegate {
    private final int highlightColor;
    /**
     * Shared by all rows; its update and end listeners are swapped on each start.
     */
    private final ValueAnimator highlightAnimator;

    public HighlightDelegate(Resources.Theme theme) {
        this.highlightColor = ThemeUtils.resolveThemeInt(theme, 2130968910);
        int normalColor = ThemeUtils.resolveThemeInt(theme, 2130968919);
        // ArgbEvaluator blends the two packed colour ints channel by channel, not as plain
        // integers.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), this.highlightColor, normalColor);
        this.highlightAnimator = animator;
        animator.setStartDelay(3000L);
        animator.setDuration(600L);
        animator.setInterpolator(new DecelerateInterpolator());
    }

    private void stopHighlight(final BaseMessageViewHolder viewHolder) {
        ChatMessageItem message = viewHolder.getMessage();
        // Rows with no message or no pending highlight return here, so the shared animator is
        // cancelled only for a row that is still pending.
        if (message == null || !message.isPendingHighlight()) {
            return;
        }
        // Cancelling first stops the animator from writing colours onto the view before the
        // highlight is cleared.
        this.highlightAnimator.cancel();
        viewHolder.clearHighlight();
        message.setPendingHighlight(false);
    }

    private void startHighlight(final BaseMessageViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundColor(this.highlightColor);
        // Fade the background from the highlight colour back to the normal colour.
        this.highlightAnimator.removeAllUpdateListeners();
        this.highlightAnimator.removeAllListeners();
        this.highlightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                viewHolder.itemView.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        this.highlightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end of the fade clears the highlight through the same path that recycling
                // uses.
                stopHighlight(viewHolder);
            }
        });
        this.highlightAnimator.start();
    }

    @Override
    public void onRecycle(BaseMessageViewHolder viewHolder) {
        stopHighlight(viewHolder);
    }

    @Override
    public void bind(BaseMessageViewHolder viewHolder, ChatMessageItem viewModel) {
        // Items that are not pending do nothing here, so their background is not reset by bind.
        if (viewModel.isPendingHighlight()) {
            startHighlight(viewHolder);
        }
    }
}
