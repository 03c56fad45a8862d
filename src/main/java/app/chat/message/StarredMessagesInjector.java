/*
 * Static setters that each hand one dependency of StarredMessagesFragment to one of its fields,
 * one method per field. They need no particular order among themselves, and each call simply
 * overwrites the field it sets, so calling one twice keeps only the last value.
 */
package app.chat.message;

import com.zalvalin.chat.message.starred.StarredMessagesFragment;

import emoji.EmojiTheme;

import app.chat.messageactions.MessageActionsPresenter;

import image.loader.ImageLoader;

import reactions.ReactionsView;

public abstract class StarredMessagesInjector {
    public static void injectEmojiTheme(StarredMessagesFragment instance, EmojiTheme emojiTheme) {
        instance.emojiTheme = emojiTheme;
    }

    public static void injectImageDownloader(StarredMessagesFragment instance, ImageLoader imageLoader) {
        instance.imageDownloader = imageLoader;
    }

    public static void injectMessageActionsDelegate(StarredMessagesFragment instance, MessageActionsPresenter messageActionsPresenter) {
        instance.messageActionsDelegate = messageActionsPresenter;
    }

    public static void injectPresenter(StarredMessagesFragment instance, StarredMessagesPresenter starredMessagesPresenter) {
        instance.presenter = starredMessagesPresenter;
    }

    public static void injectReactionInteractor(StarredMessagesFragment instance, ReactionsView reactionsView) {
        instance.reactionInteractor = reactionsView;
    }
}
