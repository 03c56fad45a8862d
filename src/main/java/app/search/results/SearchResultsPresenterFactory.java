/*
 * Builds a SearchResultsPresenter, passing its six collaborators in the constructor's order; the
 * constructor then hands four of them to the superclass and registers itself as the page loader's
 * callback.
 */
package app.search.results;

import app.chat.ui.SearchPresenter;
import app.credentials.TimedSession;
import app.pagination.PageLoader;
import app.search.render.SearchRenderer;
import app.search.render.SearchResultFactory;
import app.search.render2.UnfilteredListOptions;

import inject.Provider;

public abstract class SearchResultsPresenterFactory implements Provider {
   public static SearchResultsPresenter create(SearchResultFactory messageFactory, UnfilteredListOptions renderer, SearchRenderer progressHandler, SearchPresenter resultsView, TimedSession sessionManager, PageLoader searchController) {
      return new SearchResultsPresenter(messageFactory, renderer, progressHandler, resultsView, sessionManager, searchController);
   }
}
