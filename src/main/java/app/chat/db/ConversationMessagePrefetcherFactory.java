/*
 * Builds ConversationMessagePrefetcher instances from five providers held as f_2 fields. get()
 * asks each provider for its value, casts it to the matching dependency type and passes the
 * results to newPrefetcher, which calls the constructor directly. create is a static shortcut for
 * the public constructor. The providers must be given in the order api, cache, work manager, event
 * bus, preferences, because each field is cast to a fixed type.
 */
package app.chat.db;

import androidx.work.WorkManager;

import android.content.SharedPreferences;

import chat.events.ContextHelper;
import chat.message.MessageRepository;

import pe.c_2;
import pe.f_2;

public final class ConversationMessagePrefetcherFactory implements c_2 {
    private final f_2 apiProvider;
    private final f_2 cacheProvider;
    private final f_2 workManagerProvider;
    private final f_2 eventBusProvider;
    private final f_2 preferencesProvider;

    public ConversationMessagePrefetcherFactory(f_2 apiProvider,
                                                 f_2 cacheProvider,
                                                 f_2 workManagerProvider,
                                                 f_2 eventBusProvider,
                                                 f_2 preferencesProvider) {
        this.apiProvider = apiProvider;
        this.cacheProvider = cacheProvider;
        this.workManagerProvider = workManagerProvider;
        this.eventBusProvider = eventBusProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Each call queries every provider again and builds a new prefetcher; a provider yielding the
     * wrong type fails here with a ClassCastException.
     */
    @Override
    public ConversationMessagePrefetcher get() {
        return newPrefetcher(
                (MessageRepository) this.apiProvider.get(),
                (MessageRepository2) this.cacheProvider.get(),
                (WorkManager) this.workManagerProvider.get(),
                (ContextHelper) this.eventBusProvider.get(),
                (SharedPreferences) this.preferencesProvider.get());
    }

    public static ConversationMessagePrefetcherFactory create(f_2 apiProvider,
                                                              f_2 cacheProvider,
                                                              f_2 workManagerProvider,
                                                              f_2 eventBusProvider,
                                                              f_2 preferencesProvider) {
        return new ConversationMessagePrefetcherFactory(
                apiProvider, cacheProvider, workManagerProvider, eventBusProvider, preferencesProvider);
    }

    /**
     * Builds a prefetcher straight from dependencies that are already resolved, without going
     * through the providers.
     */
    public static ConversationMessagePrefetcher newPrefetcher(MessageRepository repository,
                                                              MessageRepository2 messageRepository,
                                                              WorkManager workManager,
                                                              ContextHelper eventBus,
                                                              SharedPreferences preferences) {
        return new ConversationMessagePrefetcher(repository, messageRepository, workManager, eventBus, preferences);
    }
}
