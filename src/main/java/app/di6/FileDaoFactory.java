/*
 * Supplies a StatusDao. get() takes the ChatRoomDatabase from databaseProvider, and provide
 * delegates to DatabaseModule.provideFileDao, which returns the accessor's result unchanged.
 */
package app.di6;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import app.statuses.StatusDao;

public final class FileDaoFactory implements c_2 {
    private final f_2 databaseProvider;

    public FileDaoFactory(f_2 databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static FileDaoFactory create(f_2 databaseProvider) {
        return new FileDaoFactory(databaseProvider);
    }

    /**
     * Supplies the database's statusDao.
     */
    public static StatusDao provide(ChatRoomDatabase database) {
        return (StatusDao) e_2.d(DatabaseModule.INSTANCE.provideFileDao(database));
    }

    /**
     * The provider is the only state, and each call reads the database from it again.
     */
    @Override
    public StatusDao get() {
        return provide((ChatRoomDatabase) databaseProvider.get());
    }
}
