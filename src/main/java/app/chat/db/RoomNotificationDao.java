/*
 * Keeps cached message notifications in the message_notifications table. The insertion adapter
 * writes rows with INSERT OR REPLACE, and the query methods run SQL through v0.b_2.d on the
 * database and map the columns back to MessageNotification. Deletes are exposed as countUnread (by
 * room id), countUnreadRoom (by message id) and clear (all rows). getItem, deleteItem and putItem
 * route the generic cache operations to the typed ones by casting their arguments.
 */
package app.chat.db;

import com.zalvalin.chat.data.cache.message.entity.MessageNotification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import p0.A_2;

import v0.j_2;

import y0.b_2;
import y0.e_2;

// DAO implementation backing the NotificationCache abstract class
public final class RoomNotificationDao extends NotificationCache {
    private final A_2 database;
    private final p0.i_2<MessageNotification> insertionAdapter;

    public RoomNotificationDao(A_2 database) {
        this.database = database;
        // Binding follows the column list: messageId, senderId and roomId are bound as numbers at
        // positions 1 to 3, then title, body and createdAt at positions 4 to 6, each of those
        // three with a separate branch for null.
        this.insertionAdapter = new p0.i_2<MessageNotification>() {
            @Override
            protected String b() {
                // A conflict on a unique or primary key replaces the old row instead of failing
                // the insert.
                return "INSERT OR REPLACE INTO `message_notifications` (`messageId`,`senderId`,`roomId`,`roomTitle`,`messageBody`,`messageCreatedAt`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void a(e_2 stmt, MessageNotification entity) {
                stmt.j(1, entity.getMessageId());
                stmt.j(2, entity.getSenderId());
                stmt.j(3, entity.getRoomId());
                if (entity.getRoomTitle() == null) {
                    stmt.o(4);
                } else {
                    stmt.a0(4, entity.getRoomTitle());
                }
                if (entity.getMessageBody() == null) {
                    stmt.o(5);
                } else {
                    stmt.a0(5, entity.getMessageBody());
                }
                if (entity.getMessageCreatedAt() == null) {
                    stmt.o(6);
                } else {
                    stmt.a0(6, entity.getMessageCreatedAt());
                }
            }
        };
    }

    @Override
    public void putItem(Object entity) {
        addNotification((MessageNotification) entity);
    }

    @Override
    public void insertAll(Collection entities) {
        v0.b_2.d(this.database, false, true, connection -> {
            insertAllInTransaction(entities, connection);
            return null;
        });
    }

    @Override
    public void addNotification(MessageNotification notification) {
        v0.b_2.d(this.database, false, true, connection -> {
            insertInTransaction(notification, connection);
            return null;
        });
    }

    private Object insertInTransaction(MessageNotification notification, b_2 conn) {
        insertionAdapter.d(conn, notification);
        return null;
    }

    private Object insertAllInTransaction(Collection entries, b_2 conn) {
        insertionAdapter.c(conn, entries);
        return null;
    }

    // Finds a notification by message id
    public MessageNotification findByMessageId(Long messageId) {
        // Returns null when no row matches. A null id is bound as SQL NULL, which matches no row
        // under "=", so that case also returns null.
        final String sql = "SELECT * FROM message_notifications WHERE messageId=? LIMIT 1";
        return v0.b_2.d(this.database, true, false, connection -> {
            e_2 statement = connection.u1(sql);
            try {
                if (messageId == null) statement.o(1);
                else statement.j(1, messageId);
                int colId = j_2.c(statement, "messageId");
                int colSender = j_2.c(statement, "senderId");
                int colRoom = j_2.c(statement, "roomId");
                int colTitle = j_2.c(statement, "roomTitle");
                int colBody = j_2.c(statement, "messageBody");
                int colCreated = j_2.c(statement, "messageCreatedAt");
                MessageNotification result = null;
                if (statement.m1()) {
                    // revisitTimestamp holds the messageId column. The values go to the
                    // constructor in column order: messageId, senderId, roomId, title, body,
                    // createdAt.
                    long revisitTimestamp = statement.getLong(colId);
                    long userId = statement.getLong(colSender);
                    long roomId = statement.getLong(colRoom);
                    String title = statement.isNull(colTitle) ? null : statement.F0(colTitle);
                    String body = statement.isNull(colBody) ? null : statement.F0(colBody);
                    String updated = statement.isNull(colCreated) ? null : statement.F0(colCreated);
                    result = new MessageNotification(revisitTimestamp, userId, roomId, title, body, updated);
                }
                return result;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    int countUnread(Long roomId) {
        // Deletes all notifications of the room despite the method name. With a null roomId, the
        // comparison with NULL matches nothing and no row is removed.
        final String sql = "DELETE FROM message_notifications WHERE roomId = ?";
        return v0.b_2.d(this.database, false, true, connection -> {
            e_2 statement = connection.u1(sql);
            try {
                if (roomId == null) statement.o(1);
                else statement.j(1, roomId);
                statement.m1();
                // Returns v0.i_2.a for the connection, which MessageNotificationRepository passes
                // on as the number of removed rows.
                return v0.i_2.a(connection);
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public List listNotifications() {
        // Rows come in ascending order of the messageCreatedAt text, so the order is chronological
        // only if the stored strings sort that way. SQLite puts NULL values first in ascending
        // order, and an empty table yields an empty list.
        final String sql = "SELECT * FROM message_notifications ORDER BY messageCreatedAt ASC";
        return v0.b_2.d(this.database, true, false, connection -> {
            e_2 statement = connection.u1(sql);
            try {
                int colId = j_2.c(statement, "messageId");
                int colSender = j_2.c(statement, "senderId");
                int colRoom = j_2.c(statement, "roomId");
                int colTitle = j_2.c(statement, "roomTitle");
                int colBody = j_2.c(statement, "messageBody");
                int colCreated = j_2.c(statement, "messageCreatedAt");
                List<MessageNotification> items = new ArrayList<>();
                while (statement.m1()) {
                    long revisitTimestamp = statement.getLong(colId);
                    long userId = statement.getLong(colSender);
                    long roomId = statement.getLong(colRoom);
                    String title = statement.isNull(colTitle) ? null : statement.F0(colTitle);
                    String body = statement.isNull(colBody) ? null : statement.F0(colBody);
                    String updated = statement.isNull(colCreated) ? null : statement.F0(colCreated);
                    items.add(new MessageNotification(revisitTimestamp, userId, roomId, title, body, updated));
                }
                return items;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public int countUnreadRoom(Long messageId) {
        // Deletes the notification of one message; MessageNotificationRepository reads a result
        // above 0 as a successful clear.
        final String sql = "DELETE FROM message_notifications WHERE messageId=?";
        return v0.b_2.d(this.database, false, true, connection -> {
            e_2 statement = connection.u1(sql);
            try {
                if (messageId == null) statement.o(1);
                else statement.j(1, messageId);
                statement.m1();
                return v0.i_2.a(connection);
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public Object getItem(Object use_case_id) {
        return findByMessageId((Long) use_case_id);
    }

    @Override
    public int deleteItem(Object use_case_id) {
        return countUnreadRoom((Long) use_case_id);
    }

    @Override
    public int clear() {
        // Removes every row in the table and returns the same kind of result as the other deletes.
        final String sql = "DELETE FROM message_notifications";
        return v0.b_2.d(this.database, false, true, connection -> {
            e_2 statement = connection.u1(sql);
            try {
                statement.m1();
                return v0.i_2.a(connection);
            } finally {
                statement.close();
            }
        });
    }

    /**
     * Returns an empty list, since every column is read and bound as either a long or a string.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }
}
