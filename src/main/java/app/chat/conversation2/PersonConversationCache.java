/*
 * Adapts ConversationPersonCache to the ListStore interface and adds person-based lookups.
 * contains and clear work through the underlying cache. get and put route to methods that throw
 * UnsupportedOperationException. PeopleInConversationRequests reads person ids and paged person
 * data through the package-private helpers.
 */
package app.chat.conversation2;

import com.zalvalin.chat.data.cache.conversation.entity.ConversationPerson;
import com.zalvalin.chat.entity.conversation.PersonConversationData;

import java.util.List;

import l1.g_2;

import cache.ListStore;

public class PersonConversationCache implements ListStore {

    private final ConversationPersonCache conversationPersonCache;

    PersonConversationCache(ConversationPersonCache conCache) {
        this.conversationPersonCache = conCache;
    }

    @Override
    public Object get(Object personId) {
        return getPersonConversations((Long) personId);
    }

    @Override
    public void clear() {
        // Clears the whole underlying cache, not just one person's rows.
        conversationPersonCache.clear();
    }

    @Override
    public boolean contains(Object personId) {
        return hasPersonConversations((Long) personId);
    }

    @Override
    public void put(Object personId, Object conversationIds) {
        setPersonConversations((Long) personId, (List<Long>) conversationIds);
    }

    public boolean hasPersonConversations(Long personId) {
        return conversationPersonCache.countPersonConversations(personId) > 0;
    }

    public List<Long> getPersonConversations(Long userId) {
        throw new UnsupportedOperationException();
    }

    List<PersonConversationData> getPersonConversationData(long personId, int page) {
        // Turns each cached row for the page into its person id and last-activity time.
        return g_2.Y(conversationPersonCache.getPeopleForConversationPage(personId, page))
            .Q(conversationPerson -> new PersonConversationData(((ConversationPerson) conversationPerson).getPersonId(), ((ConversationPerson) conversationPerson).getLastActivityAt()))
            .J0();
    }

    List<Long> getConversationPersons(Long conversationId) {
        // Takes a conversation id, and PeopleInConversationRequests treats the returned list as
        // that conversation's person ids.
        return conversationPersonCache.getConversationPeopleByPerson(conversationId);
    }

    public boolean hasPersonConversation(long personId) {
        // Runs the same check as hasPersonConversations, with a primitive id.
        return conversationPersonCache.countPersonConversations(personId) > 0;
    }

    public void deletePersonConversations(long personId) {
        conversationPersonCache.deletePerson(personId);
    }

    public void setPersonConversations(Long userId, List<Long> conversations) {
        throw new UnsupportedOperationException();
    }
}
