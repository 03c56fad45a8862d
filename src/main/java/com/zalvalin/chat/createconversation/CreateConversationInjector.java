/*
 * Seven static setters, each writing one dependency into the matching package-private field of
 * CreateConversationActivity. Each parameter name matches its field name but not its type; for
 * example, injectMentionCache takes a ConversationsNavigator.
 */
package com.zalvalin.chat.createconversation;

import app.chat.conversation2.ConversationPreferences;
import analytics.ConversationsNavigator;
import app.account2.AccountPrefs;
import chat.PersonDataSource;
import conversation.ConversationContract;
import person.request.PersonRequests;
import emoji.EmojiTheme;

public abstract class CreateConversationInjector
{
    /**
     * mentionCache is the one field onCreate does not pass to the presenter; sendMessage uses it
     * to record each send-button click.
     */
    public static void injectMentionCache(CreateConversationActivity instance,
            ConversationsNavigator mentionCache)
    {
        instance.mentionCache = mentionCache;
    }


    public static void injectMessageSender(CreateConversationActivity instance,
            ConversationPreferences messageSender)
    {
        instance.messageSender = messageSender;
    }


    /**
     * These values must all be set before onCreate builds the presenter from them.
     */
    public static void injectDraftStore(CreateConversationActivity instance,
            ConversationContract draftStore)
    {
        instance.draftStore = draftStore;
    }


    public static void injectFileUploader(CreateConversationActivity instance,
            AccountPrefs fileUploader)
    {
        instance.fileUploader = fileUploader;
    }


    public static void injectAttachmentRepository(CreateConversationActivity instance,
            EmojiTheme attachmentRepository)
    {
        instance.attachmentRepository = attachmentRepository;
    }


    public static void injectMentionProvider(CreateConversationActivity instance,
            PersonDataSource mentionProvider)
    {
        instance.mentionProvider = mentionProvider;
    }


    public static void injectTypingNotifier(CreateConversationActivity instance,
            PersonRequests typingNotifier)
    {
        instance.typingNotifier = typingNotifier;
    }
}
