package data;

import app.source.LoadableSource;

import kotlin.coroutines.Continuation;

/**
 * Whether to ask for the notification permission, read from the permission store: fetchPrimary
 * tells whether to ask now, fetchSecondary records that the user has been asked.
 */
public final class DataSourceImpl implements DataSource {
    private final LoadableSource permissionStore;

    public DataSourceImpl(LoadableSource permissionStore) {
        this.permissionStore = permissionStore;
    }

    @Override
    public Object fetchPrimary(Continuation<? super Boolean> continuation) {
        return permissionStore.load(continuation);
    }

    @Override
    public Object fetchSecondary(Continuation<? super kotlin.Unit> continuation) {
        return permissionStore.refresh(false, continuation);
    }
}
