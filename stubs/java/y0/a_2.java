package y0;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/**
 * Adapter: the obfuscated name y0.a_2 used by the generated database for androidx.sqlite.SQLite
 * (a = execSQL).
 */
public final class a_2 {
    private a_2() {
    }

    public static void a(SQLiteConnection connection, String sql) {
        SQLite.execSQL(b_2.unwrap(connection), sql);
    }
}
