/*
 * Abstract data access contract for reactions and their per-message counts. It extends
 * SecondaryListCacheDao so that the generic cache methods map onto the reaction queries.
 */
package chat.reactions;

import com.zalvalin.chat.entity.reaction.Reaction;

import java.util.Collection;
import java.util.List;

import app.cache.list.SecondaryListCacheDao;

public abstract class ReactionDao implements SecondaryListCacheDao {
    @Override // app.cache.list.SecondaryListCacheDao
    public abstract int clear();

    public abstract void deleteByMessageId(long messageId);

    public abstract int deleteByReactionId(long reactionId);

    public abstract int deleteById(Long reactionId);

    @Override // app.cache.list.SecondaryListCacheDao
    public abstract List getAll();

    public abstract List getCountsForMessage(long messageId);

    public abstract Reaction getById(Long reactionId);

    public abstract void insert(Reaction reaction);

    /**
     * Package-private, so only code inside chat.reactions, such as
     * ReactionCountStoreImpl.setCounts, can insert counts.
     */
    abstract void insertCounts(List counts);

    @Override // app.cache.list.SecondaryListCacheDao
    public abstract void insertAll(Collection items);
}
