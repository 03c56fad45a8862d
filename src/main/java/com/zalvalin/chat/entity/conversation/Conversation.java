/*
 * Holds one chat conversation: its server fields plus state filled in after construction, namely
 * unread counts, the member flag, the people list with its id lookup map, the latest message and
 * the people ordered by activity. Callers build it with one of the constructors and then use the
 * setters. getLatestPeopleByActivity, and so getAvatarUrlsForConversation for conversations
 * without their own avatar, throws until setLatestPeopleByActivity has run. The type string
 * ("pair", "private") and the status string ("active") decide how the conversation is classified.
 * Equality and hashing use only the id.
 */
package com.zalvalin.chat.entity.conversation;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.paging2.AccountMarker;

import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.person.Person;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import l1.b_2;
import l1.g_2;

/**
 * Represents a chat conversation.
 */
@Keep
public class Conversation implements AccountMarker {
    public static final int MAX_PEOPLE_IN_LAST_ACTIVITY = 4;
    public static final String STATUS_ACTIVE = "active";
    /**
     * Sentinel id tested by hasConversationId.
     */
    public static final long NO_CONVERSATION_ID = -1;
    /**
     * Returned by ConversationPermissions.getProjectId when no project is attached.
     */
    public static final long NO_PROJECT_ID = -1;
    private static final String STATUS_DELETED = "deleted";
    private static final int MAX_NUM_PEOPLE_IN_AVATAR = 3;
    public long id;
    public long creatorId;
    public String lastActivityAt;
    public String updatedAt;
    public String title;
    public String status;
    public String createdAt;
    public String type;
    public String description;
    /**
     * Null until setConversationCounts is called, and the unread getters report 0 while it is
     * null.
     */
    private volatile ConversationCounts conversationCounts;
    private List<Person> people;
    /**
     * Keyed by person id and filled only by setPeople. Entries are added and never removed here,
     * so people from an earlier list stay in the map after a later setPeople call replaces the
     * list.
     */
    private final Map<Long, Person> peopleMap = new ConcurrentHashMap<>();
    /**
     * Null until setLatestPeopleByActivity is called, and its getter throws while it is null.
     */
    private volatile List<PersonConversationData> latestPeopleByActivity;
    private Message latestMessage;
    /**
     * Set by the constructors and by setLatestMessage, but only toString reads it.
     * getLatestMessageId derives its value from latestMessage instead.
     */
    private long latestMessageId;
    public Project project;
    /**
     * Stays -1 only with the no-argument constructor, because the other two overwrite it.
     */
    public long messageIdHistoryStartsAfter = -1;
    public List<PersonConversationData> peopleConversationData;
    private final ConversationAvatar avatar;
    private volatile boolean isMember;
    private final boolean isDefault;
    private final boolean isStarred;
    @Nullable
    private final Long starredOrder;

    /**
     * Returns null when the id is not in the map, for example when setPeople was never called or
     * the person was not in that list.
     */
    private static String getPersonAvatar(PersonConversationData pair, Map<Long, Person> peopleMap) {
        Person person = peopleMap.get(pair.id);
        if (person == null) {
            return null;
        }
        return person.getAvatar();
    }

    public static boolean isPersonChannelsAdmin(Person person) {
        return person.isAdmin();
    }

    /**
     * Only a non-creator of a "public" or "private" conversation may leave. A creator always gets
     * false, and so does a non-creator of a "pair".
     */
    public boolean canUserLeave(long currentUserId) {
        return ConversationPermissions.isLeavableByType(isUserCreator(currentUserId), this.type);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        Conversation that = (Conversation) other;
        // Equal ids mean equal conversations, even when titles or people differ, and hashCode
        // follows the same rule.
        return id == that.id;
    }

    @Nullable
    public ConversationAvatar getAvatar() {
        return avatar;
    }

    /**
     * An explicit avatar wins for non-pair conversations and gives a one-element list. Otherwise
     * the URLs come from the people by latest activity, looked up in peopleMap.
     */
    public List<String> getAvatarUrlsForConversation(List<Person> otherPeopleInChannel, long currentUserId) {
        final ConversationAvatar conversationAvatar = getAvatar();
        if (conversationAvatar != null && !isPair()) {
            return Collections.singletonList(conversationAvatar.getUrl());
        }

        // The lambda below can capture only effectively final locals, so the flag lives in a
        // mutable holder.
        final AtomicBoolean isCurrentUserNeedsToBeFiltered = new AtomicBoolean(true);

        // The current user is kept only in a non-pair conversation with at most one other person,
        // so a near-empty channel can still show the user. A channel with one other person clears
        // the flag. A pair always keeps it set and drops the current user.
        if (otherPeopleInChannel.size() <= 1 && !isPair()) {
            isCurrentUserNeedsToBeFiltered.set(false);
        }

        // An entry passes the predicate when filtering is off or its id differs from
        // currentUserId. Each entry then maps to its avatar, or to null when the person is missing
        // from peopleMap.
        return g_2.Y(getLatestPeopleByActivity())
                .k(personPair -> !isCurrentUserNeedsToBeFiltered.get() || personPair.id != currentUserId)
                .K(MAX_NUM_PEOPLE_IN_AVATAR)
                .Q(personPair -> getPersonAvatar(personPair, peopleMap))
                .a(b_2.f());
    }

    public int getImportantUnreadCount() {
        // The volatile field is read once into a local, so a concurrent setConversationCounts
        // cannot replace it between the null check and the call.
        final ConversationCounts conversationCounts = this.conversationCounts;
        if (conversationCounts == null) {
            // missing counts are treated as 0 unread
            return 0;
        }
        return conversationCounts.getImportantUnread();
    }

    @Nullable
    public Message getLatestMessage() {
        return latestMessage;
    }

    public long getLatestMessageId() {
        // Returns 0 when no message is set, even if a non-zero id was passed to a constructor.
        return latestMessage != null ? latestMessage.id : 0;
    }

    public List<PersonConversationData> getLatestPeopleByActivity() {
        // Throws NullPointerException until setLatestPeopleByActivity has been called.
        return Objects.requireNonNull(latestPeopleByActivity);
    }

    public List<Person> getOtherPeopleInConversation(long currentUserId) {
        // Built on getPeopleInConversation, so it is empty rather than null when people were never
        // set.
        return g_2.Y(getPeopleInConversation())
                .k(person -> person.getId() != currentUserId)
                .J0();
    }

    public List<Person> getPeople() {
        // May be null before setPeople, and after it this is a read-only view.
        return people;
    }

    public List<Person> getPeopleInConversation() {
        final List<Person> people = getPeople();
        // A null list becomes an empty list so callers can iterate without a check.
        return people == null ? Collections.emptyList() : people;
    }

    public Map<Long, Person> getPeopleMap() {
        // A read-only view of the live map, so it reflects entries that later setPeople calls add.
        return Collections.unmodifiableMap(peopleMap);
    }

    @Nullable
    public Long getStarredOrder() {
        return starredOrder;
    }

    public int getUnreadCount() {
        final ConversationCounts conversationCounts = this.conversationCounts;
        if (conversationCounts == null) {
            // missing counts are treated as 0 unread
            return 0;
        }
        return conversationCounts.getUnread();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, consistent with
        // equals.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Indicates if this is a channel rather than a pair of direct messages.
     *
     * @return true if this is a channel
     */
    public boolean isChannel() {
        // Needs a non-pair type and a non-empty title. For example, type "private" with title ""
        // gives false.
        return !isPair() && title != null && !title.isEmpty();
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isDeleted() {
        // Any status other than "active" counts as deleted, including null.
        return !STATUS_ACTIVE.equals(status);
    }

    public boolean isMember() {
        return isMember;
    }

    public boolean isPair() {
        // A null type gives false here and in isPrivate.
        return "pair".equals(type);
    }

    public boolean isPrivate() {
        return "private".equals(type);
    }

    public boolean isStarred() {
        return isStarred;
    }

    public boolean isUserCreator(long userId) {
        return userId == this.creatorId;
    }

    public void setConversationCounts(@NonNull ConversationCounts conversationCounts) {
        this.conversationCounts = conversationCounts;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public void setLatestMessage(@Nullable Message latestMessage) {
        this.latestMessage = latestMessage;
        // Runs after the assignment so the derived id matches the new message, or 0 when it is
        // null.
        this.latestMessageId = getLatestMessageId();
    }

    public void setLatestPeopleByActivity(List<PersonConversationData> latestPeopleByActivity) {
        // Rejecting null here means the getter can only fail when this setter was never called.
        this.latestPeopleByActivity = Objects.requireNonNull(latestPeopleByActivity);
    }

    public void setPeople(List<Person> people) {
        // A null list throws at once. The stored list is a read-only view of the caller's list, so
        // later changes the caller makes show through it.
        this.people = Collections.unmodifiableList(people);
        for (Person person : people) {
            peopleMap.put(person.getId(), person);
        }
    }

    @Override
    public String toString() {
        return "Conversation{" +
                "id=" + id +
                ", creatorId=" + creatorId +
                ", lastActivityAt='" + lastActivityAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", title='" + title + '\'' +
                ", status='" + status + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", type='" + type + '\'' +
                ", description='" + description + '\'' +
                ", isMember=" + isMember +
                ", latestMessage=" + latestMessage +
                ", latestMessageId=" + latestMessageId +
                ", project=" + project +
                ", messageIdHistoryStartsAfter=" + messageIdHistoryStartsAfter +
                ", peopleConversationData=" + peopleConversationData +
                ", avatar=" + avatar +
                ", isDefault=" + isDefault +
                ", isStarred=" + isStarred +
                ", starredOrder=" + starredOrder +
                ", people=" + people +
                ", peopleMap=" + peopleMap +
                ", latestPeopleByActivity=" + latestPeopleByActivity +
                ", conversationCounts=" + conversationCounts +
                '}';
    }

    /**
     * Constructs a conversation
     */
    public Conversation(long id, long creatorId, String lastActivityAt, String updatedAt, String title, String status,
                        String createdAt, String type, String description, boolean isMember, long latestMessageId,
                        Project project, long messageIdHistoryStartsAfter, ConversationAvatar avatar,
                        boolean isDefault, boolean isStarred, @Nullable Long starredOrder) {
        // Leaves latestMessage, peopleConversationData and people null.
        this.id = id;
        this.creatorId = creatorId;
        this.lastActivityAt = lastActivityAt;
        this.updatedAt = updatedAt;
        this.title = title;
        this.status = status;
        this.createdAt = createdAt;
        this.type = type;
        this.description = description;
        this.isMember = isMember;
        this.latestMessageId = latestMessageId;
        this.project = project;
        this.messageIdHistoryStartsAfter = messageIdHistoryStartsAfter;
        this.avatar = avatar;
        this.isDefault = isDefault;
        this.isStarred = isStarred;
        this.starredOrder = starredOrder;
    }

    /**
     * Constructs a conversation with its latest message and the data of its people
     *
     * @param peopleConversationData data of the people in the conversation
     */
    public Conversation(long id, long creatorId, String lastActivityAt, String updatedAt, String title, String status,
                        String createdAt, String type, String description, @Nullable Message latestMessage,
                        List<PersonConversationData> peopleConversationData, long latestMessageId, Project project,
                        long messageIdHistoryStartsAfter, ConversationAvatar avatar,
                        boolean isDefault, boolean isStarred, @Nullable Long starredOrder) {
        // isMember stays false, and latestMessageId is stored as given, not derived from
        // latestMessage.
        this.id = id;
        this.creatorId = creatorId;
        this.lastActivityAt = lastActivityAt;
        this.updatedAt = updatedAt;
        this.title = title;
        this.status = status;
        this.createdAt = createdAt;
        this.type = type;
        this.description = description;
        this.latestMessage = latestMessage;
        this.peopleConversationData = peopleConversationData;
        this.latestMessageId = latestMessageId;
        this.project = project;
        this.messageIdHistoryStartsAfter = messageIdHistoryStartsAfter;
        this.avatar = avatar;
        this.isDefault = isDefault;
        this.isStarred = isStarred;
        this.starredOrder = starredOrder;
    }

    /**
     * Constructs an empty conversation.
     */
    @Deprecated
    public Conversation() {
        // The final fields get fixed defaults. status stays null, so isDeleted returns true.
        this.isDefault = false;
        this.isStarred = false;
        this.starredOrder = null;
        this.avatar = null;
    }

    public static boolean hasConversationId(final long id) {
        return id != NO_CONVERSATION_ID;
    }

    @Keep
    public static class Project {
        public final long id;

        public Project(long id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "Conversation.Project{" +
                    "id=" + id +
                    '}';
        }
    }
}
