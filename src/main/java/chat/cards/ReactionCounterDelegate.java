/*
 * Shows a message's reaction counters and turns taps on them into react or unreact calls on a
 * ReactionsView interactor. The constructor registers this delegate as the interactor's callbacks,
 * and release unregisters it. Each bind stores the last bound holder, item and context, which the
 * error callbacks use to show a toast. Recycling clears the holder and item but keeps the context
 * until release. Counters are shown only when the reaction list is not empty and isCurrentUserFlag
 * is true.
 */
package chat.cards;

import android.content.Context;
import android.widget.Toast;

import app.cards.ChatMessageItem;
import app.cards.RichMessage;
import app.chat.rich.BaseMessageViewHolder;
import app.chat.rich.MessageViewHolder;
import app.chat.rich.ReactionCountersHolder;
import app.data.params.DataParams;

import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.ui.components.view.ReactionCounterView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import emoji.EmojiTheme;

import reactions.ReactionsView;

public final class ReactionCounterDelegate implements ItemDelegate.ListenerItemDelegate, ReactionsView.ReactionsViewCallbacks {
    private final EmojiTheme emojiTheme;
    private final ReactionsView interactor;

    /**
     * Last-bound row state, shared by every row this one delegate serves; it is overwritten on
     * each bind.
     */
    private BaseMessageViewHolder viewHolder;
    private ChatMessageItem viewModel;
    private Context context;

    public ReactionCounterDelegate(EmojiTheme emojiTheme, ReactionsView interactor) {
        Intrinsics.checkNotNullParameter(emojiTheme, "emojiTheme");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.emojiTheme = emojiTheme;
        this.interactor = interactor;
        // Registration happens at construction, so release must be called to end callbacks.
        interactor.registerListener(this);
    }

    private static final Unit onReactionClicked$lambda$0(ReactionCounterDelegate this$0, MessageViewHolder viewHolder, ReactionCounterView it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Reads the holder's message at tap time, not at attach time, so the reaction applies to
        // whatever message the row currently shows.
        this$0.toggleReaction(it.getReactionId(), viewHolder.getMessage());
        return Unit.INSTANCE;
    }

    /**
     * All three of holder, item and context must be set. After clearBindings no toast appears even
     * though the context is still held. 0 is Toast.LENGTH_SHORT.
     */
    private final void showToast(int messageRes) {
        if (this.viewHolder == null) {
            return;
        }
        if (this.viewModel == null) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        Toast.makeText(context, messageRes, 0).show();
    }

    // Tapping the reaction the user already gave removes it; any other one replaces it.
    private final void toggleReaction(long reactionId, RichMessage richMessage) {
        // A row with no message ignores the tap.
        if (richMessage == null) {
            return;
        }
        if (richMessage.userReactionId == reactionId) {
            this.interactor.unreactToMessage(richMessage.messageId);
        } else {
            this.interactor.reactToMessage(richMessage.messageId, reactionId);
        }
    }

    @Override
    public void onReactError(Throwable e, long messageId) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Both react and unreact failures show the same string resource, and the message id is not
        // used.
        showToast(2131951868);
    }

    @Override
    public void onUnreactError(Throwable e, long messageId) {
        Intrinsics.checkNotNullParameter(e, "e");
        showToast(2131951868);
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void release() {
        this.interactor.unregisterListener(this);
        // Only the context is dropped here; the stored holder and item stay until the next recycle
        // or bind.
        this.context = null;
    }

    @Override
    public void onAttach(BaseMessageViewHolder viewHolder) {
        // Typeface and click listener are set on attach and on bind (RichMessageDelegate attaches
        // only a recycled holder).
        attachReactions((MessageViewHolder) viewHolder);
    }

    @Override
    public void onRecycle(BaseMessageViewHolder viewHolder) {
        clearBindings((MessageViewHolder) viewHolder);
    }

    @Override
    public void bind(BaseMessageViewHolder viewHolder, ChatMessageItem viewModel) {
        attachReactions((MessageViewHolder) viewHolder);
        bindReactions((MessageViewHolder) viewHolder, (RichMessage) viewModel);
    }

    public void bindReactions(MessageViewHolder viewHolder, RichMessage viewModel) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.viewHolder = viewHolder;
        this.viewModel = viewModel;
        // The context is taken from the attachment image view of the bound row.
        this.context = viewHolder.attachmentImage.getContext();
        Message message = viewModel.message;
        Intrinsics.checkNotNullExpressionValue(message, "message");
        List reactions = viewModel.getReactions();
        // For example, two reactions with isCurrentUserFlag false leaves the counters hidden; an
        // empty list always hides them.
        boolean showReactions = !reactions.isEmpty() && viewModel.isCurrentUserFlag();
        ReactionCountersHolder reactionCountersHolder = viewHolder.reactions;
        // Rows without a counters holder skip visibility and binding altogether.
        if (reactionCountersHolder != null) {
            reactionCountersHolder.setContainerVisible(showReactions);
            if (showReactions) {
                // Passes the message's userReactionId along with the list so the counters know the
                // current user's choice.
                reactionCountersHolder.bindReactions(reactions, message.userReactionId);
            }
        }
    }

    public void clearBindings(MessageViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The context is not cleared, so showToast still returns early because holder and item are
        // null.
        this.viewHolder = null;
        this.viewModel = null;
    }

    @Override
    public void onFlagResult(boolean flag, DataParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
    }

    @Override
    public void onValueResult(Object value, DataParams dataParams) {
        // The loaded value is cast to a List, and onReactionsLoaded only null-checks its
        // arguments.
        onReactionsLoaded((List) value, dataParams);
    }

    @Override
    public void showNoReactions() {
    }

    public void onReactionsLoaded(List data, DataParams params) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(params, "params");
    }

    @Override
    public void onReactSuccess(long messageId, long reactionId) {
    }

    public void attachReactions(final MessageViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ReactionCountersHolder reactionCountersHolder = viewHolder.reactions;
        if (reactionCountersHolder != null) {
            reactionCountersHolder.applyEmojiTypeface(this.emojiTheme);
            // The listener is replaced on each attach or bind and captures this holder, so the tap
            // handler reads that holder's message.
            reactionCountersHolder.setOnReactionClickListener(view -> onReactionClicked$lambda$0(this, viewHolder, (ReactionCounterView) view));
        }
    }
}
