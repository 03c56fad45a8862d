/*
 * Finds the people in conversations by joining two sources: the map of all people from
 * PersonRequests, keyed by person id, and each conversation's person ids from
 * PersonConversationCache. It plugs into KeyedItemRepository through PeopleCacheRequestHandler,
 * whose callbacks route back to the outer loaders for one conversation or a batch. People missing
 * from the map are fetched one at a time. pendingPersonIds stops concurrent resolutions from
 * fetching the same id twice, and failureCount caps the misses. Past the cap, loadPeopleMap resets
 * the count, refreshes PersonRequests and fails.
 */
package app.chat.conversation2;

import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.DataStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.SneakyThrows;

import app.query.KeyedItemRepository;

import person.request.PersonRequests;

import chat.repository.ChatListRepository;

import io.reactivex.rxjava3.core.Single;

import cachesource.AbstractCacheDataSource;
import config.CacheDataSource;
import cachesource.CacheKeyResolver;
import cachesource.QueryItemConfig;

import keys.CacheKeyFactory;

import criteria.CacheRequest;

import errors.ErrorLogger;

import cache.ListStore;

public class PeopleInConversationRequests extends KeyedItemRepository implements ChatListRepository {

    /**
     * Maps every input to the same key, -1.
     */
    private static final CacheKeyFactory cacheKeyFactory = people -> -1L;

    private final Callable peopleMapSupplier;

    /**
     * Concurrent set, so parallel resolutions don't start the same single-person fetch twice. An
     * id is added before its fetch and removed when the fetch succeeds or fails.
     */
    private final Set<Long> pendingPersonIds = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());

    /**
     * Counts misses in the people map. Only fetchMissingPerson raises it, and only loadPeopleMap
     * resets it to zero.
     */
    private final AtomicInteger failureCount = new AtomicInteger();

    private final PersonRequests personStore;

    private final PersonConversationCache conversationPeopleStore;

    private final PeopleCacheRequestHandler cacheKeyProvider = new PeopleCacheRequestHandler();

    PeopleInConversationRequests(PersonRequests personStore, PersonConversationCache conversationPeopleStore, DataRequestProcessor requestProcessor) {
        super(requestProcessor, null, conversationPeopleStore);
        this.personStore = personStore;
        this.conversationPeopleStore = conversationPeopleStore;
        // Wraps the people-map request so loadCachedPeopleFuture can run it on a background
        // scheduler.
        peopleMapSupplier = new Callable() {
            @Override
            public Object call() throws Exception {
                return (Map) personStore.getRequests().execute().get();
            }
        };
    }

    // More than 10 missing-person lookups mean the people caches are out of sync.
    private boolean isRetryAllowed() {
        // Stays true up to and including 10 misses. The 11th miss makes it false.
        return failureCount.get() <= 10;
    }

    @Override
    protected CacheKeyFactory getCacheKeyFactory() {
        return cacheKeyFactory;
    }

    @Override
    protected QueryItemConfig getQueryItemConfig() {
        return cacheKeyProvider;
    }

    private List<Person> loadCachedPeople() {
        // The noCache strategy makes this read skip any cached copy.
        return (List<Person>) personStore.getAllRequests().withStrategy(DataStrategy.noCache).execute().get();
    }

    private Single loadCachedPeopleFuture() {
        return Single.fromCallable(peopleMapSupplier);
    }

    private List<Long> loadPeopleForConversation(final long conversationId) {
        return requirePeopleForConversation(conversationId);
    }

    private Single loadPeopleFuture(final long conversationId) {
        return Single.fromCallable(new Callable() {
            @Override
            public Object call() throws Exception {
                return loadPeopleForConversation(conversationId);
            }
        });
    }

    private Map<Long, List<Person>> loadPeopleMap(ReadOnlyList ids) {
        // Past the cap, this call resets the count and asks PersonRequests to refresh before it
        // throws, so the next call starts from zero. For example, after 11 misses the next batch
        // load throws and the one after it proceeds.
        if (!isRetryAllowed()) {
            failureCount.set(0);
            personStore.refresh();
            throw new IllegalStateException("People caches are in an inconsistent state");
        }

        // A single map fetch serves every conversation in the request.
        Map<Long, Person> people = (Map<Long, Person>) personStore.getRequests().execute().get();
        Map<Long, List<Person>> conversationPeople = new HashMap<>();

        for (Long conversationId : (List<Long>) ids.items) {
            // An empty id list yields an empty people list for that conversation here, whereas
            // requirePeopleForConversation throws.
            List<Long> uids = conversationPeopleStore.getConversationPersons(conversationId);

            conversationPeople.put(conversationId, resolvePeople(people, uids));
        }

        return conversationPeople;
    }

    private List<Long> requirePeopleForConversation(long conversationId) {
        List<Long> userIds = conversationPeopleStore.getConversationPersons(conversationId);

        // Throws when a conversation has no person ids. Raised inside the Single, the error
        // surfaces from loadPeopleForConversationId.
        if (userIds.isEmpty()) {
            throw new IllegalStateException("People not found for conversation id " + conversationId);
        }

        return userIds;
    }

    @Override
    protected String getQueryItemKey() {
        return "getPeopleForConversation";
    }

    @Override
    protected boolean saveToStore(storage.ItemStore store, Object o, Object o2) {
        Long id = (Long) o;
        List<Long> people = (List<Long>) o2;

        // Returns false for every store, id and list, because handleRequestFailure returns false.
        return handleRequestFailure(store, id, people);
    }

    @Override
    protected CacheDataSource getItemStore() {
        return cacheKeyProvider;
    }

    protected boolean handleRequestFailure(storage.ItemStore store, Long id, List<Long> people) {
        return false;
    }

    /**
     * Obtain a list of people for a given conversation ID.
     *
     * People missing from the people map are fetched one by one; those that can't be
     * loaded are left out.
     *
     * @param id Conversation ID.
     * @return List of people for the conversation.
     */
    @SneakyThrows
    List<Person> loadPeopleForConversationId(long id) {
        // Both sources are subscribed on the io scheduler, so the map fetch and the id lookup run
        // in parallel. zip waits for both, and blockingGet blocks the caller until the joined list
        // or an error arrives.
        Single allPeopleFuture = loadCachedPeopleFuture().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
        Single conversationPeopleFuture = loadPeopleFuture(id).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());

        try {
            return (List<Person>) Single.zip(allPeopleFuture, conversationPeopleFuture,
                    (peopleMap, peopleIds) -> resolvePeople((Map<Long, Person>) peopleMap, (List<Long>) peopleIds)).blockingGet();
        } catch (RuntimeException e) {
            // A runtime failure from either source is passed to ErrorLogger.wrap, and the result
            // is thrown. @SneakyThrows lets it out even when it is a checked exception.
            throw ErrorLogger.wrap(e);
        }
    }

    List<Person> resolvePeople(Map<Long, Person> peopleMap, List<Long> peopleIds) {
        int totalSize = peopleIds.size();
        // The output keeps the order of peopleIds and repeats a person when an id repeats. For
        // example, ids [1, 2, 3] with people 1 and 3 in the map and a failed fetch for 2 give
        // [person 1, person 3].
        List<Person> people = new ArrayList<>(totalSize);
        Long personId;
        Person person;

        for (int index = 0; index < totalSize; index += 1) {
            personId = peopleIds.get(index);
            person = peopleMap.get(personId);

            if (person == null) {
                person = fetchMissingPerson(personId);
            }

            if (person != null) {
                people.add(person);
            }
        }

        return people;
    }

    private Person fetchMissingPerson(final long personId) {
        wh.a_2.l("Person id %d not found in people map. Hurry, call Mulder & Scully!", personId);

        // The miss is counted before the checks, so skipped lookups also count toward the cap.
        failureCount.incrementAndGet();

        // add returns false when the id is already pending, so a second caller gets null at once
        // instead of waiting for the first fetch.
        if (!isRetryAllowed() || !pendingPersonIds.add(personId)) {
            return null;
        }

        // On success the onSuccess callback takes the id out of pendingPersonIds.
        try {
            return (Person) personStore.getRequestsForRoom(personId)
                .onSuccess(person -> removePendingPerson(personId, (Person) person))
                .execute()
                .get();
        } catch (Exception e) {
            // Any failure returns null. The id is removed from pendingPersonIds, so later calls
            // can try again.
            pendingPersonIds.remove(personId);
            return null;
        }
    }

    private void removePendingPerson(long personId, Person person) {
        pendingPersonIds.remove(personId);
    }

    @Override
    public List getMessages(long conversationId, int page) {
        return conversationPeopleStore.getPersonConversationData(conversationId, page);
    }

    @Override
    public DataRequest.Builder submitList(ReadOnlyList conversationIds) {
        // Rejects an empty id list before any request is built.
        if (conversationIds.items.isEmpty()) {
            throw new IllegalArgumentException("Can't retrieve people for an empty list of conversation ids");
        }

        // Passes the handler, the ids and the query name to buildQueryRequest.
        return buildQueryRequest(cacheKeyProvider, conversationIds, "getPeopleForConversations");
    }

    @Override
    public DataRequest.Builder getChatById(long id) {
        return buildItemRequest(id);
    }

    /**
     * Adapts the cache callbacks to the outer instance. getQueryItemConfig and getItemStore return
     * the same object.
     */
    private class PeopleCacheRequestHandler extends AbstractCacheDataSource implements CacheDataSource, CacheKeyResolver {

        @Override
        public String requestCacheName(CacheRequest request) {
            return getRequestCacheKey((ReadOnlyList) request);
        }

        @Override
        public Object loadAllForKey(Object id) {
            return loadDefaultPeople((Long) id);
        }

        @Override
        public Object loadForKey(Object id, Object people) {
            return loadConversationPeople((Long) id, (List<Person>) people);
        }

        @Override
        public String itemCacheName(Object id) {
            return getCacheKeyForConversation((Long) id);
        }

        @Override
        public Object loadForRequest(CacheRequest request, Object defaultValue) {
            return loadPeopleByConversation((ReadOnlyList) request, (List<Person>) defaultValue);
        }

        @Override
        public String cacheName(Object id) {
            return getCacheKey((Long) id);
        }

        @Override
        public Object loadAllForRequest(CacheRequest request) {
            return loadAllPeople((ReadOnlyList) request);
        }

        public String getCacheKey(Long id) {
            // Every id and every request map to this one name, so all entries share a single cache
            // name.
            return "people_in_conversation";
        }

        public String getCacheKeyForConversation(Long id) {
            return getCacheKey(id);
        }

        public String getRequestCacheKey(ReadOnlyList items) {
            return "people_in_conversation";
        }

        public List<Person> loadDefaultPeople(Long id) {
            // Ignores the id and returns everyone from the uncached read.
            return PeopleInConversationRequests.this.loadCachedPeople();
        }

        public List<Person> loadAllPeople(ReadOnlyList request) {
            return PeopleInConversationRequests.this.loadCachedPeople();
        }

        public List<Person> loadConversationPeople(Long id, List<Person> defaultValue) {
            // Does not use the default value. The list always comes from a fresh join of both
            // sources.
            return PeopleInConversationRequests.this.loadPeopleForConversationId(id);
        }

        public Map<Long, List<Person>> loadPeopleByConversation(ReadOnlyList request, List<Person> defaultValue) {
            // Sends batch loads through the failure cap in loadPeopleMap.
            return PeopleInConversationRequests.this.loadPeopleMap(request);
        }
    }
}
