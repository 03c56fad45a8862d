/*
 * Abstract cache DAO for do-not-disturb statuses keyed by a Long user id, implemented by
 * DndStatusDao_Impl.
 */
package dnd;

import app.cache.list.SecondaryListCacheDao;

import com.zalvalin.chat.entity.dnd.DndStatus;

import java.util.List;

public abstract class DndStatusDao implements SecondaryListCacheDao {

    public abstract DndStatus getByUserId(Long userId);

    @Override
    public abstract List getAll();

    public abstract int deleteByUserId(Long userId);

    @Override
    public abstract int clear();
}
