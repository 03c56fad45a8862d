package p0;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import y0.b_2;
import y0.e_2;

/**
 * Adapter: the obfuscated name p0.g_2 used by the app's DAOs for
 * androidx.room.EntityDeleteOrUpdateAdapter. Subclasses give b() = createQuery and
 * a(statement, entity) = bind; c = handleMultiple (returns the number of rows changed).
 */
public abstract class g_2<T> extends EntityDeleteOrUpdateAdapter<T> {
    protected abstract String b();

    protected abstract void a(e_2 statement, T entity);

    @Override
    protected final String createQuery() {
        return b();
    }

    @Override
    protected final void bind(SQLiteStatement statement, T entity) {
        a(e_2.of(statement), entity);
    }

    public final int c(SQLiteConnection connection, Iterable<? extends T> entities) {
        return handleMultiple(b_2.unwrap(connection), entities);
    }
}
