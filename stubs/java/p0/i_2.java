package p0;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import y0.b_2;
import y0.e_2;

/**
 * Adapter: the obfuscated name p0.i_2 used by the app's DAOs for androidx.room.EntityInsertAdapter.
 * Subclasses give b() = createQuery and a(statement, entity) = bind; d = insert one entity,
 * c = insert a collection.
 */
public abstract class i_2<T> extends EntityInsertAdapter<T> {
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

    public final void d(SQLiteConnection connection, T entity) {
        insert(b_2.unwrap(connection), entity);
    }

    public final void c(SQLiteConnection connection, Iterable<? extends T> entities) {
        insert(b_2.unwrap(connection), entities);
    }
}
