/*
 * Controls the message search results screen. It hands lifecycle steps to SearchResultsPresenter,
 * picks one of two list views from the conversation-id argument, and opens a message in the
 * attached SearchResultsView when a row is clicked. The constructor registers a context provider
 * with the message actions presenter that reads the context from the attached view, so that
 * provider works only while a view is attached. Binding a view attaches it to the base class and
 * the presenter, then shows the search query and a title formatted from it.
 */
package app.search.results;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.ChatMessageItem;
import app.chat.messageactions.MessageActionsPresenter;
import app.presenter.BasePresenter;
import app.search.render2.UnfilteredListOptions;

import lists.ListPresenter;

import image.loader.ImageLoader;

import emoji.EmojiTheme;

import searchview.CommonListPresenter;
import searchview.NewChannelPresenter;
import search.SearchResultsView;

import reactions.ReactionsView;

public class SearchResultsFragment extends BasePresenter {
   private final SearchResultsPresenter presenter;
   private final ImageLoader navigator;
   private final MessageActionsPresenter eventBus;
   private final EmojiTheme userRepository;
   private final ReactionsView imageLoader;

   @Override
   protected boolean shouldRetainInstance() {
      return false;
   }

   @Override
   protected void setupInteractors() {
   }

   public ListPresenter createView(Activity activity) {
      // An id of -1 selects NewChannelPresenter; any other id, such as 42, selects
      // CommonListPresenter.
      return (ListPresenter)(this.getLongArgument("arg_conversation_id") == -1L ? this.createNewChannelView(activity) : this.createCommonListView(activity));
   }

   public RecyclerView.OnScrollListener createScrollListener(LinearLayoutManager layoutManager) {
      return this.presenter.createScrollListener(layoutManager);
   }

   private ListPresenter createCommonListView(Activity activity) {
      // Each view gets a new UnfilteredListOptions from the presenter, and its click handler is
      // this.onItemClick.
      return new CommonListPresenter(activity, this.navigator, this.eventBus, this.createCommonScope(activity), this.userRepository, this.imageLoader, this::onItemClick);
   }

   /**
    * getRequiredView is used, so a click needs an attached SearchResultsView; the message is
    * opened by room id and message id.
    */
   public void onItemClick(ChatMessageItem item) {
      ((SearchResultsView)this.getRequiredView()).openMessage(item.getRoomId(), item.getId());
   }

   @Override
   public void onViewCreated2(Object view) {
      // Routes through bindView, which calls super.onViewCreated2 rather than this override, so
      // the call does not loop.
      this.bindView((SearchResultsView)view);
   }

   private NewChannelPresenter createNewChannelView(Activity activity) {
      return new NewChannelPresenter(activity, this.navigator, this.eventBus, this.createCommonScope(activity), this.userRepository, this.imageLoader, this::onItemClick);
   }

   private UnfilteredListOptions createCommonScope(Context context) {
      return this.presenter.createComponent(context);
   }

   public void bindView(SearchResultsView view) {
      // The base class attaches first, then the presenter, then the query text and title are set.
      super.onViewCreated2(view);
      this.presenter.showMessage(view);
      String query = this.getStringArgument("arg_search_query");
      view.setSearchQuery(query);
      view.setTitle(view.formatTitle(query));
   }

   @Override
   public void onCreate2(Bundle savedInstanceState) {
      super.onCreate2(savedInstanceState);
      // The fragment's arguments are handed to the presenter before the presenter's onCreate2
      // runs.
      this.presenter.setParameters(this.getArguments());
      this.presenter.onCreate2(savedInstanceState);
   }

   @Override
   public void onViewDestroyed2() {
      super.onViewDestroyed2();
      this.presenter.onViewDestroyed2();
   }

   private Context getActivityContext() {
      return ((SearchResultsView)this.getRequiredView()).getViewContext();
   }

   SearchResultsFragment(SearchResultsPresenter presenter, ImageLoader navigator, MessageActionsPresenter eventBus, EmojiTheme userRepository, ReactionsView imageLoader) {
      this.presenter = presenter;
      this.navigator = navigator;
      this.eventBus = eventBus;
      this.userRepository = userRepository;
      this.imageLoader = imageLoader;
      // The lambda looks up the view each time a context is requested, not when it is registered.
      eventBus.setContextProvider(() -> {
         return this.getActivityContext();
      });
   }
}
