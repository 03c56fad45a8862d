/*
 * Static setters that put the search presenter and the message-actions presenter into the
 * activity's package-visible injected fields, one field per method, with no checks.
 */
package com.zalvalin.chat.search.view;

import app.chat.messageactions.MessageActionsPresenter;
import app.search.results.SearchResultsFragment;

public abstract class SearchResultsInjector {

  public static void injectSearchPresenter(SearchResultsActivity instance, SearchResultsFragment searchPresenter) {
    instance.searchPresenter = searchPresenter;
  }

  public static void injectResultsPresenter(SearchResultsActivity instance, MessageActionsPresenter resultsPresenter) {
    instance.resultsPresenter = resultsPresenter;
  }
}
