/*
 * Static helpers for chat message items: a strict check on whether two items pair up, a
 * day-boundary check, and removal of characters in an emoji range from text.
 */
package app.chat.util;

import com.zalvalin.chat.entity.message.Message;

import app.cards.ChatMessageItem;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public abstract class MessageUtils {
    private static final long EDIT_WINDOW_MILLIS = TimeUnit.SECONDS.toMillis(60);
    /**
     * Matches runs of UTF-16 surrogate units from D83C upward, which covers code points from
     * U+1F000 on; for "a😀b" stripEmoji returns "ab".
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile("[\\uD83C-\\uDBFF\\uDC00-\\uDFFF]+");

    /**
     * True only when message2 exists, both items share date key and day, neither is redacted,
     * failed or edited, not both carry attachments, and message1 was created 0 to 60000 ms after
     * message2. For example, 45 s later passes, while 61 s later or any earlier time fails. Both
     * statuses must be non-null, since a switch on a null String throws.
     */
    public static boolean isDuplicate(final ChatMessageItem message1, final ChatMessageItem message2) {
        if (message2 == null) {
            return false;
        }

        if (message1.getDateKey() != message2.getDateKey()) {
            return false;
        }

        switch (message1.status) {
            case "redacted":
            case "send_failed":
                return false;
        }

        switch (message2.status) {
            case "redacted":
            case "send_failed":
                return false;
        }

        if (message2.isEdited() || message1.isEdited()) {
            return false;
        }

        final long timeDiff = message1.getCreatedAtMillis() - message2.getCreatedAtMillis();
        if (timeDiff < 0 || timeDiff > EDIT_WINDOW_MILLIS) {
            return false;
        }

        if (Message.hasAttachment(message1.message) && Message.hasAttachment(message2.message)) {
            return false;
        }

        if (!message1.isSameDay(message2)) {
            return false;
        }

        return true;
    }

    public static boolean isDifferent(final ChatMessageItem message, final ChatMessageItem previous) {
        // A null previous counts as different, so the first item always starts a new day.
        if (previous == null) {
            return true;
        }

        return !message.isSameDay(previous);
    }

    public static String stripEmoji(final String message) {
        return EMOJI_PATTERN.matcher(message).replaceAll("");
    }
}
