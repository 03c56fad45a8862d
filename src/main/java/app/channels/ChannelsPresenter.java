/*
 * Specializes the shared conversations presenter for channels by forwarding all eight
 * collaborators unchanged to the base class and adding a pending-data query. The channels fragment
 * delegates its own hasPendingData to this method.
 */
package app.channels;

import account.ConversationResult;
import app.credentials.TimedSession;
import actions.DelayedActionsHandler;
import app.paging4.PageRequest;
import app.search.render2.UnfilteredListOptions;
import app.spans.ChatTextFormatterFactory;
import app.starred.StarredConversationsPresenter;
import com.zalvalin.chat.conversationslist.ConversationsEmptyState;
import com.zalvalin.chat.conversationslist.ConversationsPresenter;

import kotlin.jvm.internal.l_2;

import java.util.Comparator;

public final class ChannelsPresenter extends ConversationsPresenter {

    public ChannelsPresenter(UnfilteredListOptions markdownRenderer, ChatTextFormatterFactory markdownConfigurator, Comparator comparator, ConversationsEmptyState emptyScreenHelper, PageRequest channelsInteractor, StarredConversationsPresenter starredConversationsProcessor, TimedSession currentUserInteractor, DelayedActionsHandler delayHandler) {
        super(markdownRenderer, markdownConfigurator, comparator, emptyScreenHelper, channelsInteractor, starredConversationsProcessor, currentUserInteractor, delayHandler);
        // These checks run only after the base constructor has already received the same
        // arguments.
        l_2.e(markdownRenderer, "markdownRenderer");
        l_2.e(markdownConfigurator, "markdownConfigurator");
        l_2.e(comparator, "comparator");
        l_2.e(emptyScreenHelper, "emptyScreenHelper");
        l_2.e(channelsInteractor, "channelsInteractor");
        l_2.e(starredConversationsProcessor, "starredConversationsProcessor");
        l_2.e(currentUserInteractor, "currentUserInteractor");
        l_2.e(delayHandler, "delayHandler");
    }

    /**
     * Reads the inherited syncState. When no result has been set yet it returns false instead of
     * dereferencing null; otherwise it defers to the result's own hasPendingData.
     */
    public boolean hasPendingData() {
        ConversationResult conversationResult = this.syncState;
        return conversationResult != null && conversationResult.hasPendingData();
    }
}
