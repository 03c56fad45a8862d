/*
 * Static setters that place dependencies into package-visible fields of ConversationsListFragment,
 * one field per method and with no checks. The field names differ from the parameters: the
 * navigator goes into userProvider, the view factory into factory, the text formatter factory into
 * avatarProvider and the list options into messageFormatter.
 */
package com.zalvalin.chat.conversationslist;

import analytics.ConversationsNavigator;
import app.search.render2.UnfilteredListOptions;
import app.spans.ChatTextFormatterFactory;

import com.zalvalin.chat.ui.CustomViewFactory;

public abstract class ConversationsListBinder
{
    public static void injectNavigator(
            final ConversationsListFragment fragment,
            final ConversationsNavigator userProvider)
    {
        fragment.userProvider = userProvider;
    }

    public static void injectActionListener(
            final ConversationsListFragment fragment,
            final CustomViewFactory viewFactory)
    {
        fragment.factory = viewFactory;
    }

    public static void injectContextBinder(
            final ConversationsListFragment fragment,
            final ChatTextFormatterFactory contextBinder)
    {
        fragment.avatarProvider = contextBinder;
    }

    public static void injectFormatter(
            final ConversationsListFragment fragment,
            final UnfilteredListOptions formatter)
    {
        fragment.messageFormatter = formatter;
    }
}
