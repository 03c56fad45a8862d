package v0;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Adapter: the obfuscated name v0.b_2 used by the app's DAOs and the generated database for
 * androidx.room.util.DBUtil (d = performBlocking, a = dropFtsSyncTriggers). The block gets the
 * connection wrapped as y0.b_2.
 */
public final class b_2 {
    private b_2() {
    }

    public static <R> R d(RoomDatabase db, boolean isReadOnly, boolean inTransaction,
            Function1<? super y0.b_2, ? extends R> block) {
        return DBUtil.performBlocking(db, isReadOnly, inTransaction,
                connection -> block.invoke(y0.b_2.of(connection)));
    }

    public static void a(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(y0.b_2.unwrap(connection));
    }
}
