/*
 * Supplies a DndStatusDao. get() reads the ChatRoomDatabase from databaseProvider, and provide
 * delegates to DatabaseModule.provideUserDao, which returns the accessor's result unwrapped.
 */
package app.di6;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import dnd.DndStatusDao;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class UserDaoFactory implements c_2 {
    private final f_2 databaseProvider;

    public UserDaoFactory(f_2 databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static UserDaoFactory create(f_2 databaseProvider) {
        return new UserDaoFactory(databaseProvider);
    }

    /**
     * Supplies the database's dndStatusDao.
     */
    public static DndStatusDao provide(ChatRoomDatabase database) {
        return (DndStatusDao) e_2.d(DatabaseModule.INSTANCE.provideUserDao(database));
    }

    /**
     * The provider is read anew on each call, and nothing is cached.
     */
    @Override
    public DndStatusDao get() {
        return provide((ChatRoomDatabase) databaseProvider.get());
    }
}
