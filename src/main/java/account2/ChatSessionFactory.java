/*
 * Dagger factory that produces a new ChatAccountConverter on each get() call, built from a
 * ConverterFactory taken from clientProvider and a Serializer taken from configProvider. create
 * only stores the two providers, and newInstance builds from dependencies already in hand.
 */
package account2;

import app.serialization3.ConverterFactory;
import app.serialization3.Serializer;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatSessionFactory implements Factory {
    private final Provider clientProvider;
    private final Provider configProvider;

    public ChatSessionFactory(Provider clientProvider, Provider configProvider) {
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
    }

    public static ChatSessionFactory create(Provider clientProvider, Provider configProvider) {
        return new ChatSessionFactory(clientProvider, configProvider);
    }

    public static ChatAccountConverter newInstance(ConverterFactory client, Serializer config) {
        return new ChatAccountConverter(client, config);
    }

    @Override
    public ChatAccountConverter get() {
        // The providers are read in argument order, client first, and their results are cast; a
        // provider bound to another type fails here with ClassCastException.
        return newInstance((ConverterFactory) this.clientProvider.get(), (Serializer) this.configProvider.get());
    }
}
