/*
 * Prepares loaded messages in place. clearInvalidAttachments links each attachment to its message
 * or drops it, and attachAuthors fills in each message's user from a person lookup. Both change
 * the given list's messages and return that same list.
 */
package app.message.util;

import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.data.repository.request.DataStrategy;

import logging.Logger;

import person.request.PersonRequests;

import java.util.List;
import java.util.Map;

/**
 * Utility functions for processing messages
 */
public abstract class MessageUtils {

    public static List clearInvalidAttachments(List messages) {
        // attachments without an id are dropped
        for (Message msg : (List<Message>) messages) {
            // A file id of 0 counts as no attachment, so such files are cleared along with null
            // ones.
            if (msg.file != null && msg.file.getId() != 0) {
                // A kept file is given the id of the message that holds it.
                msg.file.setMessageId(msg.id);
            } else {
                msg.file = null;

            }
        }
        return messages;
    }

    public static List attachAuthors(PersonRequests requests, List messages) {
        try {
            // The people lookup blocks on get() and uses cached data when still valid. Any failure
            // is logged, and messages not reached by then keep their current user.
            final Map<Long, Person> usersMap = (Map<Long, Person>) requests.getRequests()
                    .withStrategy(DataStrategy.cacheIfValid)
                    .submit().get();
            for (Message msg : (List<Message>)messages) {
                assignUser(msg, usersMap.get(msg.getUserId()));
            }
        } catch (Exception e) {
            Logger.i(e);
        }
        return messages;
    }

    private static void assignUser(Message msg, Person user) {
        // Bot-authored messages keep whatever user they had. For other messages a missing map
        // entry sets user to null.
        if (!msg.isAuthorBot()) {
            msg.user = user;
        }
    }
}
