/*
 * Loads message search results page by page. onRefreshRequested reads the query and conversation
 * id from the arguments and asks the PageLoader for page 1; the loader reports back through
 * onSuccess or onError because the constructor registers this object as its callback. onSuccess
 * gives the renderer the lower-cased highlight words, then adds the page, and each added page is
 * reported to SearchPresenter with the running message count. Later pages come from the
 * EndlessScrollListener made by createScrollListener, which calls loadPage with the stored query
 * and id; tearing down the view cancels the loader.
 */
package app.search.results;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvalin.chat.entity.message.SearchResultMessage;

import java.util.Collections;
import java.util.List;

import com.annimon.stream.Collectors;
import stream.Streams;

import errors.ErrorLogger;

import app.chat.ui.MessageListFragment;
import app.chat.ui.MessageListView;
import app.chat.ui.PaginationHelper;
import app.chat.ui.SearchPresenter;
import app.credentials.TimedSession;
import app.pagination.PageLoader;
import app.search.render.EndlessScrollListener;
import app.search.render.SearchRenderer;
import app.search.render.SearchResultFactory;
import app.search.render2.UnfilteredListOptions;
import search.SearchResultsView;

public class SearchResultsPresenter extends MessageListFragment implements PageLoader.Callback, EndlessScrollListener.PageLoader {
   /**
    * Stays -1, with an empty query, until onRefreshRequested reads the arguments, so a loadPage
    * before a refresh sends those values.
    */
   private long conversationId = -1L;
   private String searchQuery;
   private final SearchPresenter resultsView;
   private final PageLoader searchController;

   @Override
   protected void processNewMessages() {
      // paginationHelper is null until createScrollListener stores a listener; after that, new
      // messages restart paging from the first page.
      PaginationHelper helper = this.paginationHelper;
      if (helper != null) {
         ((EndlessScrollListener)helper).loadFirstPage();
      }

   }

   @Override
   public void onSuccess(List messages) {
      // The keywords are set on the renderer before the page is added.
      SearchRenderer renderer = (SearchRenderer)this.getProgressHandler();
      renderer.setSearchTerms(this.extractHighlightKeywords(messages));
      this.loadPageOfMessages(messages, false, true);
   }

   @Override
   public void onViewCreated2(Object view) {
      this.showMessage((SearchResultsView)view);
   }

   @Override
   protected void onRefreshRequested() {
      this.searchQuery = this.getStringArgument("arg_search_query");
      this.conversationId = this.getLongArgument("arg_conversation_id");
      this.searchController.loadPage(1, this.conversationId, this.searchQuery);
   }

   @Override
   protected boolean shouldPrependPlaceholder() {
      return false;
   }

   @Override
   public void loadPageOfMessages(List messages, boolean reset, boolean sort) {
      super.loadPageOfMessages(messages, reset, sort);
      // Reports the count after the superclass has added this page, together with just this page's
      // messages.
      this.resultsView.onMessagesLoaded(this.getMessageCount(), messages);
   }

   @Override
   public void attachView(MessageListView messageView) {
      this.showMessage((SearchResultsView)messageView);
   }

   @Override
   public void onError(Exception error) {
      this.resultsView.handleSearchResult(ErrorLogger.describe(error), error);
   }

   public RecyclerView.OnScrollListener createScrollListener(LinearLayoutManager layoutManager) {
      int pageSize = this.searchController.getPageSize();
      // Start loading the next page when half a page is left
      EndlessScrollListener listener = new EndlessScrollListener(layoutManager, this, pageSize, pageSize / 2);
      this.paginationHelper = listener;
      return listener;
   }

   public void showMessage(SearchResultsView view) {
      // Calls super.attachView, since this class's attachView override calls showMessage and would
      // recurse.
      super.attachView(view);
      this.resultsView.attachView((MessageListView)view);
   }

   @Override
   public void onViewDestroyed2() {
      super.onViewDestroyed2();
      this.resultsView.onViewDestroyed2();
      // The pending search is cancelled after the base view and the results view are torn down.
      this.searchController.cancel();
   }

   @Override
   public void loadPage(int page) {
      this.searchController.loadPage(page, this.conversationId, this.searchQuery);
   }

   // Collects the distinct, lower-cased words to highlight across all results
   private List extractHighlightKeywords(List messages) {
      // Example: highlights with the words Hello, world and hello give hello and world; messages
      // without a highlight are dropped by withoutNulls. toLowerCase uses the default locale.
      List keywords = (List)Streams.of(messages).map(message -> ((SearchResultMessage)message).getHighlight()).withoutNulls()
            .flatMap(highlight -> Streams.of(((SearchResultMessage.Highlight)highlight).getWordsToHighlight()))
            .map(word -> ((String)word).toLowerCase()).distinct().collect(Collectors.toList());
      if (keywords == null) {
         keywords = Collections.emptyList();
      }

      return keywords;
   }

   SearchResultsPresenter(SearchResultFactory messageFactory, UnfilteredListOptions renderer, SearchRenderer progressHandler, SearchPresenter resultsView, TimedSession sessionManager, PageLoader searchController) {
      super(messageFactory, renderer, sessionManager, progressHandler);
      this.searchQuery = "";
      this.resultsView = resultsView;
      this.searchController = searchController;
      // Registered in the constructor, before any load can start, so results come back through
      // onSuccess or onError.
      searchController.setCallback(this);
   }
}
