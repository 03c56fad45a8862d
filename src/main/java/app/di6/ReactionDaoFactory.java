/*
 * Supplies a MessageDao. get() reads the ChatRoomDatabase from databaseProvider, and provide
 * delegates to DatabaseModule.provideReactionDao, which returns the accessor's result unchanged.
 */
package app.di6;

import app.chat.db.MessageDao;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class ReactionDaoFactory implements c_2 {
    private final f_2 databaseProvider;

    public ReactionDaoFactory(f_2 databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static ReactionDaoFactory create(f_2 databaseProvider) {
        return new ReactionDaoFactory(databaseProvider);
    }

    /**
     * Supplies the database's messageDao.
     */
    public static MessageDao provide(ChatRoomDatabase database) {
        return (MessageDao) e_2.d(DatabaseModule.INSTANCE.provideReactionDao(database));
    }

    /**
     * Reads the provider again on each call; this factory holds no DAO.
     */
    @Override
    public MessageDao get() {
        return provide((ChatRoomDatabase) databaseProvider.get());
    }
}
