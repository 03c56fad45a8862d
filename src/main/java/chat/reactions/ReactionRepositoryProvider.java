/*
 * Factory that creates a new ReactionRepository on every get() call. It takes each dependency from
 * its own provider and casts it to the type the constructor expects. The static create and
 * newInstance methods expose the same construction.
 */
package chat.reactions;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import cache.KeyedCache;

import chat.events.ContextHelper;

import chat.reactions2.ReactionApi;
import chat.reactions2.ReactionMapper;

import pe.c_2;
import pe.f_2;

public final class ReactionRepositoryProvider implements c_2 {

    private final f_2 apiProvider;

    /**
     * Supplies the ReactionCountStore, despite the field's name.
     */
    private final f_2 cacheProvider;

    /**
     * Supplies the KeyedCache that the repository's superclass receives.
     */
    private final f_2 clientProvider;

    private final f_2 eventBusProvider;

    private final f_2 mapperProvider;

    private final f_2 processorProvider;

    public ReactionRepositoryProvider(f_2 processorProvider, f_2 clientProvider, f_2 cacheProvider, f_2 apiProvider, f_2 mapperProvider, f_2 eventBusProvider) {
        this.processorProvider = processorProvider;
        this.clientProvider = clientProvider;
        this.cacheProvider = cacheProvider;
        this.apiProvider = apiProvider;
        this.mapperProvider = mapperProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public ReactionRepository get() {
        // The arguments follow the constructor order: processor, keyed cache, count store, API,
        // mapper, then event bus. A provider that yields the wrong type throws ClassCastException
        // here.
        return newInstance((DataRequestProcessor) this.processorProvider.get(), (KeyedCache) this.clientProvider.get(), (ReactionCountStore) this.cacheProvider.get(), (ReactionApi) this.apiProvider.get(), (ReactionMapper) this.mapperProvider.get(), (ContextHelper) this.eventBusProvider.get());
    }

    public static ReactionRepositoryProvider create(f_2 processorProvider, f_2 clientProvider, f_2 cacheProvider, f_2 apiProvider, f_2 mapperProvider, f_2 eventBusProvider) {
        return new ReactionRepositoryProvider(processorProvider, clientProvider, cacheProvider, apiProvider, mapperProvider, eventBusProvider);
    }

    /**
     * Despite their names, cacheProvider, apiProvider, mapperProvider and eventBusProvider are the
     * resolved instances, not providers.
     */
    public static ReactionRepository newInstance(DataRequestProcessor processor, KeyedCache keyedCache, ReactionCountStore cacheProvider, ReactionApi apiProvider, ReactionMapper mapperProvider, ContextHelper eventBusProvider) {
        return new ReactionRepository(processor, keyedCache, cacheProvider, apiProvider, mapperProvider, eventBusProvider);
    }
}
