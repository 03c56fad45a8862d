/*
 * Drives a SearchView. Attaching a view notifies it, loaded results switch between the results and
 * the empty state, and failures pick either a network error screen or a generic one.
 */
package app.chat.ui;

import app.presenter.BasePresenter;
import kotlin.jvm.internal.l_2;
import search.SearchView;
import wh.a_2;

import java.util.List;

public final class SearchPresenter extends BasePresenter {
    public void attachView(SearchView view) {
        l_2.e(view, "view");
        super.onViewCreated2((Object) view);
        view.onViewAttached();
    }

    @Override
    protected void setupInteractors() {
    }

    public final void handleSearchResult(boolean connectionError, Exception exception) {
        // Network failures show the network error without logging. Other exceptions are logged
        // before the generic error is shown.
        if (connectionError) {
            ((SearchView) getRequiredView()).showNetworkError();
            return;
        }
        a_2.a.v(exception, "A non-network related error occurred while searching");
        ((SearchView) getRequiredView()).showError();
    }

    public final void onMessagesLoaded(int i, List items) {
        l_2.e(items, "messageList");
        ((SearchView) getRequiredView()).hideLoading();
        // The empty state appears only when i is zero and the list is empty; either one alone
        // still shows results.
        if (i != 0 || !items.isEmpty()) {
            ((SearchView) getRequiredView()).showResults();
        } else {
            ((SearchView) getRequiredView()).showEmptyState();
        }
    }

    @Override
    protected boolean shouldRetainInstance() {
        return false;
    }

    @Override
    public void onViewCreated2(Object obj) {
        attachView((SearchView) obj);
    }
}
