/*
 * Immutable incoming frame reporting a reaction change on one message: conversation, message, user
 * and reaction ids plus the updated reaction counts.
 */
package com.zalvalin.chat.data.websocket.message.incoming;

import androidx.annotation.Keep;

import com.zalvalin.chat.entity.reaction.ReactionCount;

import java.util.Collections;
import java.util.List;

@Keep
public class MessageReactionsUpdatedFrame {

    public final long conversationId;

    public final long messageId;

    public final long userId;

    public final long reactionId;

    public final List<ReactionCount> reactions;

    public MessageReactionsUpdatedFrame(long conversationId,
                                        long messageId,
                                        long userId,
                                        long reactionId,
                                        List<ReactionCount> reactions) {
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.userId = userId;
        this.reactionId = reactionId;
        // Wraps the list in a read-only view, so callers cannot change it through this field; the
        // caller's own list still shows through, and a null list throws here.
        this.reactions = Collections.unmodifiableList(reactions);
    }


}
