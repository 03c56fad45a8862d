package y0;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Adapter: the obfuscated name y0.b_2 used by the app's hand-written DAOs and the generated
 * database for androidx.sqlite.SQLiteConnection. Wraps the real connection; u1 = prepare, and the
 * statements it hands out are wrapped as y0.e_2.
 */
public final class b_2 implements SQLiteConnection {
    private final SQLiteConnection connection;

    private b_2(SQLiteConnection connection) {
        this.connection = connection;
    }

    public static b_2 of(SQLiteConnection connection) {
        return connection instanceof b_2 ? (b_2) connection : new b_2(connection);
    }

    /** The real connection behind a (possibly wrapped) one, for handing on to Room. */
    public static SQLiteConnection unwrap(SQLiteConnection connection) {
        return connection instanceof b_2 ? ((b_2) connection).connection : connection;
    }

    public e_2 u1(String sql) {
        return e_2.of(connection.prepare(sql));
    }

    @Override
    public SQLiteStatement prepare(String sql) {
        return connection.prepare(sql);
    }

    @Override
    public boolean inTransaction() {
        return connection.inTransaction();
    }

    @Override
    public void close() {
        connection.close();
    }
}
