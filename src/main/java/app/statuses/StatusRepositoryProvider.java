/*
 * Builds a StatusRepository on each get() call from the StatusDao that daoProvider returns, so
 * every call yields a separate repository over that DAO.
 */
package app.statuses;

import pe.c_2;
import pe.f_2;

public final class StatusRepositoryProvider implements c_2 {
    private final f_2 daoProvider;

    public StatusRepositoryProvider(f_2 daoProvider) {
        this.daoProvider = daoProvider;
    }

    public static StatusRepositoryProvider create(f_2 daoProvider) {
        return new StatusRepositoryProvider(daoProvider);
    }

    public static StatusRepository createRepository(StatusDao statusDao) {
        return new StatusRepository(statusDao);
    }

    @Override
    public StatusRepository get() {
        return createRepository((StatusDao) this.daoProvider.get());
    }
}
