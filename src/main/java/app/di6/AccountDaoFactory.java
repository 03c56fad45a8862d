/*
 * Supplies an AttachmentLookup built from a ChatRoomDatabase. get() takes the database from
 * databaseProvider and hands it to provide, which delegates to DatabaseModule.provideAccountDao.
 */
package app.di6;

import app.chat.db.AttachmentLookup;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class AccountDaoFactory implements c_2 {
    private final f_2 databaseProvider;

    public AccountDaoFactory(f_2 databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    /**
     * Gives an AttachmentDao over the database.
     */
    public static AttachmentLookup provide(ChatRoomDatabase database) {
        return (AttachmentLookup) e_2.d(DatabaseModule.INSTANCE.provideAccountDao(database));
    }

    public static AccountDaoFactory create(f_2 databaseProvider) {
        return new AccountDaoFactory(databaseProvider);
    }

    /**
     * Reads databaseProvider on every call and keeps nothing. DatabaseModule.provideAccountDao
     * constructs a new AttachmentDao each time.
     */
    @Override
    public AttachmentLookup get() {
        return provide((ChatRoomDatabase) databaseProvider.get());
    }
}
