/*
 * Checks the chat database that DatabaseModule.provideDatabase builds. One test reads
 * sqlite_master and expects each named table to be present. The other inserts two messages through
 * the message DAO, reads them back by conversation, by id and through the attachment lookup, then
 * deletes one. All cursor and DAO work goes through onIo, which runs it on a single-thread
 * executor and blocks the test until it finishes. A fresh database is opened before each test and
 * closed after it.
 */
package com.zalvalin.chat.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import app.chat.db.MessageDao;
import app.di6.DatabaseModule;

import com.zalvalin.chat.data.database.ChatRoomDatabase;
import com.zalvalin.chat.entity.message.Attachment;
import com.zalvalin.chat.entity.message.AuthorInfo;
import com.zalvalin.chat.entity.message.Message;

import data.migration.DestructiveMigration;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat database as DatabaseModule builds it: its tables, and a message through MessageDao. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatDatabaseTest {
    // Room refuses queries on the main thread; the app runs them on its I/O threads.
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Reassigned by open() before each test, so neither test sees rows written by the other.
     */
    private ChatRoomDatabase database;

    @Before
    public void open() {
        // Built the same way as in the other data tests, with a DestructiveMigration whose four
        // suppliers all return null.
        database = DatabaseModule.INSTANCE.provideDatabase(RuntimeEnvironment.getApplication(), "key",
                new DestructiveMigration(() -> null, () -> null, () -> null, () -> null));
    }

    @After
    public void close() {
        // onIo waits for each task to finish, so no query is still running when the database
        // closes; shutdownNow then ends the executor's thread.
        database.close();
        io.shutdownNow();
    }

    private <T> T onIo(Callable<T> block) throws Exception {
        // get() blocks until the block returns and rethrows any failure inside it wrapped in an
        // ExecutionException, so an error on the I/O thread still fails the test.
        return io.submit(block).get();
    }

    @Test
    public void opensWithItsTables() throws Exception {
        Set<String> tables = onIo(() -> {
            Set<String> names = new HashSet<>();
            // The query goes to the open helper's raw database rather than a DAO, so it lists
            // every table that was created; try-with-resources closes the cursor even if reading
            // it fails.
            try (Cursor cursor = database.getOpenHelper().getReadableDatabase()
                    .query("SELECT name FROM sqlite_master WHERE type = 'table'")) {
                while (cursor.moveToNext()) {
                    names.add(cursor.getString(0));
                }
            }
            return names;
        });
        // The check runs one way only: extra tables in the set don't fail it, and each name is
        // passed as the assertion message so a failure says which table is missing.
        for (String table : new String[]{"attachments", "channels", "conversations", "conversation_counts",
                "conversation_people", "dnd_statuses", "global_settings", "messages", "message_notifications",
                "people", "profiles", "reactions", "reaction_counts", "statuses", "third_party_cards"}) {
            assertTrue(table, tables.contains(table));
        }
    }

    @Test
    public void messageWithAttachmentRoundTripsThroughItsDao() throws Exception {
        MessageDao messages = DatabaseModule.INSTANCE.provideReactionDao(database);
        // Message 42 is in conversation 7, carries an attachment and is starred; 43 is in the same
        // conversation one second later, with status "sending", no attachment and not starred.
        Message sent = new Message("message", 42L, 7L, 0L, "hello **there**", "2026-01-02T03:04:05.000Z", null,
                "active", new Attachment(9L, 1234L, "notes.txt", "text/plain", "/chat/attachments/9", 0L, null),
                null, null, new AuthorInfo(3L, "user", "active", "Cleo Vance", "https://127.0.0.1/a.png"), true, null);
        Message sending = new Message("message", 43L, 7L, 0L, "not yet", "2026-01-02T03:04:06.000Z", null,
                "sending", null, null, null, new AuthorInfo(3L, "user", "active", "Cleo Vance", ""), false, null);
        onIo(() -> {
            messages.insertAll(List.of(sent, sending));
            return null;
        });

        // getById(7) must return 42, not the later 43, so the lookup by conversation does not
        // simply take the newest row.
        Message latest = onIo(() -> messages.getById(7L));
        assertEquals(42L, latest.id);
        assertEquals("hello **there**", latest.body);
        assertEquals(3L, latest.getUserId());
        assertEquals("Cleo Vance", latest.getAuthorInfo().getFullName());
        assertTrue(latest.isStarred());
        List<?> byIds = onIo(() -> messages.getByIds(Collections.singleton(42L)));
        assertEquals(1, byIds.size());
        // The attachment was built with no message id, yet it is found under 42 and reports 42, so
        // storing the message links its attachment to it; it is read through a different DAO.
        Attachment file = onIo(() -> DatabaseModule.INSTANCE.provideAccountDao(database).findAttachment(42L));
        assertEquals("notes.txt", file.getName());
        assertEquals(42L, file.getMessageId());

        // deleteById returns the number of rows removed, here 1; the follow-up lookup by id then
        // comes back empty.
        assertEquals(1, (int) onIo(() -> messages.deleteById(42L)));
        assertTrue(onIo(() -> messages.getByIds(Collections.singleton(42L))).isEmpty());
    }
}
