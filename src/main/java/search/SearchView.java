/*
 * The outcomes a search screen shows: results, empty state, or errors.
 */
package search;

public interface SearchView {

    void onViewAttached();

    void showNetworkError();

    void showError();

    void hideLoading();

    void showResults();

    void showEmptyState();
}
