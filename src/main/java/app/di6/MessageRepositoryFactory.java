/*
 * Supplies a PersonSecondaryCache. get() reads the ChatRoomDatabase from databaseProvider, and
 * provide delegates to DatabaseModule.provideMessageRepository, which constructs a
 * CachedPersonStore from the database and three of its DAOs.
 */
package app.di6;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import app.people.storage.PersonSecondaryCache;

public final class MessageRepositoryFactory implements c_2 {
    private final f_2 databaseProvider;

    public MessageRepositoryFactory(f_2 databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static MessageRepositoryFactory create(f_2 databaseProvider) {
        return new MessageRepositoryFactory(databaseProvider);
    }

    public static PersonSecondaryCache provide(ChatRoomDatabase database) {
        return (PersonSecondaryCache) e_2.d(DatabaseModule.INSTANCE.provideMessageRepository(database));
    }

    /**
     * A new CachedPersonStore is constructed on each call, and no store is kept here.
     */
    @Override
    public PersonSecondaryCache get() {
        return provide((ChatRoomDatabase) databaseProvider.get());
    }
}
