/*
 * Factory for PeoplePresenter that holds one f_2 per constructor argument. Each get call reads
 * every f_2 once and builds a new presenter, so any caller that needs a single instance must keep
 * it.
 */
package com.zalvalin.chat.people.all;

import chat.PersonDataSource;
import chat.events.ContextHelper;
import chat.personlist.PersonEmptyScreenHelper;
import chat.personlist.PersonListLoader;
import chat.repository.ChatListRepository;
import person.request.PersonRequests;
import pe.c_2;
import pe.f_2;

public final class PeoplePresenterFactory
  implements c_2 {
  /**
   * Fields follow the PeoplePresenter constructor's argument order. Because all of them share type
   * f_2, swapping two at construction compiles but makes get fail with ClassCastException.
   */
  private final f_2 contextHelperProvider;

  private final f_2 personRequestsProvider;

  private final f_2 chatListRepositoryProvider;

  private final f_2 personListLoaderProvider;

  private final f_2 emptyStateHelperProvider;

  private final f_2 personDataSourceProvider;

  public PeoplePresenterFactory(f_2 contextHelperProvider, f_2 personRequestsProvider, f_2 chatListRepositoryProvider, f_2 personListLoaderProvider, f_2 emptyStateHelperProvider, f_2 personDataSourceProvider) {
    this.contextHelperProvider = contextHelperProvider;
    this.personRequestsProvider = personRequestsProvider;
    this.chatListRepositoryProvider = chatListRepositoryProvider;
    this.personListLoaderProvider = personListLoaderProvider;
    this.emptyStateHelperProvider = emptyStateHelperProvider;
    this.personDataSourceProvider = personDataSourceProvider;
  }

  /**
   * Static equivalent of the constructor, taking its arguments in the same order.
   */
  public static PeoplePresenterFactory create(f_2 contextHelperProvider, f_2 personRequestsProvider, f_2 chatListRepositoryProvider, f_2 personListLoaderProvider, f_2 emptyStateHelperProvider, f_2 personDataSourceProvider) {
    return new PeoplePresenterFactory(contextHelperProvider, personRequestsProvider, chatListRepositoryProvider, personListLoaderProvider, emptyStateHelperProvider, personDataSourceProvider);
  }

  /**
   * Builds a presenter directly from already-resolved values; get makes this same call with each
   * f_2's value cast in.
   */
  public static PeoplePresenter provideInstance(ContextHelper contextHelper, PersonRequests personRequests, ChatListRepository chatListRepository, PersonListLoader personListLoader, PersonEmptyScreenHelper personEmptyScreenHelper, PersonDataSource personDataSource) {
    return new PeoplePresenter(contextHelper, personRequests, chatListRepository, personListLoader, personEmptyScreenHelper, personDataSource);
  }

  @Override
  public PeoplePresenter get() {
    // Values are read in argument order, and each cast throws ClassCastException if an f_2 returns
    // an object of another type.
    return provideInstance((ContextHelper) contextHelperProvider.get(), (PersonRequests) personRequestsProvider.get(), (ChatListRepository) chatListRepositoryProvider.get(), (PersonListLoader) personListLoaderProvider.get(), (PersonEmptyScreenHelper) emptyStateHelperProvider.get(), (PersonDataSource) personDataSourceProvider.get());
  }
}
