package timeline;

import android.os.Bundle;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvalin.chat.R;
import com.zalvalin.chat.conversationslist.ConversationViewModel;
import com.zalvalin.chat.conversationslist.ConversationsEmptyState;
import com.zalvalin.chat.conversationslist.ConversationsListFragment;
import com.zalvalin.chat.conversationslist.ConversationsPresenter;

import app.di4.ApplicationComponent;
import conversationslist.presentation.ConversationsListDependencies;
import conversationslist.presentation.ConversationsListPresenter;
import intents.IntentHelper;

/**
 * Timeline tab (tab 0 of the main screen): the conversations by their latest activity, with the
 * starred conversations as a strip on top. ConversationsListPresenter over ChatSyncService.
 */
public class TimelineFragment extends ConversationsListFragment {
    ConversationsListPresenter presenter;

    public static TimelineFragment newInstance() {
        return new TimelineFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        EmptyState emptyState = new EmptyState();
        setEmptyStateHelper(emptyState);
        ((ApplicationComponent) ApplicationComponent.Companion.get()).getComponentAccessor()
                .create(new ConversationsListDependencies(new ConversationViewModel.ConversationDateComparator(), emptyState))
                .inject(this);
        // the presenter must be injected before the base class binds it
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshConversations();
    }

    @Override
    protected ConversationsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String getScreenName() {
        return "TimelineScreen";
    }

    @Override
    public void onTriggered() {
        this.userProvider.trackScreen(getHostActivity(), getScreenName());
    }

    @Override
    public void onFabClicked(FloatingActionButton fab) {
        IntentHelper.startCreateConversation(getHostActivity(), fab);
    }

    private static class EmptyState extends ConversationsEmptyState {
        @Override
        public int getIconResId() {
            return R.drawable.empty_timeline;
        }

        @Override
        public int getTitleResId() {
            return R.string.timeline_no_conversations_title;
        }

        @Override
        public int getDetailMessage(boolean z) {
            return z ? R.string.timeline_no_conversations_instructions : R.string.timeline_no_conversations_instructions_offline;
        }
    }
}
