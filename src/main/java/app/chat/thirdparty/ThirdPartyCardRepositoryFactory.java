/*
 * Dagger factory that resolves a ChatRoomDatabase from its single provider on each get() and wraps
 * it in a new ThirdPartyCardRepository via newInstance.
 */
package app.chat.thirdparty;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ThirdPartyCardRepositoryFactory implements Factory {
    private final Provider databaseProvider;

    public ThirdPartyCardRepositoryFactory(Provider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static ThirdPartyCardRepositoryFactory create(Provider databaseProvider) {
        return new ThirdPartyCardRepositoryFactory(databaseProvider);
    }

    public static ThirdPartyCardRepository newInstance(ChatRoomDatabase chatRoomDatabase) {
        return new ThirdPartyCardRepository(chatRoomDatabase);
    }

    @Override
    public ThirdPartyCardRepository get() {
        return newInstance((ChatRoomDatabase) databaseProvider.get());
    }
}
