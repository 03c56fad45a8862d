/*
 * Supplies the ChatRoomDatabase. get() reads a Context, an account key and a DestructiveMigration
 * callback from three providers, in that order. provide passes them to
 * DatabaseModule.provideDatabase, which builds the database with the callback and a
 * destructive-migration fallback.
 */
package app.di6;

import android.content.Context;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import data.migration.DestructiveMigration;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class DatabaseFactory implements c_2 {
    private final f_2 contextProvider;
    private final f_2 accountKeyProvider;
    private final f_2 callbackProvider;

    public DatabaseFactory(f_2 contextProvider, f_2 accountKeyProvider, f_2 callbackProvider) {
        this.contextProvider = contextProvider;
        this.accountKeyProvider = accountKeyProvider;
        this.callbackProvider = callbackProvider;
    }

    public static ChatRoomDatabase provide(Context context, String accountKey, DestructiveMigration callback) {
        return (ChatRoomDatabase) e_2.d(DatabaseModule.INSTANCE.provideDatabase(context, accountKey, callback));
    }

    public static DatabaseFactory create(f_2 contextProvider, f_2 accountKeyProvider, f_2 callbackProvider) {
        return new DatabaseFactory(contextProvider, accountKeyProvider, callbackProvider);
    }

    /**
     * Each get() call runs provideDatabase's builder chain again. This class keeps no built
     * database between calls.
     */
    @Override
    public ChatRoomDatabase get() {
        return provide((Context) contextProvider.get(), (String) accountKeyProvider.get(), (DestructiveMigration) callbackProvider.get());
    }
}
