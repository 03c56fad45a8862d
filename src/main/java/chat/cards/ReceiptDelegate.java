/*
 * Shows or hides the left and right indicator views of a message row according to whether the item
 * is starred. A row may lack either view, and a missing one is skipped.
 */
package chat.cards;

import android.view.View;

import app.cards.ChatMessageItem;
import app.chat.rich.BaseMessageViewHolder;
import app.ui.util.ViewAnimations;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiptDelegate extends BaseItemDelegate {
    @Override
    public void bind(BaseMessageViewHolder viewHolder, ChatMessageItem viewModel) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        View view = viewHolder.leftIndicator;
        if (view != null) {
            // Both indicators follow the same starred flag.
            ViewAnimations.setViewVisibility(view, viewModel.isStarred());
        }
        View view2 = viewHolder.rightIndicator;
        if (view2 != null) {
            ViewAnimations.setViewVisibility(view2, viewModel.isStarred());
        }
    }
}
