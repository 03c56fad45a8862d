package lists;

import android.app.Activity;

import app.cards.ChatMessageItem;
import app.chat.rich.BaseMessageViewHolder;
import app.chat.rich.RichMessageDelegate;
import app.search.render2.UnfilteredListOptions;
import emoji.EmojiTheme;
import image.loader.ImageLoader;
import reactions.ReactionsView;

/**
 * Shows found messages as rich message rows. A tap on a row goes to the click listener, a long
 * press and the cards to the actions listener.
 */
public abstract class ListPresenter extends RichMessageDelegate {

    private final OnItemClickListener clickListener;

    protected ListPresenter(Activity activity, ImageLoader imageLoader, ActionsListener actionsListener,
                            UnfilteredListOptions markdownRenderer, EmojiTheme emojiTheme,
                            ReactionsView reactionsView, OnItemClickListener clickListener) {
        super(activity, imageLoader, actionsListener, markdownRenderer, emojiTheme, reactionsView);
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(BaseMessageViewHolder holder, int position, ChatMessageItem item) {
        clickListener.onItemClick(item);
    }

    public interface OnItemClickListener {
        void onItemClick(ChatMessageItem item);
    }
}
