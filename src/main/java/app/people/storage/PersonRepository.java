/*
 * Builds data requests for people on CachedListRepository, handing it a PeopleCache for memory, a
 * secondary cache and fixed request names. Update flows read the current Person from the secondary
 * cache, map it or keep it, and give it to updateHandler or onItemsReplaced; a flagged mapper's
 * result is also saved to store. Removal goes through the inner PersonCacheLoader, which marks the
 * person deleted in the secondary cache, starts a chat delete for its room and removes its person
 * conversations. PeopleUpdated is posted through the ContextHelper after loads and stored
 * responses.
 */
package app.people.storage;

import app.chat.conversation2.PersonConversationCache;
import app.network.errors.NotFoundErrorPolicy;
import app.paging2.DeletablePage;
import app.query.CachedListRepository;
import cache.LockedLinkedCache;
import config.CacheDataSource;
import config.CacheFetcher;
import config.ErrorPolicy;
import cache.config.ItemRemover;
import chat.events.ChatEvent;
import chat.events.ContextHelper;
import chat.repository.ChatRequestRepository;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.DataRequestProcessor.CacheItemNotFoundException;
import com.zalvalin.data.repository.request.DataStrategy;
import com.zalvalin.data.repository.request.RequestPipeline;
import mapping.ItemMaps;
import mapping.KeyExtractor;
import paging.RequestParams;
import person.request.PersonRequests;
import data.DataItem;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PersonRepository extends CachedListRepository
        implements PersonRequests, PersonRequestFactory {
    /**
     * Person id is the cache key; toItemsMap builds the same key with its own lambda.
     */
    private static final KeyExtractor idExtractor = item -> ((Person) item).getId();
    private final ContextHelper eventBus;
    private final PersonSecondaryCache secondaryCache;
    private final PersonConversationCache conversationDao;
    private final oe.a_2 conversationsProvider;
    private final PeopleCache memoryCacheAdapter;
    /**
     * Returned as the delete policy from getDeleteConfig, and also an ItemRemover.
     */
    private final PersonCacheLoader loader = new PersonCacheLoader();

    PersonRepository(ContextHelper eventBus,
                     LockedLinkedCache cache,
                     PersonSecondaryCache secondaryCache,
                     PersonConversationCache conversationDao,
                     oe.a_2 conversationsProvider,
                     PeopleCache memoryCacheAdapter,
                     DataRequestProcessor processor) {
        super(processor, cache, secondaryCache);
        this.eventBus = eventBus;
        this.secondaryCache = secondaryCache;
        this.conversationDao = conversationDao;
        this.conversationsProvider = conversationsProvider;
        this.memoryCacheAdapter = memoryCacheAdapter;
    }

    @Override
    public Map toItemsMap(List items) {
        return ItemMaps.byKey(item -> ((Person) item).getId(), items);
    }

    @Override
    protected String getQueryItemListKey() {
        return "getAllPeople";
    }

    @Override
    protected String getItemRequestName() {
        return "getPersonById";
    }

    @Override
    protected String getSaveItemKey() {
        return "savePerson";
    }

    @Override
    protected String getRemoveItemKey() {
        return "removePerson";
    }

    @Override
    protected String getMarkDeletedKey() {
        return "markPersonAsDeleted";
    }

    /**
     * getItemStore and getItemsListConfig both return this same PeopleCache.
     */
    @Override
    protected CacheDataSource getItemStore() {
        return memoryCacheAdapter;
    }

    @Override
    protected CacheFetcher getItemsListConfig() {
        return memoryCacheAdapter;
    }

    @Override
    protected ErrorPolicy getDeleteConfig() {
        return loader;
    }

    @Override
    protected KeyExtractor getCacheKeyFactory() {
        return idExtractor;
    }

    @Override
    protected void afterItemsLoaded(DataItem item) {
        // A non-List payload throws ClassCastException here, before the event is posted.
        List people = (List) item.get();
        wh.a_2.k("Storing %d people in DB", people.size());
        // PeopleUpdated is posted with null as its second argument.
        eventBus.post(ChatEvent.PeopleUpdated, null);
    }

    @Override
    protected void onResponseStored(DataItem response) {
        eventBus.post(ChatEvent.PeopleUpdated, null);
    }

    @Override
    protected void afterItemsUpdated(List items) {
        wh.a_2.k("Storing %d people in memory", items.size());
    }

    @Override
    public void refresh() {
        memoryCacheAdapter.removeParams(new RequestParams(1, 200, null, null));
    }

    @Override
    public void clear() {
        super.clear();
        // Runs after super.clear, so the PeopleCache removeParams call follows the base-class
        // clear.
        refresh();
    }

    private class PersonCacheLoader extends NotFoundErrorPolicy
            implements ItemRemover {

        /**
         * Throws CacheItemNotFoundException when marking deleted changes no row; conversation
         * cleanup still runs in removePersonFromDb's finally block.
         */
        public Person loadPerson(Long personId) throws CacheItemNotFoundException {
            return removePersonFromDb(personId);
        }

        /**
         * Runs the room chat delete and the conversation cleanup for the removed person, the same
         * two steps removePersonFromDb also performs.
         */
        public void onPersonRemoved(Person person) {
            deleteConversationsForRoom(person.getRoomId());
            cleanupPersonData(person.getId());
        }

        @Override
        public void onItemRemoved(DeletablePage page) {
            // Casts the page to Person; any other DeletablePage throws ClassCastException.
            onPersonRemoved((Person) page);
        }

        @Override
        public DeletablePage removeItem(Object id) throws CacheItemNotFoundException {
            // The id must be a Long; an Integer throws ClassCastException.
            return loadPerson((Long) id);
        }
    }

    private void deleteConversationsForRoom(long roomId) {
        // The provider result is cast to ChatRequestRepository on each call; deleteChat's builder
        // is started with buildAsync and nothing here waits for it.
        final ChatRequestRepository chatHandler = (ChatRequestRepository) conversationsProvider.get();
        chatHandler.deleteChat(roomId).buildAsync();
    }

    private void cleanupPersonData(long personId) {
        wh.a_2.k("Cleaning up conversation data for deleted person %d", personId);
        conversationDao.deletePersonConversations(personId);
    }

    @Override
    public DataRequest.DataRequestBuilder updatePersonInMemory(long personId) {
        return createRequest(new RequestPipeline.SourceBuilder()
                .withContextName("updatePersonInMemory")
                .withSourceAction(() -> {
                    return loadPersonFromCache(personId);
                })
                .withDefaultContext()
                .withStoreMemoryAction(updateHandler));
    }

    /**
     * Reads from the secondary cache, not memory, and throws CacheItemNotFoundException when the
     * person is absent instead of returning null.
     */
    private Person loadPersonFromCache(long personId) throws CacheItemNotFoundException {
        final Person person = (Person) secondaryCache.getItem(personId);
        if (person == null)
            throw new CacheItemNotFoundException("Person to refresh in memory not found in secondary cache.");

        return person;
    }

    @Override
    public void clear3() {
        // Runs the all-people query with DataStrategy.NO_CACHE through buildAsync and returns
        // nothing to the caller.
        getAllRequests()
                .withStrategy(DataStrategy.NO_CACHE)
                .buildAsync();
    }

    @Override
    public DataRequest.DataRequestBuilder getAllRequests() {
        return buildQueryItemsRequest();
    }

    @Override
    public DataRequest.DataRequestBuilder getRequestsForUser(long personId) {
        // Builds the mark-deleted request for personId.
        return buildMarkDeletedRequest(personId);
    }

    @Override
    public DataRequest.DataRequestBuilder getRequestsForRoom(long roomId) {
        // Passes roomId as the key of the base get-item request.
        return buildGetItemRequest(roomId);
    }

    @Override
    public DataRequest.DataRequestBuilder getRequestsFor(Person person) {
        // Saves the person under its own id.
        return saveItem(person.getId(), person);
    }

    @Override
    public DataRequest.DataRequestBuilder getRequests() {
        // Builds the base items-map request; toItemsMap supplies the id-keyed map.
        return buildItemsMapRequest();
    }

    @Override
    public DataRequest.DataRequestBuilder getMappedRequests(long personId, PersonRequests.PersonMapper business) {
        // Pipeline: applyUpdate maps the secondary-cache copy, updateHandler takes the result as
        // the memory store action, and onPersonUpdated may also save it to store.
        return createRequest(new RequestPipeline.SourceBuilder()
                .withContextName("updatePerson")
                .withSourceAction(() -> {
                    return applyUpdate(personId, business);
                })
                .withStoreMemoryAction(updateHandler)
                .withStoreIoAction((key, item) -> {
                    onPersonUpdated(business, personId, key, item);
                }));
    }

    @Override
    public DataRequest.DataRequestBuilder updatePeopleInMemory() {
        return createRequest(new RequestPipeline.SourceBuilder()
                .withContextName("updatePeopleInMemory")
                .withSourceAction(this::loadAllPeopleFromCache)
                .withDefaultContext()
                .withStoreMemoryAction(onItemsReplaced));
    }

    /**
     * original must exist in the secondary cache; business.map receives it, and its return value
     * becomes the source result as is.
     */
    private Person applyUpdate(long personId, PersonRequests.PersonMapper business) throws CacheItemNotFoundException {
        final Person original = (Person) secondaryCache.getItem(personId);
        if (original == null)
            throw new CacheItemNotFoundException("No Person found for given person id: " + personId);

        final Person updated = business.map(original);
        return updated;
    }

    // Only flagged mappers get their result written back to the item cache.
    private void onPersonUpdated(PersonRequests.PersonMapper business, long personId, String key, DataItem item) throws IOException {
        // The key argument is not used; the save goes under personId with item.get() cast to
        // Person. Mappers that do not extend FlagAwareCallback never reach saveToStore.
        if (business instanceof FlagAwareCallback) {
            if (((FlagAwareCallback) business).isFlagged()) {
                saveToStore(store, personId, (Person) item.get());
            }
        }
    }

    private List<Person> loadAllPeopleFromCache() throws CacheItemNotFoundException {
        final List<Person> people = secondaryCache.getItems();
        // null from the secondary cache becomes CacheItemNotFoundException; an empty list passes
        // through to onItemsReplaced.
        if (people == null)
            throw new CacheItemNotFoundException("People to refresh in memory not found in secondary cache.");

        return people;
    }

    // Marks the person as deleted in the DB; conversation data is cleaned up in every case.
    private Person removePersonFromDb(long personId) throws CacheItemNotFoundException {
        try {
            final int deleted = secondaryCache.markPersonDeleted(personId);
            // Only a count of exactly 1 means found; 0 for an unknown id throws below. The person
            // is read back after the update, so with CachedPersonStore, whose update keeps the
            // row, it comes back with deleted set.
            if (deleted == 1) {
                final Person person = (Person) secondaryCache.getItem(personId);
                // Throws NullPointerException if the re-read finds nothing; the finally block
                // still runs.
                Objects.requireNonNull(person);
                deleteConversationsForRoom(person.getRoomId());
                return person;
            }
            throw new CacheItemNotFoundException("Person id " + personId + " not found in DB");

        } finally {
            // Runs on success and on both throw paths, so conversation data for personId is
            // removed even when the person was not found.
            cleanupPersonData(personId);
        }
    }
}
