/*
 * Supplies a ConversationPersonCache. get() reads the ChatRoomDatabase from databaseProvider, and
 * provide delegates to DatabaseModule.provideRoomDao, which returns that accessor's result without
 * wrapping it.
 */
package app.di6;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import app.chat.conversation2.ConversationPersonCache;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class RoomDaoFactory implements c_2 {
    private final f_2 databaseProvider;

    public RoomDaoFactory(f_2 databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    /**
     * Supplies the database's conversationDao.
     */
    public static ConversationPersonCache provide(ChatRoomDatabase database) {
        return (ConversationPersonCache) e_2.d(DatabaseModule.INSTANCE.provideRoomDao(database));
    }

    public static RoomDaoFactory create(f_2 databaseProvider) {
        return new RoomDaoFactory(databaseProvider);
    }

    /**
     * The provider is read on each call, and nothing is cached.
     */
    @Override
    public ConversationPersonCache get() {
        return provide((ChatRoomDatabase) databaseProvider.get());
    }
}
