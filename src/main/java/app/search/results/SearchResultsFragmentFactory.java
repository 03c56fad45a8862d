/*
 * Builds a SearchResultsFragment from its five collaborators, passed in the constructor's order;
 * the class is abstract, so creation goes through the static create method.
 */
package app.search.results;

import app.chat.messageactions.MessageActionsPresenter;

import image.loader.ImageLoader;

import emoji.EmojiTheme;

import inject.Provider;

import reactions.ReactionsView;

public abstract class SearchResultsFragmentFactory implements Provider {
   public static SearchResultsFragment create(SearchResultsPresenter presenter, ImageLoader navigator, MessageActionsPresenter eventBus, EmojiTheme userRepository, ReactionsView imageLoader) {
      return new SearchResultsFragment(presenter, navigator, eventBus, userRepository, imageLoader);
   }
}
