/*
 * Drives a paged channel list through the channels interactor. setupInteractors sends page results
 * and failures to PageCallback, and sends join and leave results to a RefreshCallback. The shared
 * state is shown (the rows gathered across pages), pager (the scroll listener) and
 * leavingChannelId (a leave awaiting confirmation). getRequiredView is used throughout, so the
 * view must be attached before any callback or refresh runs.
 */
package lanvera;

import com.zalvalin.chat.R;
import com.zalvalin.chat.entity.channel.Channel;
import com.zalvalin.chat.lanvera.model.ChannelUiModel;

import java.util.ArrayList;
import java.util.List;

import app.chat.channels.ConversationListView;
import app.data.params.DataParams;
import app.list.ListScrollListener;
import app.panel.PanelController;
import app.paging2.OffsetPage;
import app.paging2.PageSlice;
import app.presenter.BasePresenter;
import app.profile.ui.ProfileScreen;
import app.profile.ui.ProfileView;
import data.DataItem;

/**
 * The channel browser: pages of all channels from the channel list presenter, join on a
 * non-member row, leave (after the confirmation) on a member row.
 */
public class LanveRaPresenter extends BasePresenter<ProfileView> implements ProfileScreen {

    private final ConversationListView channels;
    /**
     * Grows page by page and starts over when a first page arrives.
     */
    private final List<ChannelUiModel> shown = new ArrayList<>();
    /**
     * Stays null until showEditor hands it in, and showPage skips it until then.
     */
    private ListScrollListener pager;
    /**
     * -1 means no leave is waiting. onChannelClicked sets it, and hideEditor uses and resets it.
     */
    private long leavingChannelId = -1L;

    public LanveRaPresenter(ConversationListView channels) {
        this.channels = channels;
    }

    @Override
    protected void setupInteractors() {
        bindInteractor(channels, new PageCallback());
        // One instance serves both the message and member results.
        RefreshCallback refresh = new RefreshCallback();
        channels.showMessageList(refresh);
        channels.showMemberList(refresh);
    }

    @Override
    public void onViewCreated2(ProfileView view) {
        super.onViewCreated2(view);
        // The first load waits until the view exists, because refresh needs the view for its
        // progress.
        refresh();
    }

    @Override
    public void showEditor(ListScrollListener listener) {
        pager = listener;
    }

    @Override
    public PanelController getRouter() {
        return channels;
    }

    @Override
    public int getPageCount() {
        return channels.getUnreadCount();
    }

    /** Loads the list again from its first page. */
    @Override
    public void refresh() {
        getRequiredView().setTopProgressVisible(true);
        channels.setActive(true);
    }

    @Override
    public void onChannelJoinRequested(ChannelUiModel uiModel) {
        getRequiredView().setTopProgressVisible(true);
        // The progress set here is hidden only by showPage or showFailure.
        channels.removeConversation(uiModel.getId());
    }

    /** A member's row asks to leave: the view confirms first (hideEditor). */
    @Override
    public void onChannelClicked(ChannelUiModel uiModel) {
        leavingChannelId = uiModel.getId();
        getRequiredView().showLoading();
    }

    /** The leave was confirmed. */
    @Override
    public void hideEditor() {
        // A confirmation with no clicked row, or a second one for the same row, does nothing.
        if (leavingChannelId == -1L) {
            return;
        }
        getRequiredView().setTopProgressVisible(true);
        channels.setMuted(leavingChannelId, true);
        // Reset after use, so the leave is requested once per click.
        leavingChannelId = -1L;
    }

    private void showPage(DataItem dataItem) {
        PageSlice page = (PageSlice) dataItem.get();
        // An offset of 0, or a page that is not an OffsetPage, replaces the rows. An offset of 20
        // appends to them.
        if (!(page instanceof OffsetPage) || ((OffsetPage) page).getOffset() == 0) {
            shown.clear();
        }
        for (Object channel : page.list()) {
            shown.add(ChannelUiModel.fromChannel((Channel) channel));
        }
        ProfileView view = getRequiredView();
        view.setTopProgressVisible(false);
        // This checks all the rows gathered so far, so an empty later page keeps the earlier rows
        // visible.
        if (shown.isEmpty()) {
            view.showEmpty();
        } else {
            view.hideEmpty();
        }
        // A copy goes to the view, so later appends do not change the list it holds. The flag is
        // true while more pages remain.
        view.showItems(new ArrayList<>(shown), !page.lastPage());
        if (pager != null) {
            pager.updatePage(dataItem, page);
        }
    }

    private void showFailure() {
        ProfileView view = getRequiredView();
        view.setTopProgressVisible(false);
        // The rows already shown stay as they are.
        view.showMessage(R.string.action_failed);
    }

    private final class PageCallback implements ConversationListView.ChannelView {
        @Override
        public void onValueResult(Object result, DataParams params) {
            showPage((DataItem) result);
        }

        @Override
        public void onFlagResult(boolean flag, DataParams params) {
            // Any flag result counts as a failure, whatever its value.
            showFailure();
        }

        /** A channel was deleted. */
        @Override
        public void onChannelSelected(long channelId) {
            refresh();
        }
    }

    /** Joining and leaving a channel: the list is reloaded, or the failure shown. */
    private final class RefreshCallback implements ConversationListView.MessageView, ConversationListView.MemberView {
        @Override
        public void onValueResult(Object result, DataParams params) {
            // Any value result reloads the list from its first page.
            refresh();
        }

        @Override
        public void onFlagResult(boolean flag, DataParams params) {
            showFailure();
        }

        /** onValueResult has already reloaded the list. */
        @Override
        public void onMemberSelected(long memberId) {
        }
    }
}
