/*
 * Presenter for the conversation list built on ConversationsPresenter. It combines starred
 * channels with the decorated conversations, labels items by their type and reloads rooms after
 * each refresh. It keeps its own references to the sync repository and the starred-channels
 * presenter, which are also passed to the superclass.
 */
package conversationslist.presentation;

import android.content.res.Resources;

import app.chat.sync.ChatSyncRepository;
import app.credentials.TimedSession;
import app.search.render2.UnfilteredListOptions;
import app.spans.ChatTextFormatterFactory;
import app.starred.StarredChannelListUiModel;
import app.starred.StarredConversationsPresenter;
import actions.DelayedActionsHandler;
import com.zalvalin.chat.conversationslist.ConversationViewModel;
import com.zalvalin.chat.conversationslist.ConversationsEmptyState;
import com.zalvalin.chat.conversationslist.ConversationsPresenter;
import Se.q_2;
import kotlin.jvm.internal.l_2;

import java.util.Comparator;
import java.util.List;

public final class ConversationsListPresenter extends ConversationsPresenter {

    private final ChatSyncRepository timelineInteractor;
    private final StarredConversationsPresenter starredChannelsProcessor;

    public ConversationsListPresenter(UnfilteredListOptions markdownRenderer, ChatTextFormatterFactory markdownConfigurator, Comparator comparator, ConversationsEmptyState emptyScreenHelper, ChatSyncRepository timelineInteractor, StarredConversationsPresenter starredChannelsProcessor, TimedSession currentUserInteractor, DelayedActionsHandler delayHandler) {
        super(markdownRenderer, markdownConfigurator, comparator, emptyScreenHelper, timelineInteractor, starredChannelsProcessor, currentUserInteractor, delayHandler);
        l_2.e(markdownRenderer, "markdownRenderer");
        l_2.e(markdownConfigurator, "markdownConfigurator");
        l_2.e(comparator, "comparator");
        l_2.e(emptyScreenHelper, "emptyScreenHelper");
        l_2.e(timelineInteractor, "timelineInteractor");
        l_2.e(starredChannelsProcessor, "starredChannelsProcessor");
        l_2.e(currentUserInteractor, "currentUserInteractor");
        l_2.e(delayHandler, "delayHandler");

        // Stored here because decorateItems and refreshConversations use these two directly.
        this.timelineInteractor = timelineInteractor;
        this.starredChannelsProcessor = starredChannelsProcessor;
    }

    /**
     * syncState is inherited, and a null state counts as inactive.
     */
    public boolean isCallActive() {
        return syncState != null && syncState.isActive();
    }

    @Override
    public List decorateItems(List currentList) {
        l_2.e(currentList, "currentList");

        StarredChannelListUiModel uiModel = starredChannelsProcessor.getChannelListModel();
        // With no starred channels the input list is returned as given, and super.decorateItems is
        // not called on it.
        if (!uiModel.isEmpty()) {
            List starredConversations = q_2.d(uiModel);
            List convosForView = super.decorateItems(currentList);
            l_2.d(convosForView, "getUiModelsForView(...)");
            // The starred list goes to q_2.w0 as the first argument and the superclass's decorated
            // list as the second.
            currentList = q_2.w0(starredConversations, convosForView);
        }
        return currentList;
    }

    @Override
    public String describeItem(Resources resources, Object item) {
        l_2.e(resources, "resources");
        l_2.e(item, "item");

        int titleResId = 0;

        // Starred models are checked before conversation models, so an object that is both gets
        // the starred title.
        if (item instanceof StarredChannelListUiModel) {
            titleResId = 2131952312;
        } else if (item instanceof ConversationViewModel) {
            titleResId = 2131952311;
        }

        if (titleResId != 0) {
            String string = resources.getString(titleResId);
            l_2.d(string, "getString(...)");
            return string;
        } else {
            // Any other item type gets an empty string instead of a lookup of resource id 0.
            return "";
        }
    }

    @Override
    public void refreshConversations() {
        // The superclass refresh runs first, and then loadRooms(false) is called on the sync
        // repository.
        super.refreshConversations();

        timelineInteractor.loadRooms(false);
    }
}
