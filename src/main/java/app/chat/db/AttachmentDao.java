/*
 * Stores and reads rows of the attachments table, one row per attachment, with its three thumbnail
 * sizes spread over nine columns. Writes go through the nested insertion adapter, whose SQL and
 * binder list the same fifteen columns in the same order. Reads rebuild Attachment and
 * ThumbnailSizes from those columns by name. Every query and write runs as a lambda handed to
 * v0.b_2.d with this DAO's database: reads pass true, false and writes pass false, true. The
 * Object-typed overrides cast their argument and forward to the typed methods.
 */
package app.chat.db;

import com.zalvalin.chat.entity.message.Attachment;
import com.zalvalin.chat.entity.message.Thumbnail;
import com.zalvalin.chat.entity.message.ThumbnailSizes;

import java.util.Collections;
import java.util.List;

import p0.A_2;
import p0.i_2;

import v0.j_2;

import y0.b_2;
import y0.e_2;

public final class AttachmentDao extends AttachmentLookup {
    /**
     * Passed unchanged to every v0.b_2.d call. The adapter never holds it; it gets the connection
     * from the lambda in insert.
     */
    private final A_2 database;
    private final i_2 attachmentInsertionAdapter;

    /**
     * Inner adapter, created once per DAO in the constructor. b() supplies the SQL and a(...)
     * receives each object; a(...) casts it to Attachment, so any other type throws
     * ClassCastException.
     */
    class AttachmentInsertionAdapter extends i_2 {
        AttachmentInsertionAdapter() {
        }

        @Override
        protected String b() {
            // With INSERT OR REPLACE, a row that conflicts on a unique or primary key replaces the
            // stored row instead of aborting the insert. The fifteen placeholders are numbered 1
            // to 15 in the listed column order, and bindAttachment must follow that order.
            return "INSERT OR REPLACE INTO `attachments` (`id`,`bytes`,`name`,`contentType`,`url`,`messageId`,`thumbnail_small_width`,`thumbnail_small_height`,`thumbnail_small_url`,`thumbnail_medium_width`,`thumbnail_medium_height`,`thumbnail_medium_url`,`thumbnail_large_width`,`thumbnail_large_height`,`thumbnail_large_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        protected void a(e_2 sqliteStatement, Object attachment) {
            bindAttachment(sqliteStatement, (Attachment) attachment);
        }

        /**
         * Indexes follow the INSERT list: 1 id, 2 bytes, 3 name, 4 contentType, 5 url and 6
         * messageId. Then come width, height and url for small at 7 to 9, medium at 10 to 12 and
         * large at 13 to 15. id, bytes and messageId always take the j call, while the five
         * strings and every thumbnail slot have a separate path for null.
         */
        protected void bindAttachment(e_2 sqliteStatement, Attachment attachment) {
            sqliteStatement.j(1, attachment.getId());
            sqliteStatement.j(2, attachment.getBytes());
            if (attachment.getName() == null) {
                sqliteStatement.o(3);
            } else {
                sqliteStatement.a0(3, attachment.getName());
            }
            if (attachment.getContentType() == null) {
                sqliteStatement.o(4);
            } else {
                sqliteStatement.a0(4, attachment.getContentType());
            }
            if (attachment.getUrl() == null) {
                sqliteStatement.o(5);
            } else {
                sqliteStatement.a0(5, attachment.getUrl());
            }
            sqliteStatement.j(6, attachment.getMessageId());
            // A null ThumbnailSizes and a ThumbnailSizes whose three sizes are all null both end
            // in the same nine null-path calls. findAttachment and queryById then give back null
            // thumbnails in both cases, so an empty ThumbnailSizes does not survive a round trip.
            ThumbnailSizes thumbnailSizes = attachment.getThumbnails();
            if (thumbnailSizes == null) {
                sqliteStatement.o(7);
                sqliteStatement.o(8);
                sqliteStatement.o(9);
                sqliteStatement.o(10);
                sqliteStatement.o(11);
                sqliteStatement.o(12);
                sqliteStatement.o(13);
                sqliteStatement.o(14);
                sqliteStatement.o(15);
            } else {
                Thumbnail small = thumbnailSizes.getSmall();
                if (small == null) {
                    sqliteStatement.o(7);
                    sqliteStatement.o(8);
                    sqliteStatement.o(9);
                } else {
                    // A present Thumbnail always writes its width and height, even when its url is
                    // null. Reading it back gives a Thumbnail with a null url, not a null size.
                    sqliteStatement.j(7, small.getWidth());
                    sqliteStatement.j(8, small.getHeight());
                    if (small.getUrl() == null) {
                        sqliteStatement.o(9);
                    } else {
                        sqliteStatement.a0(9, small.getUrl());
                    }
                }
                Thumbnail medium = thumbnailSizes.getMedium();
                if (medium == null) {
                    sqliteStatement.o(10);
                    sqliteStatement.o(11);
                    sqliteStatement.o(12);
                } else {
                    sqliteStatement.j(10, medium.getWidth());
                    sqliteStatement.j(11, medium.getHeight());
                    if (medium.getUrl() == null) {
                        sqliteStatement.o(12);
                    } else {
                        sqliteStatement.a0(12, medium.getUrl());
                    }
                }
                Thumbnail large = thumbnailSizes.getLarge();
                if (large == null) {
                    sqliteStatement.o(13);
                    sqliteStatement.o(14);
                    sqliteStatement.o(15);
                } else {
                    sqliteStatement.j(13, large.getWidth());
                    sqliteStatement.j(14, large.getHeight());
                    if (large.getUrl() == null) {
                        sqliteStatement.o(15);
                    } else {
                        sqliteStatement.a0(15, large.getUrl());
                    }
                }
            }
        }
    }

    /**
     * Returns the shared, immutable Collections.EMPTY_LIST as a raw List, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    public AttachmentDao(A_2 appDatabase) {
        this.database = appDatabase;
        // The adapter is created once here and reused by every insert.
        this.attachmentInsertionAdapter = new AttachmentInsertionAdapter();
    }

    /**
     * Returns null only so that it can be the value of the lambda that insert passes to v0.b_2.d.
     */
    private Object insertInTransaction(Attachment attachment, b_2 databaseConnection) {
        this.attachmentInsertionAdapter.d(databaseConnection, attachment);
        return null;
    }

    @Override
    public Object getItem(Object obj) {
        // A non-Long argument throws ClassCastException here. A null passes the cast and reaches
        // queryById as null.
        return queryById((Long) obj);
    }

    @Override
    public int clear() {
        // Removes every row in attachments. The returned int comes from v0.i_2.a on the same
        // connection, taken after the statement runs and before it is closed.
        Integer num = (Integer) v0.b_2.d(this.database, false, true, databaseConnection -> {
            e_2 prepare = databaseConnection.u1("DELETE FROM attachments");
            try {
                prepare.m1();
                int changes = v0.i_2.a(databaseConnection);
                return Integer.valueOf(changes);
            } finally {
                // The finally block closes the statement even when running it or reading the count
                // throws.
                prepare.close();
            }
        });
        return num.intValue();
    }

    @Override
    public int deleteItem(Object obj) {
        return removeById((Long) obj);
    }

    @Override
    public void putItem(Object obj) {
        insert((Attachment) obj);
    }

    @Override
    public int countAttachments(long j) {
        // Deletes every attachment row whose messageId equals j and returns what v0.i_2.a gives
        // for that connection. MessageRepository2.redact calls this to clear a message's
        // attachments.
        Integer num = (Integer) v0.b_2.d(this.database, false, true, databaseConnection -> {
            e_2 prepare = databaseConnection.u1("DELETE FROM attachments WHERE messageId=?");
            try {
                prepare.j(1, j);
                prepare.m1();
                int changes = v0.i_2.a(databaseConnection);
                return Integer.valueOf(changes);
            } finally {
                prepare.close();
            }
        });
        return num.intValue();
    }

    @Override
    public Attachment findAttachment(long j) {
        return (Attachment) v0.b_2.d(this.database, true, false, databaseConnection -> {
            // Matches on messageId, not id. At most one Attachment is built even when several rows
            // share the messageId, and null is returned when the if below is not taken.
            e_2 prepare = databaseConnection.u1("SELECT * FROM attachments WHERE messageId=?");
            Attachment attachment = null;
            try {
                prepare.j(1, j);
                // The fifteen column names match the adapter's INSERT list, and each index is
                // resolved once, before the row is read.
                int columnIndex = j_2.c(prepare, "id");
                int columnIndex2 = j_2.c(prepare, "bytes");
                int columnIndex3 = j_2.c(prepare, "name");
                int columnIndex4 = j_2.c(prepare, "contentType");
                int columnIndex5 = j_2.c(prepare, "url");
                int columnIndex6 = j_2.c(prepare, "messageId");
                int columnIndex7 = j_2.c(prepare, "thumbnail_small_width");
                int columnIndex8 = j_2.c(prepare, "thumbnail_small_height");
                int columnIndex9 = j_2.c(prepare, "thumbnail_small_url");
                int columnIndex10 = j_2.c(prepare, "thumbnail_medium_width");
                int columnIndex11 = j_2.c(prepare, "thumbnail_medium_height");
                int columnIndex12 = j_2.c(prepare, "thumbnail_medium_url");
                int columnIndex13 = j_2.c(prepare, "thumbnail_large_width");
                int columnIndex14 = j_2.c(prepare, "thumbnail_large_height");
                int columnIndex15 = j_2.c(prepare, "thumbnail_large_url");
                if (prepare.m1()) {
                    long id = prepare.getLong(columnIndex);
                    long j2 = prepare.getLong(columnIndex2);
                    String text = prepare.isNull(columnIndex3) ? null : prepare.F0(columnIndex3);
                    String text2 = prepare.isNull(columnIndex4) ? null : prepare.F0(columnIndex4);
                    String text3 = prepare.isNull(columnIndex5) ? null : prepare.F0(columnIndex5);
                    long j3 = prepare.getLong(columnIndex6);
                    // thumbnails stays null only when all nine thumbnail columns are NULL;
                    // otherwise each size is null only when its own three columns are all NULL.
                    // Example: small columns 120, 90 and a url, with medium and large all NULL,
                    // give ThumbnailSizes(Thumbnail(120, 90, url), null, null). Widths and heights
                    // are read as long and narrowed to int.
                    ThumbnailSizes thumbnails = (prepare.isNull(columnIndex7) && prepare.isNull(columnIndex8) && prepare.isNull(columnIndex9) && prepare.isNull(columnIndex10) && prepare.isNull(columnIndex11) && prepare.isNull(columnIndex12) && prepare.isNull(columnIndex13) && prepare.isNull(columnIndex14) && prepare.isNull(columnIndex15)) ? null : new ThumbnailSizes((prepare.isNull(columnIndex7) && prepare.isNull(columnIndex8) && prepare.isNull(columnIndex9)) ? null : new Thumbnail((int) prepare.getLong(columnIndex7), (int) prepare.getLong(columnIndex8), prepare.isNull(columnIndex9) ? null : prepare.F0(columnIndex9)), (prepare.isNull(columnIndex10) && prepare.isNull(columnIndex11) && prepare.isNull(columnIndex12)) ? null : new Thumbnail((int) prepare.getLong(columnIndex10), (int) prepare.getLong(columnIndex11), prepare.isNull(columnIndex12) ? null : prepare.F0(columnIndex12)), (prepare.isNull(columnIndex13) && prepare.isNull(columnIndex14) && prepare.isNull(columnIndex15)) ? null : new Thumbnail((int) prepare.getLong(columnIndex13), (int) prepare.getLong(columnIndex14), prepare.isNull(columnIndex15) ? null : prepare.F0(columnIndex15)));
                    attachment = new Attachment(id, j2, text, text2, text3, j3, thumbnails);
                }
                return attachment;
            } finally {
                prepare.close();
            }
        });
    }

    public int removeById(final Long l) {
        Integer num = (Integer) v0.b_2.d(this.database, false, true, databaseConnection -> {
            e_2 prepare = databaseConnection.u1("DELETE FROM attachments WHERE id=?");
            try {
                // A null id takes the other branch at parameter 1 instead of being unboxed, so
                // longValue cannot throw NullPointerException.
                if (l == null) {
                    prepare.o(1);
                } else {
                    prepare.j(1, l.longValue());
                }
                prepare.m1();
                int changes = v0.i_2.a(databaseConnection);
                return Integer.valueOf(changes);
            } finally {
                prepare.close();
            }
        });
        return num.intValue();
    }

    /**
     * Uses the same row mapping as findAttachment but matches on id. The mapping is written out
     * twice, so a column change must be made in both places and in the adapter.
     */
    public Attachment queryById(final Long l) {
        return (Attachment) v0.b_2.d(this.database, true, false, databaseConnection -> {
            e_2 prepare = databaseConnection.u1("SELECT * FROM attachments WHERE id=?");
            Attachment attachment = null;
            try {
                if (l == null) {
                    prepare.o(1);
                } else {
                    prepare.j(1, l.longValue());
                }
                int columnIndex = j_2.c(prepare, "id");
                int columnIndex2 = j_2.c(prepare, "bytes");
                int columnIndex3 = j_2.c(prepare, "name");
                int columnIndex4 = j_2.c(prepare, "contentType");
                int columnIndex5 = j_2.c(prepare, "url");
                int columnIndex6 = j_2.c(prepare, "messageId");
                int columnIndex7 = j_2.c(prepare, "thumbnail_small_width");
                int columnIndex8 = j_2.c(prepare, "thumbnail_small_height");
                int columnIndex9 = j_2.c(prepare, "thumbnail_small_url");
                int columnIndex10 = j_2.c(prepare, "thumbnail_medium_width");
                int columnIndex11 = j_2.c(prepare, "thumbnail_medium_height");
                int columnIndex12 = j_2.c(prepare, "thumbnail_medium_url");
                int columnIndex13 = j_2.c(prepare, "thumbnail_large_width");
                int columnIndex14 = j_2.c(prepare, "thumbnail_large_height");
                int columnIndex15 = j_2.c(prepare, "thumbnail_large_url");
                if (prepare.m1()) {
                    long j = prepare.getLong(columnIndex);
                    long j2 = prepare.getLong(columnIndex2);
                    String text = prepare.isNull(columnIndex3) ? null : prepare.F0(columnIndex3);
                    String text2 = prepare.isNull(columnIndex4) ? null : prepare.F0(columnIndex4);
                    String text3 = prepare.isNull(columnIndex5) ? null : prepare.F0(columnIndex5);
                    long j3 = prepare.getLong(columnIndex6);
                    ThumbnailSizes thumbnails = (prepare.isNull(columnIndex7) && prepare.isNull(columnIndex8) && prepare.isNull(columnIndex9) && prepare.isNull(columnIndex10) && prepare.isNull(columnIndex11) && prepare.isNull(columnIndex12) && prepare.isNull(columnIndex13) && prepare.isNull(columnIndex14) && prepare.isNull(columnIndex15)) ? null : new ThumbnailSizes((prepare.isNull(columnIndex7) && prepare.isNull(columnIndex8) && prepare.isNull(columnIndex9)) ? null : new Thumbnail((int) prepare.getLong(columnIndex7), (int) prepare.getLong(columnIndex8), prepare.isNull(columnIndex9) ? null : prepare.F0(columnIndex9)), (prepare.isNull(columnIndex10) && prepare.isNull(columnIndex11) && prepare.isNull(columnIndex12)) ? null : new Thumbnail((int) prepare.getLong(columnIndex10), (int) prepare.getLong(columnIndex11), prepare.isNull(columnIndex12) ? null : prepare.F0(columnIndex12)), (prepare.isNull(columnIndex13) && prepare.isNull(columnIndex14) && prepare.isNull(columnIndex15)) ? null : new Thumbnail((int) prepare.getLong(columnIndex13), (int) prepare.getLong(columnIndex14), prepare.isNull(columnIndex15) ? null : prepare.F0(columnIndex15)));
                    attachment = new Attachment(j, j2, text, text2, text3, j3, thumbnails);
                }
                return attachment;
            } finally {
                prepare.close();
            }
        });
    }

    public void insert(final Attachment attachment) {
        // Runs insertInTransaction through v0.b_2.d with the write flags false, true and discards
        // the result of that call.
        v0.b_2.d(this.database, false, true, databaseConnection -> insertInTransaction(attachment, databaseConnection));
    }
}
