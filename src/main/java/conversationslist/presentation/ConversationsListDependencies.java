/*
 * Holds the comparator and the empty-state helper fixed at construction and hands them to the
 * providers. The list options are not stored and are built anew on every createMarkdownRenderer
 * call.
 */
package conversationslist.presentation;

import app.search.render2.UnfilteredListOptions;
import com.zalvalin.chat.conversationslist.ConversationsEmptyState;

import java.util.Comparator;

public class ConversationsListDependencies {

    private final Comparator comparator;
    private final ConversationsEmptyState emptyScreenHelper;

    public ConversationsListDependencies(Comparator comparator, ConversationsEmptyState emptyScreenHelper) {
        this.comparator = comparator;
        this.emptyScreenHelper = emptyScreenHelper;
    }

    public Comparator getComparator() {
        return comparator;
    }

    public ConversationsEmptyState getEmptyScreenHelper() {
        return emptyScreenHelper;
    }

    /**
     * Both flags are false, and each call returns a separate object.
     */
    public UnfilteredListOptions createMarkdownRenderer() {
        return new UnfilteredListOptions(false, false);
    }
}
