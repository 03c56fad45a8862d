/*
 * Supplies a ChannelDao. get() reads the ChatRoomDatabase from databaseProvider, and provide
 * delegates to DatabaseModule.provideSyncDao, which returns the accessor's result unchanged.
 */
package app.di6;

import chat.channel.ChannelDao;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class SyncDaoFactory implements c_2 {
    private final f_2 databaseProvider;

    public SyncDaoFactory(f_2 databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    /**
     * Gives the database's channelDao.
     */
    public static ChannelDao provide(ChatRoomDatabase database) {
        return (ChannelDao) e_2.d(DatabaseModule.INSTANCE.provideSyncDao(database));
    }

    public static SyncDaoFactory create(f_2 databaseProvider) {
        return new SyncDaoFactory(databaseProvider);
    }

    /**
     * The provider is read on each call, and no DAO is stored.
     */
    @Override
    public ChannelDao get() {
        return provide((ChatRoomDatabase) databaseProvider.get());
    }
}
