/*
 * Serves conversations from the local caches and saves new ones. Reads go through
 * ConversationPersonCache and then attachDetails, which fills each conversation's latest message
 * from MessageRepository and its counts from ConversationCountsDao. Writes through putAll first
 * resend the conversations' latest messages and wait for that to finish. They then set each
 * conversation's membership flag from the stored user id, and only then save the conversations and
 * their person rows. The ListCache methods cast their Object arguments and delegate to the typed
 * methods.
 */
package app.chat.conversation2;

import app.account2.AccountPrefs;
import app.conversationcounts.cache.ConversationCountsDao;
import app.paging.PageRequest;

import com.zalvalin.chat.data.cache.conversation.entity.ConversationPerson;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.conversation.ConversationPermissions;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import l1.g_2;

import storage.ListCache;

import chat.message.MessageRepository;

public class ConversationRepository implements ListCache {

    private final MessageRepository messageStore;

    private final ConversationCountsDao conversationPeopleStore;

    private final ConversationPersonCache conversationCache;

    private final AccountPrefs personStore;

    public ConversationRepository(ConversationPersonCache cache, ConversationCountsDao conversationPeopleStore, MessageRepository messageStore, AccountPrefs personStore) {
        this.conversationCache = cache;
        this.conversationPeopleStore = conversationPeopleStore;
        this.messageStore = messageStore;
        this.personStore = personStore;
    }

    private void processConversations(Collection<Conversation> conversations) throws IOException {
        // The message step comes first and throws IOException on failure, so a failed resend saves
        // nothing to the cache.
        loadLatestMessages(conversations);
        g_2.Y(conversations).y(conversation -> applyMembership((Conversation) conversation));
        conversationCache.saveConversations(conversations);
    }

    private void applyMembership(Conversation conversation) {
        // Checks against the user id from AccountPrefs, so the flag reflects the account stored at
        // save time.
        conversation.setIsMember(ConversationPermissions.isUserInConversation(personStore.getUserId(), conversation));
    }

    private void loadLatestMessages(Collection<Conversation> conversations) throws IOException {
        List messages = g_2.Y(conversations)
            .Q(conversation -> ((Conversation) conversation).getLatestMessage())
            .K0()
            .J0();

        try {
            // blockingAwait makes this call wait for the resend to finish. Any exception it raises
            // is rethrown wrapped in IOException.
            messageStore.resendMessages(messages).toObservable().blockingAwait();
        } catch (Exception ex) {
            throw new IOException(ex);
        }
    }

    boolean updateActivity(long conversationId, long personId, String lastActivityAt) {
        // The person row is written only when the activity update reports at least one changed
        // row. When it reports zero, nothing is inserted and false is returned.
        boolean updated = conversationCache.updateLastActivity(conversationId, lastActivityAt) > 0;

        if (updated) {
            conversationCache.insertConversationPerson(new ConversationPerson(personId, conversationId, lastActivityAt));
        }

        return updated;
    }

    int compareHistory(long conversationId, long messageId) {
        return conversationCache.compareConversationHistory(conversationId, messageId);
    }

    void updatePeople(long conversationId, List<Long> addIds, List<Long> removeIds) {
        conversationCache.updatePeople(conversationId, addIds, removeIds);
    }

    @Override
    public Object get(Object conId) {
        return getConversation((Long) conId);
    }

    @Override
    public List getAll() {
        List<Conversation> cons = conversationCache.loadAll();
        attachDetails(cons);
        return cons;
    }

    @Override
    public void putAll(Collection collection) throws IOException {
        processConversations(collection);
    }

    @Override
    public void clear() {
        conversationCache.clear();
        conversationPeopleStore.clear();
    }

    @Override
    public boolean contains(Object conId) {
        return hasConversation((Long) conId);
    }

    @Override
    public void put(Object personId, Object conversation) throws IOException {
        // The key argument is not used, and the conversation alone is saved through
        // saveConversation and putAll.
        saveConversation((Long) personId, (Conversation) conversation);
    }

    int compareConversationActivity(Conversation conversation) {
        // A null updatedAt is passed as an empty string, so the cache query always gets a non-null
        // second argument.
        return conversationCache.compareActivity(conversation.lastActivityAt, conversation.updatedAt == null ? "" : conversation.updatedAt);
    }

    public List getAllConversations() {
        // Returns the cache's list without calling attachDetails, unlike the other readers here.
        return conversationCache.getAllConversationPeople();
    }

    public Conversation getConversation(Long id) {
        Conversation conversation = conversationCache.getConversation(id);

        // A missing conversation returns null before any detail lookup.
        if (conversation == null) {
            return null;
        }

        attachDetails(Collections.singletonList(conversation));
        return conversation;
    }

    public List getConversationPage(PageRequest pageRequest) {
        List<Conversation> conversations = conversationCache.getConversationPage(pageRequest.getOffset(), pageRequest.getLimit());
        attachDetails(conversations);
        return conversations;
    }

    List getConversationRange(int startAt, int limit) {
        List<Conversation> conversations = conversationCache.getConversationRange(startAt, limit);
        attachDetails(conversations);
        return conversations;
    }

    List getRecentConversations() {
        List<Conversation> conversations = conversationCache.getRecentConversationPeople();
        attachDetails(conversations);
        return conversations;
    }

    List getConversationsFor(List<Long> ids) {
        List<Conversation> conversations = conversationCache.queryConversationPeople(ids);
        attachDetails(conversations);
        return conversations;
    }

    public boolean hasConversation(Long id) {
        return conversationCache.countPeopleForConversation(id) > 0;
    }

    void attachDetails(List<Conversation> conversations) {
        // A null list is accepted and left as is. Each conversation costs one message lookup and
        // one counts lookup.
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                conversation.setLatestMessage(messageStore.findMessage(conversation.id));
                conversation.setConversationCounts(conversationPeopleStore.getById(conversation.id));
            }
        }
    }

    public void saveConversation(Long id, Conversation conversation) throws IOException {
        // The id is not used. Saving one conversation goes through the same resend, membership and
        // save steps as a batch.
        putAll(Collections.singletonList(conversation));
    }
}
