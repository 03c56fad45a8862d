/*
 * Provider-style factory for PersonRepository that holds seven f_2 providers. On every get it
 * calls get on six of them, casts each value to the matching constructor parameter type, passes
 * the conversations provider through pe.b_2.b, and builds a new repository through newRepository.
 * create and newRepository are static entry points that wrap the two constructors without extra
 * logic.
 */
package app.people.storage;

import app.chat.conversation2.PersonConversationCache;
import cache.LockedLinkedCache;
import chat.events.ContextHelper;
import com.zalvalin.data.repository.request.DataRequestProcessor;

import pe.f_2;

public final class PersonRepositoryFactory implements pe.c_2 {
    private final f_2 eventBusProvider;
    private final f_2 cacheProvider;
    private final f_2 secondaryCacheProvider;
    private final f_2 conversationDaoProvider;
    private final f_2 conversationsProvider;
    private final f_2 memoryCacheProvider;
    private final f_2 processorProvider;

    /**
     * Stores the providers only; nothing is fetched until get.
     */
    public PersonRepositoryFactory(f_2 eventBusProvider,
                                   f_2 cacheProvider,
                                   f_2 secondaryCacheProvider,
                                   f_2 conversationDaoProvider,
                                   f_2 conversationsProvider,
                                   f_2 memoryCacheProvider,
                                   f_2 processorProvider) {
        this.eventBusProvider = eventBusProvider;
        this.cacheProvider = cacheProvider;
        this.secondaryCacheProvider = secondaryCacheProvider;
        this.conversationDaoProvider = conversationDaoProvider;
        this.conversationsProvider = conversationsProvider;
        this.memoryCacheProvider = memoryCacheProvider;
        this.processorProvider = processorProvider;
    }

    /**
     * Same as the constructor; the argument order must match the field order, since all seven
     * share type f_2 and a swap compiles without error.
     */
    public static PersonRepositoryFactory create(f_2 eventBusProvider,
                                                 f_2 cacheProvider,
                                                 f_2 secondaryCacheProvider,
                                                 f_2 conversationDaoProvider,
                                                 f_2 conversationsProvider,
                                                 f_2 memoryCacheProvider,
                                                 f_2 processorProvider) {
        return new PersonRepositoryFactory(
                eventBusProvider,
                cacheProvider,
                secondaryCacheProvider,
                conversationDaoProvider,
                conversationsProvider,
                memoryCacheProvider,
                processorProvider
        );
    }

    /**
     * Reaches PersonRepository's package-private constructor, as both classes are in
     * app.people.storage.
     */
    public static PersonRepository newRepository(ContextHelper eventBus,
                                                 LockedLinkedCache cache,
                                                 PersonSecondaryCache secondaryCache,
                                                 PersonConversationCache conversationDao,
                                                 oe.a_2 conversationsProvider,
                                                 PeopleCache memoryCacheAdapter,
                                                 DataRequestProcessor processor) {
        return new PersonRepository(eventBus, cache, secondaryCache, conversationDao, conversationsProvider, memoryCacheAdapter, processor);
    }

    @Override
    public PersonRepository get() {
        // A new PersonRepository is built on every call, and each cast throws ClassCastException
        // if a provider gives another type. Unlike the others, the conversations provider is
        // handed to pe.b_2.b instead of being read with get; PersonRepository calls get on that
        // result only inside deleteConversationsForRoom.
        return newRepository(
                (ContextHelper) eventBusProvider.get(),
                (LockedLinkedCache) cacheProvider.get(),
                (PersonSecondaryCache) secondaryCacheProvider.get(),
                (PersonConversationCache) conversationDaoProvider.get(),
                pe.b_2.b(conversationsProvider),
                (PeopleCache) memoryCacheProvider.get(),
                (DataRequestProcessor) processorProvider.get()
        );
    }
}
