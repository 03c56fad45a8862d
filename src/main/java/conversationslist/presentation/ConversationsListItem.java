package conversationslist.presentation;

/**
 * The "loading more" row at the end of a conversation list while more pages exist.
 */
public final class ConversationsListItem {
}
