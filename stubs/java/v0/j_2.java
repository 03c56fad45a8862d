package v0;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import y0.e_2;

/**
 * Adapter: the obfuscated name v0.j_2 used by the app's DAOs for
 * androidx.room.util.SQLiteStatementUtil (c = getColumnIndexOrThrow).
 */
public final class j_2 {
    private j_2() {
    }

    public static int c(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(e_2.unwrap(statement), name);
    }
}
