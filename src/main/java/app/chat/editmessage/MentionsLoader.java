/*
 * Loads mention candidates for a conversation and submits message text edits, reporting both
 * through one registered callback. A load reads the chat from cache, moves the list to ioExecutor,
 * fetches the conversation there to learn whether it is a pair, filters the list with
 * MentionFilter and posts the result back through mainExecutor. Edits go straight to the message
 * repository, and their outcome is routed to the same callback. loadMentions must run first
 * because it sets the callback, and clear drops the callback and disposes both job holders.
 */
package app.chat.editmessage;

import android.content.Context;

import app.account2.AccountPrefs;
import app.chat.mention.MentionFilter;
import app.data.request.DisposableHolder;

import chat.message.MessageRepository;
import chat.repository.ChatListRepository;
import chat.repository.ChatRequestRepository;

import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.data.repository.request.DataStrategy;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Provides access to mentions for the purpose of editing an existing message and notifies a
 * callback when the process is complete.
 *
 * <p>See {@link #loadMentions(long, MentionsLoaderCallback)} and
 * {@link #editMessage(long, String)}.</p>
 */
public class MentionsLoader {

    private final Executor ioExecutor;
    private final Executor mainExecutor;
    private final MentionFilter mentionFilter;

    private final ChatRequestRepository conversationRepository;
    private final ChatListRepository mentionRepository;
    private final MessageRepository messageRepository;

    /**
     * Set by loadMentions and nulled by clear; each notify method checks it, so results arriving
     * after clear are dropped.
     */
    private MentionsLoaderCallback listener;

    private final DisposableHolder loadJobs = new DisposableHolder();
    private final DisposableHolder updateJobs = new DisposableHolder();

    private void onMentionsFetched(long conversationId, List people) {
        processInBackground(conversationId, people);
    }

    private void notifyLoadFailed(final Throwable e) {
        if (listener != null) {
            listener.onMentionsError(e);
        }
    }

    /**
     * Builds the MentionFilter from the context and the current account's user id, then delegates
     * to the other constructor.
     */
    MentionsLoader(Context context,
                   ChatRequestRepository conversationRepository,
                   ChatListRepository mentionRepository,
                   MessageRepository messageRepository,
                   AccountPrefs accountPrefs,
                   Executor ioExecutor,
                   Executor mainExecutor) {
        this(conversationRepository, mentionRepository, messageRepository,
                ioExecutor, mainExecutor,
                new MentionFilter(context, accountPrefs.getUserId()));
    }

    private void notifyMentionsLoaded(final List mentions) {
        if (listener != null) {
            listener.onMentionsLoaded(mentions);
        }
    }

    /**
     * Runs on ioExecutor, so the blocking get() on the conversation future waits there. Any
     * exception while fetching the conversation is reported as a load error, and no mentions are
     * sent.
     */
    private void filterMentions(long channelId, List mentions) {
        final Conversation conversationObj;
        try {
            Future<Conversation> conversationFuture = conversationRepository
                    .setStarred(channelId, false).toFuture();
            conversationObj = conversationFuture.get();
        } catch (Exception e) {
            reportLoadError(e);
            return;
        }
        // A pair conversation gives isGroupConversation false and anything else gives true; the
        // filter receives that flag together with the unfiltered list.
        boolean isGroupConversation = !conversationObj.isPair();
        List filteredMentions = mentionFilter.filter(mentions, isGroupConversation);
        reportMentions(filteredMentions);
    }

    /**
     * Both report methods pass their work to mainExecutor, so the callback methods run there
     * rather than on the I/O thread.
     */
    private void reportLoadError(final Throwable t) {
        mainExecutor.execute(() -> notifyLoadFailed(t));
    }

    private void reportMentions(final List mentions) {
        mainExecutor.execute(() -> notifyMentionsLoaded(mentions));
    }

    /**
     * Called from the presenter's onViewDestroyed2; after this, pending notifications find no
     * listener.
     */
    void clear() {
        listener = null;
        loadJobs.dispose();
        updateJobs.dispose();
    }

    /**
     * A new edit disposes the previous update job first; success and error are routed to the
     * listener through notifyEditSucceeded and notifyEditFailed.
     */
    void editMessage(long messageId, String newText) {
        updateJobs.dispose();
        updateJobs.replace(
                messageRepository.updateMessageText(messageId, newText)
                        .onSuccess(result -> notifyEditSucceeded((Boolean) result))
                        .onError(this::notifyEditFailed)
                        .build()
        );
    }

    /**
     * Reads the conversation's chat from cache only; a successful result is cast to a List and
     * handed to the background filtering path.
     */
    void loadMentions(long conversationId, MentionsLoaderCallback c) {
        listener = c;
        loadJobs.dispose();
        loadJobs.replace(
                mentionRepository.getChatById(conversationId)
                        .withStrategy(DataStrategy.cacheOnly)
                        .onSuccess(chat -> onMentionsFetched(conversationId, (List) chat))
                        .onError(listener::onMentionsError)
                        .build()
        );
    }

    void notifyEditFailed(Exception e) {
        if (listener != null) {
            listener.onEditFailed(e);
        }
    }

    void notifyEditSucceeded(boolean success) {
        if (listener != null) {
            listener.onEditSucceeded();
        }
    }

    void processInBackground(final long conversationId, final List mentions) {
        ioExecutor.execute(() -> filterMentions(conversationId, mentions));
    }

    MentionsLoader(ChatRequestRepository conversationRepository,
                   ChatListRepository mentionRepository,
                   MessageRepository messageRepository,
                   Executor ioExecutor,
                   Executor mainExecutor,
                   MentionFilter mentionFilter) {
        this.conversationRepository = conversationRepository;
        this.mentionRepository = mentionRepository;
        this.messageRepository = messageRepository;
        this.ioExecutor = ioExecutor;
        this.mainExecutor = mainExecutor;
        this.mentionFilter = mentionFilter;
    }

    interface MentionsLoaderCallback {
        /**
         * A successful edit operation was performed.
         */
        void onEditSucceeded();

        /**
         * The list of mentions is available.
         *
         * @param mentions The list of filtered mentions
         */
        void onMentionsLoaded(List mentions);

        /**
         * An error occurred attempting to load the mentions list.
         *
         * @param t Throwable describing the error
         */
        void onMentionsError(Throwable t);

        /**
         * An error occurred attempting to perform the request to update the message.
         *
         * @param t The error
         */
        void onEditFailed(Throwable t);
    }
}
