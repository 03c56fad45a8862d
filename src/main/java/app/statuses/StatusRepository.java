/*
 * Backs a list cache with a StatusDao, handing the same DAO to SecondaryListCache and keeping its
 * own reference.
 */
package app.statuses;

import storage.ListCache;
import app.cache.list.SecondaryListCache;

public final class StatusRepository extends SecondaryListCache implements ListCache {
    private final StatusDao dao;

    public StatusRepository(StatusDao dao) {
        super(dao);
        this.dao = dao;
    }
}
