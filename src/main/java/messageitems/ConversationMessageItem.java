/*
 * A message item that adds a conversation, the current user id and a reference time to a
 * RichMessage, so a row can show a title, an icon and a relative timestamp. Pair conversations
 * take the other person's full name as the title. Other conversations use the participant label
 * formatter. A null conversation gives a null title and icon 0, while the timestamp needs only the
 * creation time and the reference time.
 */
package messageitems;

import android.content.res.Resources;

import app.cards.RichMessage;
import app.person.util.PersonNames;
import app.util.DateFormatter;

import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.person.Person;

import conversationslist.presentation.ParticipantNames;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ConversationMessageItem extends RichMessage {

    /**
     * May be null. getTitle and getIconRes then return null and 0.
     */
    private final Conversation conversation;

    private final long currentUserId;

    /**
     * The reference time against which getTimestampText measures the message age. It is fixed at
     * construction.
     */
    private final Date currentTime;

    public ConversationMessageItem(
            Resources resources,
            Message message,
            boolean allowEphemeral,
            Date currentTime,
            Conversation conversation,
            long currentUserId,
            boolean showHeader,
            boolean showFooter
    ) {
        super(
                resources,
                message,
                allowEphemeral,
                showHeader,
                showFooter
        );
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(currentTime, "currentTime");
        this.currentTime = currentTime;
        this.conversation = conversation;
        this.currentUserId = currentUserId;
    }

    /**
     * Takes the first person matching the rule: someone other than the current user for the
     * current user's own messages, otherwise the author. getFullName is called with null when
     * nobody matches.
     */
    private final String findOtherPerson(List<Person> people) {
        Person otherPerson = null;
        Iterator<Person> iterator = people.iterator();
        while (true) {
            if (iterator.hasNext()) {
                Person person = iterator.next();
                long personId = person.getId();
                // Example: current user 7 in a pair with 7 and 9. When isOwnMessage is true, 7 is
                // skipped and 9 is picked. For a message authored by 9, person 9 is picked as the
                // author.
                boolean found = isOwnMessage()
                        ? personId != this.currentUserId
                        : personId == getAuthorId();
                if (found) {
                    otherPerson = person;
                    break;
                }
            } else {
                break;
            }
        }
        String fullName = PersonNames.formatFullName(otherPerson);
        Intrinsics.checkNotNullExpressionValue(fullName, "getFullName(...)");
        return fullName;
    }

    public final Conversation getConversation() {
        return this.conversation;
    }

    /**
     * Pair titles scan the full member list. Other conversations pass the title, the type flags
     * and the members other than currentUserId to the participant label formatter.
     */
    public final String getTitle(Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        String str = null;

        Conversation conversation = this.conversation;

        if (conversation != null) {
            if (conversation.isPair()) {
                List<Person> people = conversation.getPeopleInConversation();
                Intrinsics.checkNotNullExpressionValue(people, "getPeopleInConversation(...)");
                str = findOtherPerson(people);
            } else {
                str = ParticipantNames.formatParticipantLabel(
                        resources,
                        conversation.title,
                        conversation.isPair(),
                        conversation.isChannel(),
                        conversation.getOtherPeopleInConversation(this.currentUserId));
                // The formatter's result must be non-null; a null throws here.
                Intrinsics.checkNotNull(str);
            }
        }

        return str;
    }

    public final Date getCurrentTime() {
        return this.currentTime;
    }

    /**
     * isPair is checked before isChannel, so a conversation reporting both gets the pair icon.
     */
    public final int getIconRes() {
        int iconRes = 0;
        Conversation conversation = this.conversation;
        if (conversation != null) {
            // drawable resource ids for pair, channel and group conversations
            if (conversation.isPair()) {
                iconRes = 0x7f08013b;
            } else if (conversation.isChannel()) {
                iconRes = 0x7f080114;
            } else {
                iconRes = 0x7f080137;
            }
        }
        return iconRes;
    }

    /**
     * Delegates to DateFormatter with the reference time first and the message creation time
     * second. Both must be non-null.
     */
    public final String getTimestampText(Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        DateFormatter dateFormatter = DateFormatter.INSTANCE;
        Date currentTime = this.currentTime;
        Date createdTimeDate = getCreatedAt();
        Intrinsics.checkNotNullExpressionValue(createdTimeDate, "getCreatedTimeDate(...)");
        return dateFormatter.formatRelativeTime(resources, currentTime, createdTimeDate);
    }
}
