/*
 * Adds nothing to ListPresenter: every dependency goes unchanged to the base constructor, so these
 * rows use the base class's layout and binding as they are.
 */
package searchview;

import android.app.Activity;

import app.search.render2.UnfilteredListOptions;
import emoji.EmojiTheme;
import image.loader.ImageLoader;
import lists.ListPresenter;
import reactions.ReactionsView;

/**
 * Found messages of one conversation: plain rich message rows.
 */
public class CommonListPresenter extends ListPresenter {

    public CommonListPresenter(Activity activity, ImageLoader imageLoader, ActionsListener actionsListener,
                               UnfilteredListOptions markdownRenderer, EmojiTheme emojiTheme,
                               ReactionsView reactionsView, OnItemClickListener clickListener) {
        // Arguments are handed on in the same order they arrive.
        super(activity, imageLoader, actionsListener, markdownRenderer, emojiTheme, reactionsView, clickListener);
    }
}
