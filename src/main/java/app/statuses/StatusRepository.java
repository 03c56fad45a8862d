package app.statuses;

import storage.ListCache;
import app.cache.list.SecondaryListCache;

public final class StatusRepository extends SecondaryListCache implements ListCache {
    private final StatusDao dao;

    public StatusRepository(StatusDao dao) {
        // dao is null-checked before the superclass receives it.
        gf.l_2.e(dao, "dao");
        super(dao);
        this.dao = dao;
    }
}
