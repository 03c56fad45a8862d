/*
 * Builds a MentionsLoader through its seven-argument constructor, which derives the MentionFilter
 * from the context and the account's user id; every argument is passed through unchanged.
 */
package app.chat.editmessage;

import android.content.Context;

import app.account2.AccountPrefs;
import app.di.Provider;

import chat.message.MessageRepository;
import chat.repository.ChatListRepository;
import chat.repository.ChatRequestRepository;

import java.util.concurrent.Executor;

public abstract class MentionsLoaderFactory implements Provider {

    /**
     * Parameters are forwarded in the order the constructor declares them, so changing either
     * signature means changing the other.
     */
    public static MentionsLoader create(
            Context context,
            ChatRequestRepository conversationRepository,
            ChatListRepository mentionRepository,
            MessageRepository messageRepository,
            AccountPrefs accountPrefs,
            Executor ioExecutor,
            Executor mainExecutor) {
        return new MentionsLoader(
                context,
                conversationRepository,
                mentionRepository,
                messageRepository,
                accountPrefs,
                ioExecutor,
                mainExecutor
        );
    }
}
