/*
 * Supplies a NotificationCache for a ChatRoomDatabase. get() takes the database from
 * databaseProvider, and provide delegates to DatabaseModule.provideDraftDao.
 */
package app.di6;

import app.chat.db.NotificationCache;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class DraftDaoFactory implements c_2 {
    private final f_2 databaseProvider;

    public DraftDaoFactory(f_2 databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static DraftDaoFactory create(f_2 databaseProvider) {
        return new DraftDaoFactory(databaseProvider);
    }

    /**
     * Supplies the database's messageNotificationDao.
     */
    public static NotificationCache provide(ChatRoomDatabase database) {
        return (NotificationCache) e_2.d(DatabaseModule.INSTANCE.provideDraftDao(database));
    }

    /**
     * Reads databaseProvider on each call and keeps nothing, so the result is whatever the
     * database's accessor returns at that moment.
     */
    @Override
    public NotificationCache get() {
        return provide((ChatRoomDatabase) databaseProvider.get());
    }
}
