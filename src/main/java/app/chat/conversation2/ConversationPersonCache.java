/*
 * Data-access layer for conversations and the person rows attached to them, with the abstract
 * queries left to a subclass. The concrete helpers work through those queries. saveConversations
 * stores the conversations through insertAll and then rebuilds each conversation's person rows.
 * updatePeople adds and removes rows for the given person ids.
 */
package app.chat.conversation2;

import com.zalvalin.chat.data.cache.conversation.entity.ConversationPerson;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.conversation.PersonConversationData;

import java.util.Collection;
import java.util.List;

import l1.g_2;

import app.cache.list.SecondaryListCacheDao;

public abstract class ConversationPersonCache implements SecondaryListCacheDao {
    @Override
    public abstract List loadAll();

    @Override
    public abstract void insertAll(Collection collection);

    @Override
    public abstract int clear();

    public abstract void replaceConversationPeople(Collection<ConversationPerson> con);

    abstract int compareActivity(String string, String string2);

    public abstract int countPeopleForConversation(Long l);

    abstract List getAllConversationPeople();

    public abstract List getRecentConversationPeople();

    public abstract List queryConversationPeople(List<Long> list);

    public abstract Conversation getConversation(Long l);

    public abstract List getConversationPage(int i11, int i12);

    public abstract List getPeopleForConversationPage(long j11, int i11);

    public abstract List getConversationPeopleByPerson(Long pl);

    public abstract List getConversationRange(int i11, int i12);

    public abstract int deleteConversationPeople(Long conVal);

    public abstract int deleteConversationPeopleFor(Collection<ConversationPerson> con);

    public abstract int countPersonConversations(Long pl);

    public abstract int deletePerson(Long personId);

    public abstract void insertConversationPerson(ConversationPerson cp);

    public abstract int updateLastActivity(long j11, String string);

    abstract int compareConversationHistory(long j11, long j12);

    private List<ConversationPerson> toConversationPersons(long conversationId, List<Long> personIds) {
        return g_2.Y(personIds)
                .Q(personId -> new ConversationPerson((Long) personId, conversationId, ""))
                .J0();
    }

    private void saveConversationPeople(Collection<Conversation> conversations) {
        for (Conversation conversation : conversations) {
            // Deletes the conversation's existing person rows first, so the inserts that follow
            // replace them rather than add to them.
            deleteConversationPeople(conversation.id);
            List<PersonConversationData> people = conversation.peopleConversationData;

            // A null or empty people list leaves the conversation with no person rows at all,
            // because the delete above has already run.
            if (people == null || people.isEmpty()) {
                wh.a_2.l("Saving conversation %d with no people data", conversation.id);
                continue;
            }

            for (PersonConversationData person : people) {
                // Each row takes its activity time from the person data, so a conversation with
                // three people yields three inserts.
                ConversationPerson cp = new ConversationPerson(person.id, conversation.id, person.lastActivityAt);
                insertConversationPerson(cp);
            }
        }
    }

    public void updatePeople(long conversationId, List<Long> addPeople, List<Long> removePeople) {
        // Additions go through replaceConversationPeople before the removals are deleted. Rows
        // built by toConversationPersons carry an empty activity string rather than a time taken
        // from person data.
        replaceConversationPeople(toConversationPersons(conversationId, addPeople));
        deleteConversationPeopleFor(toConversationPersons(conversationId, removePeople));
    }

    public void saveConversations(Collection<Conversation> conversations) {
        // Conversations are inserted before their person rows are rebuilt.
        insertAll(conversations);
        saveConversationPeople(conversations);
    }
}
