package app.cards;

import dates.NullSafeStringComparator;

/**
 * Orders message cards: two sent messages by id, two unsent ones by their createdAt strings, and
 * any unsent message after any sent one.
 */
public class MessageComparator extends NullSafeStringComparator {

    @Override
    public int compare(Object leftHand, Object rightHand) {
        // Both arguments must be ChatMessageItem, or the cast throws ClassCastException.
        return compareItems((ChatMessageItem) leftHand, (ChatMessageItem) rightHand);
    }

    public int compareItems(ChatMessageItem leftItem, ChatMessageItem rightItem) {
        boolean leftPending = leftItem.message.isSent();
        boolean rightPending = rightItem.message.isSent();
        if (leftPending && rightPending) {
            // two sent messages are ordered by their ids
            return Long.compare(leftItem.messageId, rightItem.messageId);
        }
        if (!leftPending && !rightPending) {
            return compareStrings(leftItem.message.createdAt, rightItem.message.createdAt,
                    true);
        }

        // a message that is not sent yet sorts after a sent one
        return !leftPending ? 1 : -1;
    }
}
