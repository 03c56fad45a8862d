/*
 * Screen that lists the search results for a query, optionally tied to one conversation, in a
 * RecyclerView backed by a DelegateAdapter. onCreate injects the two presenters, builds the list
 * and the empty-state helper, attaches each presenter to its view interface and registers the item
 * delegates. After that, the search presenter drives the list, empty, error and loading states
 * through the SearchResultsView methods. ChatNavigator and MessageActionsPresenter handle
 * navigation, links and dialogs for ConversationDetailsView.
 */
package com.zalvalin.chat.search.view;

import app.image.SharedElementRefresher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.messageactions.MessageActionsPresenter;
import app.chat.navigation.ChatNavigator;
import app.cards.PlaceholderMessage;
import actions.ActivityActionListener;
import app.di4.ApplicationComponent;
import app.presenter.api.PresenterContract;
import app.search.results.SearchResultItem;
import app.search.results.SearchResultsFragment;
import app.ui2.BaseInsetsActivity;
import chat.di.ChatModule;
import com.zalvalin.chat.R;
import com.zalvalin.chat.ui.ChatItemLayout;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;
import conversations.details.ConversationDetailsView;
import adapter.DelegateAdapter;

import java.util.List;

import javax.inject.Inject;

import mvp.Presenter;
import permission.PermissionRequest;
import search.SearchResultsView;

public class SearchResultsActivity extends BaseInsetsActivity implements SearchResultsView, ConversationDetailsView, PresenterContract {

    @Inject SearchResultsFragment searchPresenter;
    @Inject MessageActionsPresenter resultsPresenter;

    /**
     * Created along with the activity but usable only after bindViews runs in onCreate.
     */
    private final SearchEmptyStateView emptyStateView = new SearchEmptyStateView();

    private DelegateAdapter resultsAdapter;
    private ChatNavigator dialogHelper;

    /**
     * Packs the query and the conversation ID as extras; the overload below passes -1 for the ID.
     */
    public static Intent createIntent(Context context, long conversationId, String query) {
        Intent intent = new Intent(context, SearchResultsActivity.class);
        intent.putExtra("arg_search_query", query);
        intent.putExtra("arg_conversation_id", conversationId);
        return intent;
    }

    public static Intent createIntent(Context context, String query) {
        return createIntent(context, -1, query);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ApplicationComponent) ApplicationComponent.instance.getInstance())
            .getComponentAccessor()
            .plus(new ChatModule(this, this))
            .injectSearchResults(this);

        // The injection above must run first, because it fills both presenter fields used from
        // here on.
        resultsPresenter.setListener(new ActivityActionListener(this));
        resultsPresenter.setContextProvider(this::getContext);

        // Must come before the findViewById calls below.
        setContentView(2131558611);

        setupToolbar(R.id.toolbar);
        enableHomeUp();

        RecyclerView resultsList = (RecyclerView) findViewById(R.id.swipeRefreshView);
        // Creates resultsAdapter. bindAdapterDelegates and showMessages skip their work while it
        // is null.
        setUpRecycler(resultsList);

        emptyStateView.bindViews(resultsList, findViewById(R.id.noSearchResultsContainer), (ProgressBar) findViewById(R.id.loadingProgress));

        // The method reference reads resultsAdapter each time it is called, so it sees the adapter
        // created above.
        SharedElementRefresher.attach(this, this::getResultsAdapter);

        dialogHelper = new ChatNavigator(this, this::getActivity, this::getSupportFragmentManager);

        // Each presenter is attached to the view interface it drives before initPresenters
        // receives savedInstanceState.
        attachPresenter(this, SearchResultsView.class, searchPresenter);
        attachPresenter(this, ConversationDetailsView.class, (Presenter) resultsPresenter.getViewAttachmentPresenter());

        initPresenters(savedInstanceState);

        // Delegates are registered last, once the adapter exists and the presenters are attached.
        bindAdapterDelegates();
    }

    private Context getContext() {
        return this;
    }

    private RecyclerView.Adapter getResultsAdapter() {
        return resultsAdapter;
    }

    private Activity getActivity() {
        return this;
    }

    private void bindAdapterDelegates() {
        if (resultsAdapter == null) {
            return;
        }

        // Search results are bound by a view that the search presenter creates; placeholder
        // messages use ChatItemLayout.
        resultsAdapter.registerDelegate(SearchResultItem.class, searchPresenter.createView(this));
        resultsAdapter.registerDelegate(PlaceholderMessage.class, new ChatItemLayout());
    }

    private void setUpRecycler(RecyclerView recycler) {
        resultsAdapter = new DelegateAdapter(getLayoutInflater());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(resultsAdapter);
        // The scroll listener comes from the search presenter and is built around this layout
        // manager.
        recycler.addOnScrollListener(searchPresenter.createScrollListener(layoutManager));
    }

    @Override
    public String formatTitle(String query) {
        return getString(2131952235, query);
    }

    @Override
    public void showResults() {
        emptyStateView.showList();
    }

    @Override
    public void showEmptyState() {
        emptyStateView.showEmpty();
    }

    @Override
    public void showError() {
        // The detail text is set before the empty state is shown.
        emptyStateView.showDetail(getString(2131952318));
        emptyStateView.showEmpty();
    }

    @Override
    public void setSearchQuery(String query) {
        // Puts the formatted query text into the empty-state detail, not into a title.
        String title = getString(2131952173, query);
        emptyStateView.showDetail(title);
    }

    @Override
    public void showMessages(List items) {
        if (resultsAdapter == null) {
            return;
        }

        resultsAdapter.setItems(items);
    }

    @Override
    public void notifyDataSetChanged() {
        // Only switches the helper to the list; the adapter itself isn't notified here.
        emptyStateView.showList();
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void showNetworkError() {
        // A network error also changes the empty state's top offset before showing it.
        emptyStateView.setTopOffset(2131952169);
        emptyStateView.showDetail(getString(2131952170));
        emptyStateView.showEmpty();
    }

    @Override
    public void finishLoading() {
        // finishLoading and hideLoading both just turn off the helper's loading state.
        emptyStateView.setLoading(false);
    }

    @Override
    public void hideLoading() {
        emptyStateView.setLoading(false);
    }

    @Override
    public void scrollToBottom() {
        // Re-binds every row; no scrolling happens here.
        if (resultsAdapter != null) {
            resultsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onText(int requestCode, String authorName) {
        // This and the following navigation, link and permission callbacks forward unchanged to
        // ChatNavigator.
        dialogHelper.onText(requestCode, authorName);
    }

    @Override
    public void onEvent(int requestCode, PermissionRequest.Callback data) {
        dialogHelper.onEvent(requestCode, data);
    }

    @Override
    public void handleIntent(Intent intent) {
        dialogHelper.handleIntent(intent);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void handleDeepLink(String url) {
        dialogHelper.handleDeepLink(url);
    }

    @Override
    public boolean isSupported(String action) {
        return dialogHelper.isSupported(action);
    }

    @Override
    public void navigateTo(String link, String title) {
        dialogHelper.navigateTo(link, title);
    }

    @Override
    public void openMessage(long conversationId, long accountId) {
        // Opens the conversation screen for the given conversation and account IDs.
        startActivity(ViewConversationActivity.createMessageIntent(this, conversationId, accountId));
    }

    @Override
    public void showParticipants(String conversationId, int accountType, List participants) {
        // Participant and notice display go through MessageActionsPresenter's dialog methods.
        resultsPresenter.showActionDialog(conversationId, accountType, participants);
    }

    @Override
    public void showNotice(String message) {
        resultsPresenter.restoreDialog(message);
    }

    @Override
    public ViewGroup getWindowInsetsRootView() {
        // Window insets are applied to the recycleContainer view, cast to ViewGroup.
        return (ViewGroup) findViewById(R.id.recycleContainer);
    }
}
