/*
 * Dagger factory that builds a MessageDataSource from SharedPreferences, a ForwardingProvider and
 * a MessageMapper. get() reads the three providers in that order and passes them to provide,
 * creating a new data source on each call.
 */
package factory;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import mapping.MessageMapper;

public final class PreferencesStoreFactory implements Factory<MessageDataSource> {
    private final Provider preferencesProvider;
    private final Provider storeProvider;
    private final Provider configProvider;

    public PreferencesStoreFactory(Provider preferencesProvider, Provider storeProvider, Provider configProvider) {
        this.preferencesProvider = preferencesProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
    }

    public static PreferencesStoreFactory create(Provider preferencesProvider, Provider storeProvider, Provider configProvider) {
        return new PreferencesStoreFactory(preferencesProvider, storeProvider, configProvider);
    }

    public static MessageDataSource provide(SharedPreferences sharedPreferences, ForwardingProvider forwardingProvider, MessageMapper messageMapper) {
        return new MessageDataSource(sharedPreferences, forwardingProvider, messageMapper);
    }

    @Override
    public MessageDataSource get() {
        // Field names do not match the cast types: storeProvider must yield a ForwardingProvider
        // and configProvider a MessageMapper, or ClassCastException is thrown.
        return provide((SharedPreferences) this.preferencesProvider.get(), (ForwardingProvider) this.storeProvider.get(), (MessageMapper) this.configProvider.get());
    }
}
