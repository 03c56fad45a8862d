/*
 * Supplies a PersonProfileDao. get() reads the ChatRoomDatabase from databaseProvider, and provide
 * delegates to DatabaseModule.provideSearchDao, which hands back the accessor's result as it is.
 */
package app.di6;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import app.profile.PersonProfileDao;

public final class SearchDaoFactory implements c_2 {
    private final f_2 databaseProvider;

    public SearchDaoFactory(f_2 databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static SearchDaoFactory create(f_2 databaseProvider) {
        return new SearchDaoFactory(databaseProvider);
    }

    /**
     * Supplies the database's personProfileDao.
     */
    public static PersonProfileDao provide(ChatRoomDatabase database) {
        return (PersonProfileDao) e_2.d(DatabaseModule.INSTANCE.provideSearchDao(database));
    }

    /**
     * Reads the provider anew on each call and keeps no DAO.
     */
    @Override
    public PersonProfileDao get() {
        return provide((ChatRoomDatabase) databaseProvider.get());
    }
}
