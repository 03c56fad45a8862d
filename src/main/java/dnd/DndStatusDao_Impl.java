/*
 * Implements DndStatusDao over the dnd_statuses table of a RoomDatabase. Every operation runs on
 * the calling thread through DBUtil.performBlocking: reads pass (true, false), meaning read-only
 * without a transaction, and writes pass (false, true), meaning a writable connection inside a
 * transaction. Rows map to DndStatus in the column order userId, start, duration, and a null start
 * round-trips as SQL NULL. The Object-typed getItem, deleteItem and insertItem forward to the
 * typed methods after a cast.
 */
package dnd;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.zalvalin.chat.entity.dnd.DndStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class DndStatusDao_Impl extends DndStatusDao {

    private final RoomDatabase database;
    /**
     * Binds values in the query's column order: 1 is userId, 2 is start (NULL when absent), and 3
     * is duration widened to long. INSERT OR REPLACE deletes a row that conflicts on a primary or
     * unique key and writes the new one, instead of failing.
     */
    private final EntityInsertAdapter<DndStatus> insertionAdapter = new EntityInsertAdapter<DndStatus>() {
        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `dnd_statuses` (`userId`,`start`,`duration`) VALUES (?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, DndStatus entity) {
            statement.bindLong(1, entity.getUserId());
            if (entity.getStart() == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, entity.getStart());
            }

            statement.bindLong(3, (long) entity.getDuration());
        }
    };

    public DndStatusDao_Impl(RoomDatabase __db) {
        this.database = __db;
    }

    /**
     * Returns null because the performBlocking lambda must produce a value.
     */
    private Object insertWithinTransaction(DndStatus entity, SQLiteConnection conn) {
        this.insertionAdapter.insert(conn, entity);
        return null;
    }

    private Object insertAllWithinTransaction(Collection entities, SQLiteConnection conn) {
        this.insertionAdapter.insert(conn, entities);
        return null;
    }

    public void insert(final DndStatus entity) {
        // Blocks until the transaction completes; an exception in the insert propagates to the
        // caller.
        DBUtil.performBlocking(this.database, false, true, (conn) -> {
            return this.insertWithinTransaction(entity, (SQLiteConnection) conn);
        });
    }

    @Override
    public void insertAll(final Collection entities) {
        DBUtil.performBlocking(this.database, false, true, (conn) -> {
            return this.insertAllWithinTransaction(entities, (SQLiteConnection) conn);
        });
    }

    @Override
    public DndStatus getByUserId(final Long userId) {
        // The lambda's result is the method's return value, so no row means null.
        return (DndStatus) DBUtil.performBlocking(this.database, true, false, (conn) -> {
            SQLiteConnection connection = (SQLiteConnection) conn;
            String _sql = "SELECT * FROM dnd_statuses WHERE userId=? LIMIT 1";
            SQLiteStatement _stmt = connection.prepare(_sql);

            try {
                // A null id binds SQL NULL, and userId=NULL is never true in SQL, so the query
                // matches nothing and the method returns null.
                if (userId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindLong(1, userId);
                }

                // Columns are looked up by name, so the order of SELECT * does not matter; a
                // missing column throws.
                int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
                int _columnIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start");
                int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
                DndStatus _result = null;
                // Steps at most once, which matches LIMIT 1.
                if (_stmt.step()) {
                    long _tmpUserId = _stmt.getLong(_columnIndexOfUserId);
                    String _tmpStart = null;
                    if (!_stmt.isNull(_columnIndexOfStart)) {
                        _tmpStart = _stmt.getText(_columnIndexOfStart);
                    }

                    // The stored integer is narrowed to int, so a value outside the int range
                    // wraps.
                    int _tmpDuration = (int) _stmt.getLong(_columnIndexOfDuration);
                    _result = new DndStatus(_tmpUserId, _tmpStart, _tmpDuration);
                }

                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public List getAll() {
        return (List) DBUtil.performBlocking(this.database, true, false, (conn) -> {
            SQLiteConnection connection = (SQLiteConnection) conn;
            String _sql = "SELECT * FROM dnd_statuses";
            SQLiteStatement _stmt = connection.prepare(_sql);

            List _result;
            try {
                int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
                int _columnIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start");
                int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
                // An empty table yields an empty list, never null.
                _result = new ArrayList();

                while (_stmt.step()) {
                    long _tmpUserId = _stmt.getLong(_columnIndexOfUserId);
                    String _tmpStart = null;
                    if (!_stmt.isNull(_columnIndexOfStart)) {
                        _tmpStart = _stmt.getText(_columnIndexOfStart);
                    }

                    int _tmpDuration = (int) _stmt.getLong(_columnIndexOfDuration);
                    DndStatus _item = new DndStatus(_tmpUserId, _tmpStart, _tmpDuration);
                    _result.add(_item);
                }
            } finally {
                _stmt.close();
            }

            return _result;
        });
    }

    @Override
    public int deleteByUserId(final Long userId) {
        return (Integer) DBUtil.performBlocking(this.database, false, true, (conn) -> {
            SQLiteConnection connection = (SQLiteConnection) conn;
            String _sql = "DELETE FROM dnd_statuses WHERE userId=?";
            SQLiteStatement _stmt = connection.prepare(_sql);

            try {
                // A null id matches no row, so nothing is deleted and the count should be 0.
                if (userId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindLong(1, userId);
                }

                _stmt.step();
                // Read from the same connection right after step(), so the count reflects this
                // DELETE.
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public int clear() {
        return (Integer) DBUtil.performBlocking(this.database, false, true, (conn) -> {
            SQLiteConnection connection = (SQLiteConnection) conn;
            // Removes every row; the result is the number of rows removed, 0 on an empty table.
            String _sql = "DELETE FROM dnd_statuses";
            SQLiteStatement _stmt = connection.prepare(_sql);

            try {
                _stmt.step();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public Object getItem(Object userId) {
        // Casts with (Long), so an Integer key throws a ClassCastException rather than being
        // widened.
        return getByUserId((Long) userId);
    }

    @Override
    public int deleteItem(Object userId) {
        return deleteByUserId((Long) userId);
    }

    @Override
    public void insertItem(Object entity) {
        insert((DndStatus) entity);
    }

    /**
     * Reports that no type converters are needed.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }
}
