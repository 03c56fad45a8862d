/*
 * Configures a message list module with fixed settings. The constructor passes three -1L values to
 * MessageListModule, and createOptions returns options with both flags true. createListener
 * returns a listener whose every action is empty, so resend, quote, mention, star, unstar, details
 * and delete all do nothing here.
 */
package chat.di;

import androidx.fragment.app.FragmentActivity;

import app.presenter.api.PresenterContract;

import app.search.render2.UnfilteredListOptions;

import app.chat.messageactions.MessageActionListener;

import app.cards.ChatMessageItem;

import app.chat.messagelist.MessageListModule;

public class ChatModule extends MessageListModule {
    public ChatModule(final FragmentActivity fragment, final PresenterContract callback) {
        super(fragment, callback, -1L, -1L, -1L);
    }

    /**
     * A new options object is created on each call.
     */
    public UnfilteredListOptions createOptions() {
        return new UnfilteredListOptions(true, true);
    }

    /**
     * A new anonymous listener is created on each call, so callers never share one instance.
     */
    public MessageActionListener createListener() {
        return new MessageActionListener() {
            @Override
            public void onResendMessage(final ChatMessageItem item) {
            }

            @Override
            public void onQuoteMessage(final ChatMessageItem item) {
            }

            @Override
            public void onMentionAuthor(final ChatMessageItem item) {
            }

            @Override
            public void onUnstarMessage(final ChatMessageItem item) {
            }

            @Override
            public void onStarMessage(final ChatMessageItem item) {
            }

            @Override
            public void onShowMessageDetails(final ChatMessageItem item) {
            }

            @Override
            public void onDeleteMessage(final ChatMessageItem item) {
            }
        };
    }
}
