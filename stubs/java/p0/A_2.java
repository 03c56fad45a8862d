package p0;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import y0.b_2;

/**
 * Adapter: the obfuscated name p0.A_2 used by the app for androidx.room.RoomDatabase. The
 * generated database overrides the short names: r = createOpenDelegate, q =
 * createInvalidationTracker, v = getAutoMigrations, C = getRequiredAutoMigrationSpecs,
 * F = getRequiredTypeConverters; it calls N = internalInitInvalidationTracker. Callers use
 * U = runInTransaction and z = getOpenHelper.
 */
public abstract class A_2 extends RoomDatabase {
    protected abstract E_2 r();

    protected abstract InvalidationTracker q();

    public List v(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    public Set C() {
        return Collections.emptySet();
    }

    protected Map F() {
        return new HashMap();
    }

    protected final void N(SQLiteConnection connection) {
        internalInitInvalidationTracker(b_2.unwrap(connection));
    }

    public <V> V U(Callable<V> body) {
        return runInTransaction(body);
    }

    public SupportSQLiteOpenHelper z() {
        return getOpenHelper();
    }

    @Override
    protected final RoomOpenDelegateMarker createOpenDelegate() {
        return r();
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        return q();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return v(autoMigrationSpecs);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return C();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return F();
    }

    /**
     * The app's database never clears all its tables (nothing calls this), so the generated
     * override was not kept.
     */
    @Override
    public void clearAllTables() {
        throw new UnsupportedOperationException("clearAllTables is not used by this database");
    }
}
