/*
 * Presenter for the main screen. It reads the launch arguments lazily and opens any conversation
 * the app was launched for once the view attaches. It also routes tab, search and floating-button
 * questions to the view. Account state decides whether hasUnreadMessages refreshes the screen or
 * may send the user to system settings. The restored flag, set in onCreate2, limits that settings
 * jump to a first, non-restored show. Interactor events arrive through an inner listener bound in
 * setupInteractors and are forwarded to the required view.
 */
package home;

import app.util.Lazies;

import app.account.AccountStatus;

import app.interactor.HomeInteractor;

import app.main.LaunchingNotification;

import app.main.MainActivityArguments;

import app.presenter.BasePresenter;

import kotlin.Lazy;

import android.os.Bundle;

import com.zalvalin.chat.main.MainPresenterView;

import com.zalvalin.chat.main.MainActivityView;

import listener.NoOpListener;

import kotlin.jvm.internal.Intrinsics;

public final class HomePresenter extends BasePresenter implements MainPresenterView {
    private final HomeInteractor homeInteractor;
    private final AccountStatus homeAccessInteractor;
    /**
     * Launch arguments, computed on the first state() call and reused after that, as kotlin.Lazy
     * does.
     */
    private final Lazy stateDelegate;
    /**
     * True once onCreate2 has received a saved-state bundle. While it is false, the settings
     * screen may still be opened.
     */
    private boolean restored;

    public HomePresenter(HomeInteractor homeInteractor, AccountStatus homeAccessInteractor) {
        super();
        Intrinsics.checkNotNullParameter(homeInteractor, "homeInteractor");
        Intrinsics.checkNotNullParameter(homeAccessInteractor, "homeAccessInteractor");
        this.homeInteractor = homeInteractor;
        this.homeAccessInteractor = homeAccessInteractor;
        this.stateDelegate = Lazies.lazy(this);
    }

    /**
     * Lets the inner listener, which has no direct view reference, reach the view held by the base
     * class.
     */
    public static final MainActivityView viewOf(HomePresenter homePresenter) {
        return (MainActivityView) homePresenter.getRequiredView();
    }

    private final MainActivityArguments state() {
        return (MainActivityArguments) this.stateDelegate.getValue();
    }

    /**
     * Acts only when the launch came from a notification. checkNotNull throws if the flag is set
     * but the payload is null, so the two getters must agree.
     */
    private final void applyStoredQuery() {
        if (state().hasFromNotification()) {
            LaunchingNotification notification = state().getFromNotification();
            Intrinsics.checkNotNull(notification);
            this.homeInteractor.openLaunchingConversation(notification.getConversationId());
        }
    }

    /**
     * A login launch re-renders the arguments and stops there. Any other launch opens system
     * settings only when the launcher flag is set and the presenter was not restored.
     */
    private final void refresh() {
        MainActivityArguments arguments = state();
        if (arguments.getFromLogin()) {
            renderState();
            return;
        }
        if (arguments.getShowLauncher() && isFirstShow()) {
            ((MainActivityView) getRequiredView()).openSystemSettings();
        }
    }

    private final boolean isFirstShow() {
        return !this.restored;
    }

    /**
     * Uses the same first-show gate as refresh, but with the flag supplied by the caller.
     */
    private final void showIfNeeded(boolean shouldShow) {
        if (shouldShow && isFirstShow()) {
            ((MainActivityView) getRequiredView()).openSystemSettings();
        }
    }

    /**
     * Sends the view a copy of the arguments whose first field is false, keeping the launcher flag
     * and notification payload.
     */
    public final void renderState() {
        ((MainActivityView) getRequiredView()).updateLaunchArgs(state().copy(false, state().getShowLauncher(), state().getFromNotification()));
    }

    /**
     * The base attach runs first. The interactor then gets the view's back-stack check and is told
     * fetching is off, and only after that is any notification conversation opened.
     */
    public void attachView(final MainActivityView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated2(view);
        this.homeInteractor.setServicesCheck(view::hasBackStack);
        this.homeInteractor.setFetching(false);
        applyStoredQuery();
    }

    @Override // com.zalvalin.chat.main.MainPresenterView
    public boolean onFloatingButtonReady(MainActivityView.TabFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        return fragment instanceof MainActivityView.ResultCallback;
    }

    @Override // app.presenter.BasePresenter
    public void onViewCreated2(Object obj) {
        attachView((MainActivityView) obj);
    }

    @Override
    public void showTitle(String searchQuery) {
        Intrinsics.checkNotNullParameter(searchQuery, "searchQuery");
        ((MainActivityView) getRequiredView()).openSearchResults(searchQuery);
    }

    @Override
    public void showTabPosition(int itemId) {
        MainActivityView view = (MainActivityView) getRequiredView();
        // menu item resource ids
        switch (itemId) {
            case 2131361964:
                view.selectChannelsTab();
                break;
            case 2131362398:
                view.selectPeopleTab();
                break;
            case 2131362474:
                view.selectSettingsTab();
                break;
            case 2131362510:
                view.selectStarredTab();
                break;
            case 2131362566:
                view.selectTimelineTab();
                break;
            default:
                view.selectTimelineTab();
                break;
        }
    }

    @Override // app.presenter.BasePresenter
    public void onCreate2(Bundle bundle) {
        super.onCreate2(bundle);
        this.restored = bundle != null;
    }

    @Override // com.zalvalin.chat.main.MainPresenterView
    public boolean shouldShowFab(MainActivityView.TabFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        return fragment.isFloatingButtonEnabled();
    }

    @Override // com.zalvalin.chat.main.MainPresenterView
    public boolean hasUnreadMessages() {
        if (!this.homeAccessInteractor.isActive()) {
            showIfNeeded(state().getShowLauncher());
            return false;
        }
        refresh();
        return true;
    }

    /**
     * Each event maps to one view call: a selected id opens that conversation, a new-chat event
     * shows onboarding and a settings request shows the invite dialog.
     */
    private final class HomeCallbacks extends NoOpListener implements HomeInteractor.Listener {
        public HomeCallbacks() {
        }

        @Override // app.interactor.HomeInteractor.Listener
        public void onConversationSelected(long conversationId) {
            HomePresenter.viewOf(HomePresenter.this).openConversation(conversationId);
        }

        @Override // app.interactor.HomeInteractor.Listener
        public void onNewChat() {
            HomePresenter.viewOf(HomePresenter.this).showOnboarding();
        }

        @Override // app.interactor.HomeInteractor.Listener
        public void onSettingsRequested() {
            HomePresenter.viewOf(HomePresenter.this).showInviteDialog();
        }
    }

    @Override // app.presenter.BasePresenter
    protected void setupInteractors() {
        bindInteractor(this.homeInteractor, new HomeCallbacks());
    }
}
