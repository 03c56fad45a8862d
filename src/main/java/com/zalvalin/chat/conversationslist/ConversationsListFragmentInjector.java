package com.zalvalin.chat.conversationslist;

import analytics.ConversationsNavigator;
import app.search.render2.UnfilteredListOptions;
import app.spans.ChatTextFormatterFactory;
import com.zalvalin.chat.ui.CustomViewFactory;

/**
 * Field setters for what every conversation list tab (channels, timeline) gets injected.
 */
public abstract class ConversationsListFragmentInjector {

    public static void injectMessageFormatter(ConversationsListFragment fragment, UnfilteredListOptions messageFormatter) {
        fragment.messageFormatter = messageFormatter;
    }

    public static void injectAvatarProvider(ConversationsListFragment fragment, ChatTextFormatterFactory avatarProvider) {
        fragment.avatarProvider = avatarProvider;
    }

    public static void injectUserProvider(ConversationsListFragment fragment, ConversationsNavigator userProvider) {
        fragment.userProvider = userProvider;
    }

    public static void injectFactory(ConversationsListFragment fragment, CustomViewFactory factory) {
        fragment.factory = factory;
    }
}
