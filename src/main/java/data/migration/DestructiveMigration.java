/*
 * Room database callback that, when Room performs a destructive migration, logs the database path
 * and version and then calls a reset method on four repositories. The repositories are held as
 * dagger Lazy values, so none of them is created when the callback is built; each is obtained only
 * when the migration runs.
 */
package data.migration;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import chat.message.MessageRepository;

import chat.repository.ChatRequestRepository;

import dagger.Lazy;

import kotlin.jvm.internal.Intrinsics;

import person.request.PersonRequests;

import app.lifecycle2.ScreenCallbacks;

public final class DestructiveMigration extends RoomDatabase.Callback {
    private final Lazy peopleRepo;
    private final Lazy statusesRepo;
    private final Lazy conversationsRepo;
    private final Lazy messagesRepo;
    public DestructiveMigration(final Lazy peopleRepo, final Lazy statusesRepo, final Lazy conversationsRepo, final Lazy messagesRepo) {
        Intrinsics.checkNotNullParameter(peopleRepo, "peopleRepo");
        Intrinsics.checkNotNullParameter(statusesRepo, "statusesRepo");
        Intrinsics.checkNotNullParameter(conversationsRepo, "conversationsRepo");
        Intrinsics.checkNotNullParameter(messagesRepo, "messagesRepo");
        this.peopleRepo = peopleRepo;
        this.statusesRepo = statusesRepo;
        this.conversationsRepo = conversationsRepo;
        this.messagesRepo = messagesRepo;
    }

    /**
     * The order is people, statuses, messages, conversations; each get() resolves its Lazy on
     * first use, and an exception from any step stops the later ones from running.
     */
    private final void resetRepositories() {
        ((PersonRequests) this.peopleRepo.get()).refresh();
        ((ScreenCallbacks) this.statusesRepo.get()).onScreenClosed();
        ((MessageRepository) this.messagesRepo.get()).clearCache();
        ((ChatRequestRepository) this.conversationsRepo.get()).clearCache();
    }

    @Override
    public void onDestructiveMigration(final SupportSQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        super.onDestructiveMigration(db);
        // Path and version are joined with a colon, so version 12 of a database at path p is
        // logged as p:12.
        wh.a_2.a.j("Running DB destructive migration on " + db.getPath() + ':' + db.getVersion() + ", clearing 'updated after' values");
        this.resetRepositories();
    }
}
