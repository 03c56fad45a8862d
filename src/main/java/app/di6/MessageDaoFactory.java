/*
 * Supplies a ConversationCountsDao. get() reads the ChatRoomDatabase from databaseProvider, and
 * provide delegates to DatabaseModule.provideMessageDao, which returns the accessor's result
 * unchanged.
 */
package app.di6;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import app.conversationcounts.cache.ConversationCountsDao;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class MessageDaoFactory implements c_2 {
    /**
     * The factory's only state, set once in the constructor.
     */
    private final f_2 databaseProvider;

    public MessageDaoFactory(f_2 databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    /**
     * Supplies the database's conversationCountsDao.
     */
    public static ConversationCountsDao provide(ChatRoomDatabase database) {
        return (ConversationCountsDao) e_2.d(DatabaseModule.INSTANCE.provideMessageDao(database));
    }

    public static MessageDaoFactory create(f_2 databaseProvider) {
        return new MessageDaoFactory(databaseProvider);
    }

    /**
     * Nothing is cached; the provider is read again on every call.
     */
    @Override
    public ConversationCountsDao get() {
        return provide((ChatRoomDatabase) databaseProvider.get());
    }
}
