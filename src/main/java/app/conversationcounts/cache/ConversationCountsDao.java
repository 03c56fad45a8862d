/*
 * Abstract cache DAO for per-conversation counts: the untyped CacheDao getItem and putItem pass
 * through to the typed getById and insert, so subclasses supply only the typed queries and clear.
 */
package app.conversationcounts.cache;

import app.cache.list.CacheDao;

import com.zalvalin.chat.entity.conversation.ConversationCounts;

import java.util.Collection;

/**
 * The unread counts of each conversation (table conversation_counts), keyed by conversation id.
 */
public abstract class ConversationCountsDao implements CacheDao {

    public abstract ConversationCounts getById(long conversationId);

    public abstract void insert(ConversationCounts counts);

    public abstract void insertAll(Collection<ConversationCounts> counts);

    @Override
    public abstract int clear();

    @Override
    public Object getItem(Object key) {
        // The key is cast to Long and unboxed, so a key of another type throws ClassCastException
        // and a null key throws NullPointerException.
        return getById((Long) key);
    }

    @Override
    public void putItem(Object item) {
        insert((ConversationCounts) item);
    }
}
