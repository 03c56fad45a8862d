/*
 * Stores and reads the per-conversation counters of the conversation_counts table through Room's
 * blocking helper, each call holding the calling thread until the database work ends. Both insert
 * methods share one prepared INSERT OR REPLACE adapter, so a row that conflicts with a stored one
 * replaces it instead of failing. getById maps at most one row back to a ConversationCounts, and
 * clear empties the table and reports how many rows went.
 */
package conversationcounts;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.conversationcounts.cache.ConversationCountsDao;

import com.zalvalin.chat.entity.conversation.ConversationCounts;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO of the conversation_counts table (one row per conversation).
 */
public final class ConversationCountsDao_Impl extends ConversationCountsDao {

    private final RoomDatabase database;
    /**
     * The bind indexes must follow the column list of createQuery, from 1 for conversationId to 5
     * for unread; changing one without the other stores values in the wrong columns.
     */
    private final EntityInsertAdapter<ConversationCounts> insertionAdapter = new EntityInsertAdapter<ConversationCounts>() {
        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `conversation_counts` (`conversationId`,`maxMessageId`,`lastViewedMessageId`,`importantUnread`,`unread`) VALUES (?,?,?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, ConversationCounts entity) {
            statement.bindLong(1, entity.getConversationId());
            statement.bindLong(2, entity.getMaxMessageId());
            // lastViewedMessageId is a nullable Long, so a missing value is stored as SQL NULL;
            // unboxing it for bindLong would throw a NullPointerException.
            if (entity.getLastViewedMessageId() == null) {
                statement.bindNull(3);
            } else {
                statement.bindLong(3, entity.getLastViewedMessageId());
            }
            statement.bindLong(4, entity.getImportantUnread());
            statement.bindLong(5, entity.getUnread());
        }
    };

    public ConversationCountsDao_Impl(RoomDatabase __db) {
        this.database = __db;
    }

    @Override
    public void insert(final ConversationCounts entity) {
        // The flags ask for a writable connection inside a transaction.
        DBUtil.performBlocking(this.database, false, true, (conn) -> {
            insertionAdapter.insert((SQLiteConnection) conn, entity);
            return null;
        });
    }

    @Override
    public void insertAll(final Collection<ConversationCounts> entities) {
        // The whole collection is written in one transaction, so an empty collection writes
        // nothing.
        DBUtil.performBlocking(this.database, false, true, (conn) -> {
            insertionAdapter.insert((SQLiteConnection) conn, entities);
            return null;
        });
    }

    @Override
    public ConversationCounts getById(final long conversationId) {
        // The flags ask for a read-only connection without a transaction.
        return (ConversationCounts) DBUtil.performBlocking(this.database, true, false, (conn) -> {
            SQLiteStatement _stmt = ((SQLiteConnection) conn).prepare("SELECT * FROM conversation_counts WHERE conversationId=? LIMIT 1");
            try {
                _stmt.bindLong(1, conversationId);
                // Columns are found by name, so the column order of SELECT * does not matter; a
                // missing column throws instead of reading a wrong one.
                int _columnIndexOfConversationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conversationId");
                int _columnIndexOfMaxMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxMessageId");
                int _columnIndexOfLastViewedMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastViewedMessageId");
                int _columnIndexOfImportantUnread = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "importantUnread");
                int _columnIndexOfUnread = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unread");
                // No matching row gives null rather than an exception.
                if (!_stmt.step()) {
                    return null;
                }
                // The isNull check keeps a stored NULL as null; getLong alone would turn it into
                // 0.
                Long _tmpLastViewed = _stmt.isNull(_columnIndexOfLastViewedMessageId) ? null : _stmt.getLong(_columnIndexOfLastViewedMessageId);
                // Both unread counts are read as long and narrowed to int.
                return new ConversationCounts(_stmt.getLong(_columnIndexOfConversationId), _stmt.getLong(_columnIndexOfMaxMessageId),
                        _tmpLastViewed, (int) _stmt.getLong(_columnIndexOfImportantUnread), (int) _stmt.getLong(_columnIndexOfUnread));
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public int clear() {
        return (Integer) DBUtil.performBlocking(this.database, false, true, (conn) -> {
            SQLiteConnection connection = (SQLiteConnection) conn;
            SQLiteStatement _stmt = connection.prepare("DELETE FROM conversation_counts");
            try {
                _stmt.step();
                // The count is the number of rows this DELETE removed, for example 0 on an empty
                // table.
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * No type converters are needed: every column maps to a primitive or a Long.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }
}
