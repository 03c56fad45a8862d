/*
 * Each RoomOpenDelegate callback wraps its SQLite connection with b_2.of and hands it to the
 * matching short-named abstract method. For schema validation, the a_2 result that j returns is
 * copied into Room's own ValidationResult.
 */
package p0;

import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import y0.b_2;

/**
 * Adapter: the obfuscated name p0.E_2 used by the generated database for
 * androidx.room.RoomOpenDelegate. a = createAllTables, b = dropAllTables, f = onCreate,
 * g = onOpen, h = onPostMigrate, i = onPreMigrate, j = onValidateSchema; a_2 = ValidationResult.
 */
public abstract class E_2 extends RoomOpenDelegate {
    public E_2(int version, String identityHash, String legacyIdentityHash) {
        super(version, identityHash, legacyIdentityHash);
    }

    public abstract void a(b_2 connection);

    public abstract void b(b_2 connection);

    public abstract void f(b_2 connection);

    public abstract void g(b_2 connection);

    public abstract void h(b_2 connection);

    public abstract void i(b_2 connection);

    public abstract a_2 j(b_2 connection);

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        a(b_2.of(connection));
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        b(b_2.of(connection));
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
        f(b_2.of(connection));
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        g(b_2.of(connection));
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
        h(b_2.of(connection));
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        i(b_2.of(connection));
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        a_2 result = j(b_2.of(connection));
        return new RoomOpenDelegate.ValidationResult(result.isValid, result.expectedFoundMsg);
    }

    /** RoomOpenDelegate.ValidationResult. */
    public static final class a_2 {
        public final boolean isValid;
        public final String expectedFoundMsg;

        public a_2(boolean isValid, String expectedFoundMsg) {
            this.isValid = isValid;
            this.expectedFoundMsg = expectedFoundMsg;
        }
    }
}
