/*
 * Supplies a GlobalSettingsStore. get() reads the ChatRoomDatabase from databaseProvider, and
 * provide delegates to DatabaseModule.provideTeamDao, which hands back the accessor's result as it
 * is.
 */
package app.di6;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import app.settings.global.GlobalSettingsStore;

public final class TeamDaoFactory implements c_2 {
    private final f_2 databaseProvider;

    public TeamDaoFactory(f_2 databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static TeamDaoFactory create(f_2 databaseProvider) {
        return new TeamDaoFactory(databaseProvider);
    }

    /**
     * Supplies the database's globalSettingsDao.
     */
    public static GlobalSettingsStore provide(ChatRoomDatabase database) {
        return (GlobalSettingsStore) e_2.d(DatabaseModule.INSTANCE.provideTeamDao(database));
    }

    /**
     * Reads the provider on each call; this factory keeps no store between calls.
     */
    @Override
    public GlobalSettingsStore get() {
        return provide((ChatRoomDatabase) databaseProvider.get());
    }
}
