/*
 * Storage contract that adds per-message and per-reaction count lookups and deletions to the
 * ListCache operations.
 */
package chat.reactions;

import java.util.List;

import storage.ListCache;

public interface ReactionCountStore extends ListCache {
    int deleteCountsForReaction(long reactionId);

    void deleteCountsForMessage(long messageId);

    List getCountsForMessage(long messageId);

    void setCounts(long messageId, List counts);
}
