/*
 * Assigns the fragment's injected collaborators from outside: each static method writes one
 * package-private field of the given ViewConversationFragment, with no null check and no state of
 * its own. This works only because the fragment leaves those fields non-private and both classes
 * share a package. presenter and controller must be assigned before the fragment's onAttach uses
 * them in initController and bindView.
 */
package com.zalvalin.chat.viewconversation;

import app.chat.conversation.ConversationViewPresenter;
import app.chat.messageactions.MessageActionsPresenter;
import chat.repository.ChatRequestRepository;
import com.zalvalin.chat.ui.CustomViewFactory;
import emoji.EmojiTheme;
import image.loader.ImageLoader;
import reactions.ReactionsView;

public abstract class ViewConversationFragmentInjector {
    public static void setEventBus(ViewConversationFragment instance, ChatRequestRepository eventBus) {
        instance.eventBus = eventBus;
    }

    public static void setViewFactory(ViewConversationFragment instance, CustomViewFactory viewFactory) {
        instance.viewFactory = viewFactory;
    }

    public static void setStickerProvider(ViewConversationFragment instance, EmojiTheme stickerProvider) {
        instance.stickerProvider = stickerProvider;
    }

    public static void setAttachmentLoader(ViewConversationFragment instance, ImageLoader attachmentLoader) {
        instance.attachmentLoader = attachmentLoader;
    }

    public static void setController(ViewConversationFragment instance, MessageActionsPresenter controller) {
        instance.controller = controller;
    }

    public static void setPresenter(ViewConversationFragment instance, ConversationViewPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void setAvatarLoader(ViewConversationFragment instance, ReactionsView avatarLoader) {
        instance.avatarLoader = avatarLoader;
    }
}
