/*
 * Stores Status rows in the SQLite table statuses and reads them back. Each public operation runs
 * its work as a lambda through v0.b_2.d on the database. Reads pass the flags (true, false) and
 * writes pass (false, true). Each lambda opens its statement from the given connection and closes
 * it in a finally block. Single and bulk inserts share one insertion adapter, while reads and
 * deletes use inline SQL. Reads return only rows with isReset = 0, so a saved reset status is
 * stored but never read back.
 */
package app.statuses;

import com.zalvalin.chat.entity.status.Status;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import p0.A_2;
import p0.i_2;

import y0.e_2;

public final class StatusDaoImpl extends StatusDao {
    private final A_2 database;
    /**
     * Shared by save and insertAll; its SQL and column binding are defined once in the
     * constructor.
     */
    private final i_2 insertionAdapter;

    public StatusDaoImpl(A_2 database) {
        this.database = database;
        this.insertionAdapter = new i_2() {
            @Override
            protected String b() {
                // INSERT OR REPLACE makes a row that conflicts on a unique key replace the stored
                // row instead of failing.
                return "INSERT OR REPLACE INTO `statuses` (`userId`,`isReset`,`body`,`createdAt`,`emoji`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void a(e_2 statement, Object entity) {
                bindStatus(statement, (Status) entity);
            }

            protected void bindStatus(e_2 statement, Status status) {
                statement.j(1, status.getUserId());
                // The boolean is stored as an integer, true as 1 and false as 0, and the isReset =
                // 0 filters in the reads rely on this encoding.
                statement.j(2, (long) (status.isReset() ? 1 : 0));
                // Each nullable text column goes through o(n) when null and a0(n, value)
                // otherwise; body, createdAt and emoji follow this pattern at positions 3, 4 and
                // 5.
                if (status.getBody() == null) {
                    statement.o(3);
                } else {
                    statement.a0(3, status.getBody());
                }
                if (status.getCreatedAt() == null) {
                    statement.o(4);
                } else {
                    statement.a0(4, status.getCreatedAt());
                }
                if (status.getEmoji() == null) {
                    statement.o(5);
                } else {
                    statement.a0(5, status.getEmoji());
                }
            }
        };
    }

    /**
     * Returns null only so it can serve as the value-returning lambda body that v0.b_2.d takes;
     * the collection overload below does the same.
     */
    private Object insert(final Status status, y0.b_2 connection) {
        this.insertionAdapter.d(connection, status);
        return null;
    }

    private Object insertAll(final Collection collection, y0.b_2 connection) {
        this.insertionAdapter.c(connection, collection);
        return null;
    }

    @Override
    public Object getItem(Object key) {
        // The key must be a Long; any other type fails with ClassCastException.
        return findStatus((Long) key);
    }

    @Override
    public void insertAll(final Collection collection) {
        // Hands the whole collection to the private overload with the connection supplied by
        // v0.b_2.d, so it is written in one adapter call.
        v0.b_2.d(this.database, false, true, given -> insertAll(collection, (y0.b_2) given));
    }

    @Override
    public int clear() {
        return ((Integer) v0.b_2.d(this.database, false, true, given -> {
            y0.b_2 connection = (y0.b_2) given;
            // Deletes every row, reset or not, unlike the reads, which skip reset rows.
            e_2 sqliteStatement = connection.u1("DELETE FROM statuses");
            try {
                sqliteStatement.m1();
                return v0.i_2.a(connection);
            } finally {
                sqliteStatement.close();
            }
        })).intValue();
    }

    @Override
    public int deleteItem(Object key) {
        return deleteStatusesByUser((Long) key);
    }

    @Override
    public void insertItem(Object item) {
        save((Status) item);
    }

    @Override
    public Status findStatus(final Long userId) {
        return (Status) v0.b_2.d(this.database, true, false, given -> {
            y0.b_2 connection = (y0.b_2) given;
            // LIMIT 1 yields at most one match; when nothing matches, status stays null and null
            // is returned.
            e_2 sqliteStatement = connection.u1("SELECT * FROM statuses WHERE userId=? AND isReset = 0 LIMIT 1");
            boolean isReset = true;
            Status status = null;
            try {
                // A null userId takes the o(1) branch instead of calling longValue(), which would
                // throw NullPointerException.
                if (userId == null) {
                    sqliteStatement.o(1);
                } else {
                    sqliteStatement.j(1, userId.longValue());
                }
                // Columns are looked up by name, so the column order that SELECT * returns does
                // not matter.
                int userIdIndex = v0.j_2.c(sqliteStatement, "userId");
                int isResetIndex = v0.j_2.c(sqliteStatement, "isReset");
                int bodyIndex = v0.j_2.c(sqliteStatement, "body");
                int createdAtIndex = v0.j_2.c(sqliteStatement, "createdAt");
                int emojiIndex = v0.j_2.c(sqliteStatement, "emoji");
                if (sqliteStatement.m1()) {
                    long id = sqliteStatement.getLong(userIdIndex);
                    // The query matches only isReset = 0, so this branch runs for any returned row
                    // and every Status built here has isReset false. Example: saving a status with
                    // isReset true stores 1, and findStatus for that user then returns null.
                    if (((int) sqliteStatement.getLong(isResetIndex)) == 0) {
                        isReset = false;
                    }
                    String body = sqliteStatement.isNull(bodyIndex) ? null : sqliteStatement.F0(bodyIndex);
                    String createdAt = sqliteStatement.isNull(createdAtIndex) ? null : sqliteStatement.F0(createdAtIndex);
                    String emoji = !sqliteStatement.isNull(emojiIndex) ? sqliteStatement.F0(emojiIndex) : null;
                    status = new Status(id, isReset, body, createdAt, emoji);
                }
                return status;
            } finally {
                sqliteStatement.close();
            }
        });
    }

    public int deleteStatusesByUser(final Long userId) {
        return ((Integer) v0.b_2.d(this.database, false, true, given -> {
            y0.b_2 connection = (y0.b_2) given;
            // Removes all rows for the user, including reset ones.
            e_2 sqliteStatement = connection.u1("DELETE FROM statuses WHERE userId=?");
            try {
                if (userId == null) {
                    sqliteStatement.o(1);
                } else {
                    sqliteStatement.j(1, userId.longValue());
                }
                sqliteStatement.m1();
                return v0.i_2.a(connection);
            } finally {
                sqliteStatement.close();
            }
        })).intValue();
    }

    @Override
    public List getAll() {
        return (List) v0.b_2.d(this.database, true, false, given -> {
            y0.b_2 connection = (y0.b_2) given;
            // Matching rows are collected into a new list, so an empty result gives an empty list,
            // never null.
            e_2 sqliteStatement = connection.u1("SELECT * FROM statuses WHERE isReset = 0 ");
            try {
                int userIdIndex = v0.j_2.c(sqliteStatement, "userId");
                int isResetIndex = v0.j_2.c(sqliteStatement, "isReset");
                int bodyIndex = v0.j_2.c(sqliteStatement, "body");
                int createdAtIndex = v0.j_2.c(sqliteStatement, "createdAt");
                int emojiIndex = v0.j_2.c(sqliteStatement, "emoji");
                ArrayList arrayList = new ArrayList();
                while (sqliteStatement.m1()) {
                    long id = sqliteStatement.getLong(userIdIndex);
                    boolean isReset = true;
                    if (((int) sqliteStatement.getLong(isResetIndex)) == 0) {
                        isReset = false;
                    }
                    String body = sqliteStatement.isNull(bodyIndex) ? null : sqliteStatement.F0(bodyIndex);
                    String createdAt = sqliteStatement.isNull(createdAtIndex) ? null : sqliteStatement.F0(createdAtIndex);
                    String emoji = !sqliteStatement.isNull(emojiIndex) ? sqliteStatement.F0(emojiIndex) : null;
                    arrayList.add(new Status(id, isReset, body, createdAt, emoji));
                }
                return arrayList;
            } finally {
                sqliteStatement.close();
            }
        });
    }

    public static List getRequiredConverters() {
        // Collections.EMPTY_LIST is a shared immutable list, so callers cannot add to it.
        return Collections.EMPTY_LIST;
    }

    public void save(final Status status) {
        // Writes one status through the shared adapter, so a conflicting row is replaced as the
        // INSERT OR REPLACE statement specifies.
        v0.b_2.d(this.database, false, true, given -> insert(status, (y0.b_2) given));
    }
}
