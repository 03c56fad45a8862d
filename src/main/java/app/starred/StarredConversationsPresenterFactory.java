/*
 * Dagger factory that builds a new presenter on every get call, passing it the mapper taken from
 * the injected provider. create and newPresenter offer the same wiring through static methods.
 */
package app.starred;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StarredConversationsPresenterFactory implements Factory {
  private final Provider converterProvider;

  public StarredConversationsPresenterFactory(Provider converterProvider) {
    this.converterProvider = converterProvider;
  }

  public static StarredConversationsPresenterFactory create(Provider converterProvider) {
    return new StarredConversationsPresenterFactory(converterProvider);
  }

  public static StarredConversationsPresenter newPresenter(StarredConversationMapper converter) {
    return new StarredConversationsPresenter(converter);
  }

  @Override
  public StarredConversationsPresenter get() {
    // Casts the provider's result to the mapper type; a provider of any other type fails here with
    // a ClassCastException.
    return newPresenter((StarredConversationMapper) converterProvider.get());
  }
}
