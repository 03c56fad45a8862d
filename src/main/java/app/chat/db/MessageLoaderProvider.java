/*
 * Factory that builds a new MessageLoaderImpl on every get() call, using the MessageRepository
 * taken from the wrapped f_2 provider. The value from provider.get() is cast, so anything other
 * than a MessageRepository throws ClassCastException.
 */
package app.chat.db;

import chat.message.MessageRepository;

import pe.c_2;
import pe.f_2;

public final class MessageLoaderProvider implements c_2 {

    private final f_2 provider;

    public MessageLoaderProvider(f_2 provider) {
        this.provider = provider;
    }

    public static MessageLoaderProvider create( f_2 provider) {
        return new MessageLoaderProvider(provider);
    }

    public static MessageLoaderImpl createFetcher( MessageRepository repository) {
        return new MessageLoaderImpl(repository);
    }

    @Override
    public MessageLoaderImpl get() {
        return createFetcher((MessageRepository) provider.get());
    }
}
