/*
 * Adapts a ReactionDao to ReactionCountStore. The generic ListCache methods take Long keys and
 * Reaction values and map onto the reaction queries. The count methods go to the per-message and
 * per-reaction count queries. Every call is handed straight to the DAO, and nothing is kept in
 * memory here.
 */
package chat.reactions;

import com.zalvalin.chat.entity.reaction.Reaction;
import com.zalvalin.chat.entity.reaction.ReactionCount;

import java.util.Collection;
import java.util.List;

public class ReactionCountStoreImpl implements ReactionCountStore {
    private final ReactionDao dao;

    public ReactionCountStoreImpl(ReactionDao dao) {
        this.dao = dao;
    }

    @Override // cache.store.ListCache
    public Object get(Object key) {
        // The key must be a Long, or the cast throws ClassCastException; the same holds for remove
        // and put.
        return getReaction((Long) key);
    }

    @Override // cache.store.ListCache
    public List getAll() {
        return this.dao.getAll();
    }

    @Override // cache.store.ListCache
    public void putAll(Collection items) {
        this.dao.insertAll(items);
    }

    @Override // cache.store.ListCache
    public void clear() {
        this.dao.clear();
    }

    @Override // cache.store.ListCache
    public boolean remove(Object key) {
        return deleteReaction((Long) key);
    }

    @Override // chat.reactions.ReactionCountStore
    public void deleteCountsForMessage(long messageId) {
        this.dao.deleteByMessageId(messageId);
    }

    @Override // chat.reactions.ReactionCountStore
    public List getCountsForMessage(long messageId) {
        return this.dao.getCountsForMessage(messageId);
    }

    @Override // chat.reactions.ReactionCountStore
    public int deleteCountsForReaction(long reactionId) {
        return this.dao.deleteByReactionId(reactionId);
    }

    @Override // chat.reactions.ReactionCountStore
    public void setCounts(long messageId, List counts) {
        // Stamps every count with messageId before inserting, so the rows are filed under this
        // message whatever the caller set. Every element must be a ReactionCount.
        for (ReactionCount reactionCount : (List<ReactionCount>) counts) {
            reactionCount.setMessageId(messageId);
        }
        this.dao.insertCounts(counts);
    }

    public boolean deleteReaction(Long reactionId) {
        // Returns true only when the DAO reports more than zero deleted rows; an unknown id gives
        // false.
        return this.dao.deleteById(reactionId) > 0;
    }

    public Reaction getReaction(Long reactionId) {
        return this.dao.getById(reactionId);
    }

    /**
     * The key is ignored, because the stored row takes its id from the reaction itself.
     */
    public void saveReaction(Long key, Reaction reaction) {
        this.dao.insert(reaction);
    }

    @Override // cache.store.ListCache
    public void put(Object key, Object value) {
        saveReaction((Long) key, (Reaction) value);
    }
}
