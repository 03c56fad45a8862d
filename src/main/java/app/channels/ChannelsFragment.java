/*
 * Shows the channel list on top of the shared conversation-list fragment, supplying a
 * channel-specific presenter, empty state and menu. onCreate builds a title comparator and
 * empty-state helper, hands both to the component that injects the presenter, and only then calls
 * the base onCreate. While the screen is resumed, a delayed task asks the presenter to refresh,
 * and pausing cancels it. The options menu opens the channel browser, and the floating button
 * records the click and starts channel creation.
 */
package app.channels;

import com.zalvalin.chat.R;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvalin.chat.lanvera.view.LanveRaActivity;
import com.zalvalin.chat.conversationslist.ConversationViewModel;
import com.zalvalin.chat.conversationslist.ConversationsEmptyState;
import com.zalvalin.chat.conversationslist.ConversationsListFragment;
import com.zalvalin.chat.conversationslist.ConversationsPresenter;
import com.zalvalin.chat.createchannel.CreateChannelActivity;

import app.di4.ApplicationComponent;
import conversationslist.presentation.ConversationsListDependencies;

public class ChannelsFragment extends ConversationsListFragment {
    /**
     * Bound to the looper of the thread that constructs the fragment, so the refresh runnable runs
     * on that thread.
     */
    private final Handler handler = new Handler();
    ChannelsPresenter presenter;
    /**
     * Kept as a single instance so onPause can remove exactly the callback that onResume posted.
     */
    private final Runnable refreshRunnable = () -> refresh();

    private void refresh() {
        this.presenter.refreshConversations();
    }

    public static ChannelsFragment newInstance() {
        return new ChannelsFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.ab_channel_browser_menu_item) {
            return super.onOptionsItemSelected(menuItem);
        }
        startActivity(LanveRaActivity.createIntent(getHostActivity()));
        return true;
    }

    @Override
    public String getScreenName() {
        return "ChannelsScreen";
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the screen pauses within the one-second delay, the pending refresh is dropped and
        // never runs.
        this.handler.removeCallbacks(this.refreshRunnable);
    }

    @Override
    public boolean hasPendingData() {
        ChannelsPresenter channelsPresenter = this.presenter;
        // The presenter stays null until injection in onCreate, so an earlier call returns false
        // rather than failing.
        return channelsPresenter != null && channelsPresenter.hasPendingData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh the list shortly after the screen becomes visible
        this.handler.postDelayed(this.refreshRunnable, 1000L);
    }

    @Override
    public void onTriggered() {
        this.userProvider.trackScreen(getHostActivity(), getScreenName());
    }

    @Override
    public ConversationsPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void onFabClicked(FloatingActionButton floatingActionButton) {
        this.userProvider.onCreateChannelClicked();
        CreateChannelActivity.start(getHostActivity());
    }

    @Override
    public void onCreate(Bundle bundle) {
        ConversationViewModel.ConversationTitleComparator comparator = new ConversationViewModel.ConversationTitleComparator();
        EmptyScreenHelper2 emptyScreenHelper = new EmptyScreenHelper2();
        setEmptyStateHelper(emptyScreenHelper);
        setHasOptionsMenu(true);
        ((ApplicationComponent) ApplicationComponent.Companion.get()).getComponentAccessor().create(new ConversationsListDependencies(comparator, emptyScreenHelper)).inject(this);
        super.onCreate(bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The list menu is added only while the presenter reports syncing; otherwise only the base
        // menu items appear.
        if (this.presenter.isSyncing()) {
            menuInflater.inflate(R.menu.menu_conversation_list, menu);
        }
    }

    private static class EmptyScreenHelper2 extends ConversationsEmptyState {
        @Override
        public int getIconResId() {
            return R.drawable.empty_channels;
        }

        @Override
        public int getTitleResId() {
            return R.string.channel_no_channels_title;
        }

        @Override
        public int getDetailMessage(boolean z) {
            // True selects the normal instructions string, and false selects the offline variant.
            return z ? R.string.channel_no_channels_instructions : R.string.channel_no_channels_instructions_offline;
        }
    }
}
