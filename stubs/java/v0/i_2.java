package v0;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;

import y0.b_2;

/**
 * Adapter: the obfuscated name v0.i_2 used by the app's DAOs for
 * androidx.room.util.SQLiteConnectionUtil (a = getTotalChangedRows, the count a DELETE or UPDATE
 * returns).
 */
public final class i_2 {
    private i_2() {
    }

    public static int a(SQLiteConnection connection) {
        return SQLiteConnectionUtil.getTotalChangedRows(b_2.unwrap(connection));
    }
}
