/*
 * Applies reaction-count update frames to a cached message. It parses the frame, checks the
 * message with a cache-only repository request, then runs a fetch-by-ids request with the frame's
 * reactions. When the reacting user is the signed-in user it also runs a cache-only request with
 * the frame's reaction id. Whatever happens during that update, a MessageReactionsUpdated event
 * for the frame's conversation and message is posted afterwards.
 */
package app.chat.socket;

import app.account2.AccountPrefs;
import app.request3.DataRequestFactory;

import chat.events.ChatEvent;
import chat.events.ContextHelper;
import chat.message.MessageRepository;

import com.google.gson.Gson;
import com.zalvalin.chat.data.access.message.event.MessageUpdatedEvent;
import com.zalvalin.chat.data.websocket.message.incoming.MessageReactionsUpdatedFrame;
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;
import com.zalvalin.data.repository.request.DataStrategy;

public class MessageReactionsFrameHandler implements WebSocketFrameHandler {

    private final Gson gson;
    private final AccountPrefs accountPrefs;
    private final MessageRepository messageRepo;
    private final DataRequestFactory requestFactory;
    private final ContextHelper bus;

    MessageReactionsFrameHandler(final Gson gson, final AccountPrefs accountPrefs,
                                 final MessageRepository messageRepo, final DataRequestFactory requestFactory, final ContextHelper bus) {
        this.gson = gson;
        this.accountPrefs = accountPrefs;
        this.messageRepo = messageRepo;
        this.requestFactory = requestFactory;
        this.bus = bus;
    }

    @Override
    public void handle(final WebSocketFrame frame) {
        final MessageReactionsUpdatedFrame reactionsUpdatedFrame =
                gson.fromJson(frame.getContents(),
                        MessageReactionsUpdatedFrame.class);

        // Failures in updateReactions are logged and swallowed, so the event below is still
        // posted.
        try {
            updateReactions(reactionsUpdatedFrame);
        } catch (final Exception e) {
            wh.a_2.n(e, "Failed to update reaction counts for message id: %d", reactionsUpdatedFrame.messageId);
        }

        bus.post(ChatEvent.MessageReactionsUpdated,
                new MessageUpdatedEvent(reactionsUpdatedFrame.conversationId,
                        reactionsUpdatedFrame.messageId));
    }

    @Override
    public boolean accepts(final String type) {
        return ("message-reactions.updated").equals(type);
    }

    /**
     * Compares the frame's user id with the one stored in account prefs. For another user's
     * reaction the reaction id step is skipped.
     */
    private boolean isCurrentUser(final long userId) {
        return accountPrefs.getUserId() == userId;
    }

    private void updateReactionId(final long messageId, final long reactionId) {
        // The request is limited to local caches by cacheOnly, and executeSync waits for it to
        // finish.
        messageRepo.unpinMessage(messageId, reactionId)
                .withStrategy(DataStrategy.cacheOnly).executeSync();
    }

    void updateReactions(final MessageReactionsUpdatedFrame frame) {
        try {
            // Any exception from this cache-only request or its get() is taken as the message
            // being absent from the caches. In that case the update stops before any fetch.
            messageRepo.deleteMessage(frame.messageId).withStrategy(DataStrategy.cacheOnly).executeSync().get();
        } catch (final Exception e) {
            // Message was not found
            wh.a_2.h("Message (%d) not found in caches when trying to update reaction counts"
                    , frame.messageId);
            return;
        }

        // Runs only once the message was found in the caches, passing the message id together with
        // the frame's reactions.
        requestFactory.createFetchByIdsRequest(frame.messageId, frame.reactions).executeSync();

        // The reaction id step applies only to reactions by the signed-in user.
        if (isCurrentUser(frame.userId)) {
            updateReactionId(frame.messageId, frame.reactionId);
        }
    }
}
