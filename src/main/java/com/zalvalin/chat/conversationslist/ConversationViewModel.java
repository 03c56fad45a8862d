/*
 * Precomputes what a conversation row shows, using a Conversation entity and the formatted
 * ChatMessageItem of its latest message: a title from participant names, avatar URLs, the unread
 * count, a preview string and a last-activity date. Most values are fixed at construction. A few
 * getters read the wrapped Conversation or the current time on each call. Identity for equals,
 * hashCode and getId is the conversation id alone, so a rebuilt model for the same conversation
 * equals the old one. Two nested comparators order models by their timestamp string or by a
 * lowercased, emoji-stripped title.
 */
package com.zalvalin.chat.conversationslist;

import android.content.res.Resources;

import app.cards.ChatMessageItem;
import app.chat.util.MessageUtils;
import app.util.DateFormatter;
import conversationslist.presentation.Identified;
import conversationslist.presentation.ParticipantNames;
import dates.DateUtils;
import dates.NullSafeStringComparator;

import com.zalvalin.chat.R;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.conversation.ConversationPermissions;
import com.zalvalin.chat.entity.message.Attachment;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.message.ThirdPartyCard;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static app.text.util.SafeStrings.toStringOrEmpty;

public class ConversationViewModel implements Identified
{
    private final Conversation conversation;
    private final long         conversationId;
    final         ChatMessageItem messageState;
    private final Resources           resources;
    final         boolean        isTeam;
    private final boolean        isPair;
    private final Date           lastUpdated;
    private final List           otherPeople;
    final         int            unreadCount;
    final         String         title;
    private final List           avatarUrls;
    final         String         preview;
    final         String         lastMessageBody;
    volatile      boolean        dirty;

    public ConversationViewModel(
            final Resources resources,
            final Conversation conversation,
            final ChatMessageItem messageState,
            final long currentUserId)
    {
        this.conversation = conversation;
        this.conversationId = conversation.id;
        this.messageState = messageState;
        this.resources = resources;
        this.isTeam = ConversationPermissions.isProjectType(conversation);
        this.isPair = conversation.isPair();
        // The date comes from the latest message's createdAt, or from the conversation's
        // lastActivityAt when there is no latest message, parsed through DateUtils.parseCached.
        this.lastUpdated = DateUtils.parseCached(formatTimestamp());

        this.otherPeople = conversation.getOtherPeopleInConversation(currentUserId);
        this.unreadCount = conversation.getImportantUnreadCount();
        this.title = ParticipantNames.formatParticipantLabel(
                resources,
                conversation.title,
                isPair,
                conversation.isChannel(),
                otherPeople);
        avatarUrls = conversation.getAvatarUrlsForConversation(otherPeople, currentUserId);

        final Message latestMessage = conversation.getLatestMessage();
        if (latestMessage == null)
        {
            this.preview = "";
            this.lastMessageBody = "";
        }
        else
        {
            // A null body becomes the empty string, so the check below treats null and empty
            // bodies alike.
            lastMessageBody = toStringOrEmpty(latestMessage.body);

            // Without a body the preview falls back to the attachment or card title.
            if (lastMessageBody.equals(""))
            {
                preview = buildPreview(latestMessage);
            }
            else
            {
                // When a body is present, the preview is the message item's text rather than the
                // raw body.
                preview = toStringOrEmpty(messageState.text);
            }
        }
    }

    private String formatTimestamp()
    {
        return conversation.getLatestMessage() != null
                ? toStringOrEmpty(conversation.getLatestMessage().createdAt)
                : toStringOrEmpty(conversation.lastActivityAt);
    }

    /**
     * A file attachment wins over cards. With no file, only the first card's title is used, and a
     * message with neither yields an empty preview.
     */
    private String buildPreview(Message message)
    {
        final List<ThirdPartyCard> cards = message.thirdPartyCards;
        final Attachment file = message.file;
        if (file != null)
        {
            return toStringOrEmpty(file.getName());
        }
        if (cards != null && !cards.isEmpty())
        {
            return toStringOrEmpty(cards.get(0).getTitle());
        }
        return "";
    }

    @Override public long getId()
    {
        return conversationId;
    }

    public String formatRelativeTime(final Resources resources)
    {
        // Measured against the moment of the call, so the text changes as time passes although
        // lastUpdated is fixed.
        return toStringOrEmpty(DateFormatter.formatDateTime(resources, new Date(), lastUpdated, true));
    }

    public List getAvatarUrls()
    {
        return avatarUrls;
    }

    public long getConversationId()
    {
        return conversationId;
    }

    Date getLastUpdated()
    {
        return lastUpdated;
    }

    @Override public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof ConversationViewModel))
        {
            return false;
        }
        final ConversationViewModel other = (ConversationViewModel) o;
        // Only the id is compared, so two models for the same conversation with different titles
        // or counts are equal.
        return conversationId == other.conversationId;
    }

    @Override public int hashCode()
    {
        // Folds the 64-bit id into an int the same way Long.hashCode does, keeping hashCode
        // consistent with the id-only equals.
        return (int) (conversationId ^ (conversationId >>> 32));
    }

    public boolean isPair()
    {
        return isPair;
    }

    public CharSequence getDetailText()
    {
        // Pair conversations show no detail line unless the latest message is the user's own.
        if (isPair() && !messageState.isOwnMessage())
        {
            return "";
        }
        return messageState.getFormattedText();
    }

    public List getParticipants()
    {
        return otherPeople;
    }

    public List getOtherPeople()
    {
        return otherPeople;
    }

    public boolean isTeamConversation()
    {
        return isTeam;
    }

    String getUpdatedAt()
    {
        return conversation.updatedAt;
    }

    public boolean hasUnread()
    {
        return unreadCount > 0;
    }

    /**
     * Example: a count of 0 or less gives an empty label, 7 gives "7", 99 gives "99" and 100 gives
     * the overflow string. Locale.US keeps the digits ASCII whatever the device locale.
     */
    public String getUnreadLabel()
    {
        if (unreadCount <= 0)
        {
            return "";
        }
        else if (unreadCount > 99)
        {
            return resources.getString(R.string.navigation_inbox_text_unread_conversation_overflow);
        }
        return String.format(Locale.US, "%d", unreadCount);
    }


    public boolean hasUnreadMessages()
    {
        // Checks both counters on the live Conversation, whereas hasUnread uses only the important
        // count captured at construction.
        return conversation.getUnreadCount() > 0 || conversation.getImportantUnreadCount() > 0;
    }

    public String getPreview()
    {
        return preview;
    }

    public String getTitle2()
    {
        return title;
    }

    public boolean hasGroupMembers()
    {
        // True only for pair conversations that list at least one other person.
        return isPair() && otherPeople.size() > 0;
    }

    /**
     * Orders models by comparing their timestamp strings through the inherited compareStrings, so
     * the order is that of the strings, not of parsed dates.
     */
    public static class ConversationDateComparator extends NullSafeStringComparator
    {
        public int compareDates(
                final ConversationViewModel conversation1,
                final ConversationViewModel conversation2)
        {
            return compareStrings(getTimestampText(conversation1), getTimestampText(conversation2), false);
        }

        @Override public int compare(final Object o1, final Object o2)
        {
            return compareDates((ConversationViewModel) o1, (ConversationViewModel) o2);
        }
    }

    public static class ConversationTitleComparator implements Comparator
    {
        public int compareTitles(
                final ConversationViewModel c1,
                final ConversationViewModel c2)
        {
            final Locale locale = Locale.getDefault();

            // Lowercasing with the default locale and stripping emoji make case and emoji
            // irrelevant. The final compareTo is a plain code-unit comparison, not a collator.
            final String title1 = c1.title.toLowerCase(locale);
            final String title2 = c2.title.toLowerCase(locale);

            String s1 = MessageUtils.stripEmoji(title1);
            String s2 = MessageUtils.stripEmoji(title2);

            return s1.compareTo(s2);
        }

        @Override public int compare(final Object o1, final Object o2)
        {
            return compareTitles((ConversationViewModel) o1, (ConversationViewModel) o2);
        }
    }

    /**
     * Recomputes the timestamp string from the wrapped Conversation on each call rather than using
     * the parsed lastUpdated.
     */
    static String getTimestampText(final ConversationViewModel conversationViewModel)
    {
        return conversationViewModel.formatTimestamp();
    }
}
