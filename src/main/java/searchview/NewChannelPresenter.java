/*
 * Reuses ListPresenter's row binding but swaps in its own row layout, then fills that layout's
 * channel-name view with the found message's conversation title once the base binding has run.
 */
package searchview;

import android.app.Activity;
import android.widget.TextView;

import app.cards.ChatMessageItem;
import app.chat.rich.BaseMessageViewHolder;
import app.search.render2.UnfilteredListOptions;
import app.search.results.SearchResultItem;
import com.zalvalin.chat.R;
import emoji.EmojiTheme;
import image.loader.ImageLoader;
import lists.ListPresenter;
import reactions.ReactionsView;

/**
 * Found messages of every conversation: each row is headed by the conversation it is in.
 */
public class NewChannelPresenter extends ListPresenter {

    public NewChannelPresenter(Activity activity, ImageLoader imageLoader, ActionsListener actionsListener,
                               UnfilteredListOptions markdownRenderer, EmojiTheme emojiTheme,
                               ReactionsView reactionsView, OnItemClickListener clickListener) {
        super(activity, imageLoader, actionsListener, markdownRenderer, emojiTheme, reactionsView, clickListener);
    }

    @Override
    public int getLayoutResId() {
        // This layout must hold a TextView with id channel_name, since bind looks it up and sets
        // its text with no null check.
        return R.layout.feed_message_starred;
    }

    @Override
    public void bind(BaseMessageViewHolder holder, ChatMessageItem item) {
        // The base binding runs first, so the shared parts of the row are filled before the
        // conversation name is added.
        super.bind(holder, item);
        TextView conversationName = holder.itemView.findViewById(R.id.channel_name);
        // The cast requires every item bound here to be a SearchResultItem; any other
        // ChatMessageItem throws ClassCastException.
        conversationName.setText(((SearchResultItem) item).getConversationTitle());
    }
}
