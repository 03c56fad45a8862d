/*
 * Static checks of a user's rights and membership in a Conversation, read from its people lists,
 * creator id, type and project. Admin checks need the user to be in the conversation's people
 * list. Membership checks use peopleConversationData when it is present and fall back to the
 * people list. When both are absent, the problem is reported and the answer is false.
 */
package com.zalvalin.chat.entity.conversation;

import people.PersonUtils;

import com.zalvalin.chat.entity.person.Person;

import java.util.List;
import java.util.Locale;

import l1.g_2;

public abstract class ConversationPermissions {
    /**
     * Determines if a user is the channel creator or admin.
     */
    public static boolean isUserChannelAdminOrCreator(long userId, Conversation channel) {
        // Empty when people were never set, which leads to the null branch below.
        List<Person> peopleInChannel = channel.getPeopleInConversation();
        Person user = g_2.Y(peopleInChannel)
                .k(person -> PersonUtils.hasId(person, userId))
                .s()
                .i(null);

        // A user missing from the list gets no rights here, even when userId matches the creator.
        if (user == null) {
            wh.a_2.l("Failed to get current user for conversation: %d with %d people in the channel.",
                    channel.id, peopleInChannel.size());
            return false;
        }
        return Conversation.isPersonChannelsAdmin(user) || isUserCreator(userId, channel);
    }

    public static boolean isUserCreator(long userId, Conversation conversation) {
        return userId == conversation.creatorId;
    }

    /**
     * The creator can never leave. For example, (false, "public") gives true and (false, "pair")
     * gives false.
     */
    public static boolean isLeavableByType(boolean isUserCreator, String conversationType) {
        // the creator can't leave; only public and private conversations can be left
        if (isUserCreator) {
            return false;
        }
        return "public".equals(conversationType) || "private".equals(conversationType);
    }

    public static boolean isProjectType(Conversation conversation) {
        return "project".equals(conversation.type);
    }

    public static long getProjectId(Conversation conversation) {
        Conversation.Project project = conversation.project;
        // Absent projects map to Conversation.NO_PROJECT_ID rather than null.
        return project == null ? Conversation.NO_PROJECT_ID : project.id;
    }

    /**
     * Determines if a user is in a conversation
     *
     * @param userId       the user's id to check
     * @param conversation the conversation
     * @return true if the user is in the conversation, false otherwise
     */
    public static boolean isUserInConversation(long userId, Conversation conversation) {
        // A conversation whose status is not "active" reports no members, whatever its lists hold.
        if (conversation.isDeleted()) {
            return false;
        }
        List<PersonConversationData> people = conversation.peopleConversationData;
        List<Person> fullyHydratedPeople = conversation.getPeople();
        boolean personConversationDataIsNull = people == null;
        boolean fullyHydratedPeopleIsNull = fullyHydratedPeople == null;
        // With no people data at all, an IllegalStateException is passed to the reporter instead
        // of being thrown, and the answer is false.
        if (personConversationDataIsNull && fullyHydratedPeopleIsNull) {
            final String message = String.format(Locale.US, "Cannot determine if the given user '%d' is in the given conversation '%d' with no people information", userId, conversation.id);
            wh.a_2.f(new IllegalStateException(message));
            return false;
        }
        // peopleConversationData wins whenever it is non-null, even when it is empty and people is
        // set.
        return (people != null
                ? g_2.Y(people).Q(person -> person.id)
                : g_2.Y(fullyHydratedPeople).Q(Person::getId)).k(id -> id == userId).s().f();
    }
}
