/*
 * Abstract DAO for statuses that adds a per-user Long lookup to the SecondaryListCacheDao
 * contract.
 */
package app.statuses;

import com.zalvalin.chat.entity.status.Status;

import java.util.List;

import app.cache.list.SecondaryListCacheDao;

public abstract class StatusDao implements SecondaryListCacheDao {
    public abstract Status findStatus(Long userId);

    @Override
    public abstract List getAll();
}
