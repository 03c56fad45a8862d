/*
 * Implements ReactionDao over the database held in the database field. Each public method hands a
 * lambda to v0.b_2.d together with the database and two flags: reads pass true, false and writes
 * pass false, true. The lambda calls one of the run helpers with the connection it receives. Each
 * helper prepares one SQL statement through u1, binds parameters by 1-based position and closes
 * the statement in a finally block, so the statement is closed even when a call throws. Inserts go
 * through two insertion adapters whose SQL uses INSERT OR REPLACE. As a result, a row that
 * conflicts on a unique key replaces the old row instead of raising an error.
 */
package chat.reactions;

import com.zalvalin.chat.entity.reaction.Reaction;
import com.zalvalin.chat.entity.reaction.ReactionCount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import p0.A_2;
import p0.i_2;

import v0.j_2;

import y0.b_2;
import y0.e_2;

public final class ReactionDaoImpl extends ReactionDao {
    private final A_2 database;
    /**
     * Writes Reaction rows: position 1 is id, 2 is shortCode and 3 is unicode.
     */
    private final i_2 __insertionAdapterOfReaction;
    /**
     * Writes ReactionCount rows: position 1 is reactionId, 2 is count and 3 is messageId.
     */
    private final i_2 __insertionAdapterOfReactionCount;

    public ReactionDaoImpl(A_2 appDatabase) {
        this.database = appDatabase;
        this.__insertionAdapterOfReaction = new i_2() {
            @Override
            protected void a(e_2 statement, Object entity) {
                bind(statement, (Reaction) entity);
            }

            @Override
            protected String b() {
                return "INSERT OR REPLACE INTO `reactions` (`id`,`shortCode`,`unicode`) VALUES (?,?,?)";
            }

            protected void bind(e_2 statement, Reaction reaction) {
                // The positions must match the column order in the SQL returned by b(); reordering
                // one without the other stores values in the wrong columns.
                statement.j(1, reaction.getId());
                // A null short code goes through o(2) instead of a0, because a0 is only called
                // with a non-null string; the unicode field is handled the same way.
                if (reaction.getShortCode() == null) {
                    statement.o(2);
                } else {
                    statement.a0(2, reaction.getShortCode());
                }
                if (reaction.getUnicode() == null) {
                    statement.o(3);
                } else {
                    statement.a0(3, reaction.getUnicode());
                }
            }
        };
        this.__insertionAdapterOfReactionCount = new i_2() {
            @Override
            protected void a(e_2 statement, Object entity) {
                bind(statement, (ReactionCount) entity);
            }

            @Override
            protected String b() {
                return "INSERT OR REPLACE INTO `reaction_counts` (`reactionId`,`count`,`messageId`) VALUES (?,?,?)";
            }

            protected void bind(e_2 statement, ReactionCount reactionCount) {
                statement.j(1, reactionCount.getReactionId());
                // The count is written with j like the two ids, but runGetCountsForMessage narrows
                // it back to int.
                statement.j(2, reactionCount.getCount());
                statement.j(3, reactionCount.getMessageId());
            }
        };
    }

    /**
     * Returns null because deleteByMessageId has no result; the number of deleted rows is not
     * reported.
     */
    public static Object runDeleteByMessageId(long messageId, b_2 connection) {
        e_2 statement = connection.u1("DELETE FROM reaction_counts WHERE messageId = ?");
        try {
            statement.j(1, messageId);
            statement.m1();
        } finally {
            statement.close();
        }
        return null;
    }

    /**
     * Returns v0.i_2.a(connection), evaluated after the delete, and callers treat that value as a
     * count of deleted rows.
     */
    public static Integer runDeleteByReactionId(long reactionId, b_2 connection) {
        e_2 statement = connection.u1("DELETE FROM reaction_counts WHERE reactionId = ?");
        try {
            statement.j(1, reactionId);
            statement.m1();
            return v0.i_2.a(connection);
        } finally {
            statement.close();
        }
    }

    public static Integer runDeleteById(Long reactionId, b_2 connection) {
        e_2 statement = connection.u1("DELETE FROM reactions WHERE id=?");
        try {
            // A null id goes through o(1), mirroring the null handling in the insert binding.
            if (reactionId == null) {
                statement.o(1);
            } else {
                statement.j(1, reactionId.longValue());
            }
            statement.m1();
            return v0.i_2.a(connection);
        } finally {
            statement.close();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections; adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    public static List runGetAll(b_2 connection) {
        e_2 statement = connection.u1("SELECT * FROM reactions ORDER BY id ASC");
        try {
            // Column indexes are resolved once by name through j_2.c before the loop, so the order
            // of the columns in SELECT * does not matter here.
            int idColumn = j_2.c(statement, "id");
            int shortCodeColumn = j_2.c(statement, "shortCode");
            int unicodeColumn = j_2.c(statement, "unicode");
            ArrayList arrayList = new ArrayList();
            while (true) {
                // unicode is reset to null on every pass, so a null column in one row cannot carry
                // over the previous row's value.
                String unicode = null;
                // The loop ends when m1 returns false and returns the rows gathered so far: an
                // empty list when no rows match, never null.
                if (!statement.m1()) {
                    return arrayList;
                }
                long id = statement.getLong(idColumn);
                String shortCode = statement.isNull(shortCodeColumn) ? null : statement.F0(shortCodeColumn);
                if (!statement.isNull(unicodeColumn)) {
                    unicode = statement.F0(unicodeColumn);
                }
                arrayList.add(new Reaction(id, shortCode, unicode));
            }
        } finally {
            statement.close();
        }
    }

    public static List runGetCountsForMessage(long messageId, b_2 connection) {
        e_2 statement = connection.u1("SELECT * FROM reaction_counts WHERE messageId = ?");
        try {
            statement.j(1, messageId);
            int reactionIdColumn = j_2.c(statement, "reactionId");
            int countColumn = j_2.c(statement, "count");
            int messageIdColumn = j_2.c(statement, "messageId");
            ArrayList arrayList = new ArrayList();
            while (statement.m1()) {
                long reactionId = statement.getLong(reactionIdColumn);
                // The stored count is cast to int, so a value above Integer.MAX_VALUE would wrap.
                int count = (int) statement.getLong(countColumn);
                long rowMessageId = statement.getLong(messageIdColumn);
                // Note the constructor order: reactionId, then messageId, then count, which
                // differs from the column order in the table.
                arrayList.add(new ReactionCount(reactionId, rowMessageId, count));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns null when m1 returns false on the first call, meaning no row matched; LIMIT 1 keeps
     * at most one row.
     */
    public static Reaction runGetById(Long reactionId, b_2 connection) {
        Reaction reaction;
        e_2 statement = connection.u1("SELECT * FROM reactions WHERE id=? LIMIT 1");
        try {
            if (reactionId == null) {
                statement.o(1);
            } else {
                statement.j(1, reactionId.longValue());
            }
            int idColumn = j_2.c(statement, "id");
            int shortCodeColumn = j_2.c(statement, "shortCode");
            int unicodeColumn = j_2.c(statement, "unicode");
            if (statement.m1()) {
                long id = statement.getLong(idColumn);
                String shortCode = statement.isNull(shortCodeColumn) ? null : statement.F0(shortCodeColumn);
                String unicode = null;
                if (!statement.isNull(unicodeColumn)) {
                    unicode = statement.F0(unicodeColumn);
                }
                reaction = new Reaction(id, shortCode, unicode);
            } else {
                reaction = null;
            }
            return reaction;
        } finally {
            statement.close();
        }
    }

    private Object runInsert(Reaction reaction, b_2 connection) {
        // A single reaction goes through d on the adapter, while collections go through c.
        this.__insertionAdapterOfReaction.d(connection, reaction);
        return null;
    }

    private Object runInsertAll(Collection collection, b_2 connection) {
        this.__insertionAdapterOfReaction.c(connection, collection);
        return null;
    }

    private Object runInsertCounts(List list, b_2 connection) {
        this.__insertionAdapterOfReactionCount.c(connection, list);
        return null;
    }

    /**
     * Clears only the reactions table; rows in reaction_counts stay until they are deleted by
     * message or by reaction id.
     */
    public static Integer runClear(b_2 connection) {
        e_2 statement = connection.u1("DELETE FROM reactions");
        try {
            statement.m1();
            return v0.i_2.a(connection);
        } finally {
            statement.close();
        }
    }

    @Override // app.cache.list.SecondaryListCacheDao
    public Object getItem(Object key) {
        // The key must be a Long, and putItem needs a Reaction; any other type throws
        // ClassCastException.
        return getById((Long) key);
    }

    @Override // app.cache.list.SecondaryListCacheDao
    public int deleteItem(Object key) {
        return deleteById((Long) key);
    }

    @Override // app.cache.list.SecondaryListCacheDao
    public void putItem(Object item) {
        insert((Reaction) item);
    }

    @Override // app.cache.list.SecondaryListCacheDao
    public List getAll() {
        return (List) v0.b_2.d(this.database, true, false, connection -> runGetAll((b_2) connection));
    }

    @Override // app.cache.list.SecondaryListCacheDao
    public int clear() {
        // The boxed result from runClear is unboxed to int; the same pattern is used by
        // deleteByReactionId and deleteById.
        return ((Integer) v0.b_2.d(this.database, false, true, connection -> runClear((b_2) connection))).intValue();
    }

    @Override // chat.reactions.ReactionDao
    public void deleteByMessageId(final long messageId) {
        v0.b_2.d(this.database, false, true, connection -> runDeleteByMessageId(messageId, (b_2) connection));
    }

    @Override // chat.reactions.ReactionDao
    public int deleteByReactionId(final long reactionId) {
        return ((Integer) v0.b_2.d(this.database, false, true, connection -> runDeleteByReactionId(reactionId, (b_2) connection))).intValue();
    }

    @Override // chat.reactions.ReactionDao
    public int deleteById(final Long reactionId) {
        return ((Integer) v0.b_2.d(this.database, false, true, connection -> runDeleteById(reactionId, (b_2) connection))).intValue();
    }

    @Override // chat.reactions.ReactionDao
    public List getCountsForMessage(final long messageId) {
        return (List) v0.b_2.d(this.database, true, false, connection -> runGetCountsForMessage(messageId, (b_2) connection));
    }

    @Override // chat.reactions.ReactionDao
    public Reaction getById(final Long reactionId) {
        return (Reaction) v0.b_2.d(this.database, true, false, connection -> runGetById(reactionId, (b_2) connection));
    }

    @Override // chat.reactions.ReactionDao
    public void insert(final Reaction reaction) {
        v0.b_2.d(this.database, false, true, connection -> runInsert(reaction, (b_2) connection));
    }

    @Override // chat.reactions.ReactionDao
    void insertCounts(final List counts) {
        v0.b_2.d(this.database, false, true, connection -> runInsertCounts(counts, (b_2) connection));
    }

    @Override // app.cache.list.SecondaryListCacheDao
    public void insertAll(final Collection items) {
        v0.b_2.d(this.database, false, true, connection -> runInsertAll(items, (b_2) connection));
    }

    /**
     * This DAO needs no type converters, so the list is empty.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}
