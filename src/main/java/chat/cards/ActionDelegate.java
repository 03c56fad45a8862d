/*
 * Binds the link card of a rich message into the quote area of a message row, and sends taps on
 * one view in that row to a callback given at construction. The generic bind casts the holder and
 * item to the message types and hands off to bindAction, which fills the quote text, the subtitle
 * and the click listener from the card. A message without a link card leaves the row as it is.
 */
package chat.cards;

import android.view.View;

import app.cards.ChatMessageItem;
import app.cards.LinkCard;
import app.cards.RichMessage;
import app.chat.rich.BaseMessageViewHolder;
import app.chat.rich.MessageViewHolder;
import app.ui.util.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import theme.color.ColorExtensionsKt;

import K4.b_2;

public final class ActionDelegate extends BaseItemDelegate.AbstractItemDelegate {
    /**
     * Gets the card from the most recent bindAction on the row whose view was tapped.
     */
    private final Function1<? super LinkCard, Unit> onClick;

    public ActionDelegate(Function1<? super LinkCard, Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = onClick;
    }

    private static final void onItemClick$lambda$0(ActionDelegate this$0, LinkCard linkCard, View view) {
        this$0.onClick.invoke(linkCard);
    }

    private final void bindSubtitle(MessageViewHolder messageViewHolder, CharSequence subtitle) {
        // A null subtitle hides the author line, and setText still runs with that null so the old
        // text is cleared too.
        ViewExtensionsKt.setViewVisible(messageViewHolder.quoteAuthor, subtitle != null);
        messageViewHolder.quoteAuthor.setText(subtitle);
    }

    @Override
    public void bind(BaseMessageViewHolder viewHolder, ChatMessageItem viewModel) {
        // Any holder or item that is not the message-specific type fails this cast with
        // ClassCastException.
        bindAction((MessageViewHolder) viewHolder, (RichMessage) viewModel);
    }

    public void bindAction(MessageViewHolder viewHolder, RichMessage viewModel) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        final LinkCard linkCard = viewModel.linkCard;
        // With no link card, nothing on the holder is touched, including visibility and listeners.
        if (linkCard == null) {
            return;
        }
        // 0 is View.VISIBLE.
        viewHolder.quoteContainer.setVisibility(0);
        ColorExtensionsKt.setViewBackground(viewHolder.quoteContainer, b_2.SURFACE_1);
        viewHolder.quoteText.setText(linkCard.getDescription());
        bindSubtitle(viewHolder, linkCard.getTitle());
        // The listener is replaced on every bind and captures this bind's card, so a tap reports
        // the card last bound to this row.
        viewHolder.itemView.findViewById(2131362253).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActionDelegate.onItemClick$lambda$0(ActionDelegate.this, linkCard, view);
            }
        });
    }
}
