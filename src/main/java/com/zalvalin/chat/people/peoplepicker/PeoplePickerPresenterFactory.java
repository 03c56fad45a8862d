/*
 * Builds a PeoplePickerPresenter from the five dependencies that PersonListPresenter needs,
 * passing them straight to its package-private constructor. The public static method lets callers
 * outside this package create the presenter.
 */
package com.zalvalin.chat.people.peoplepicker;

import chat.events.ContextHelper;
import chat.PersonDataSource;
import chat.personlist.PersonListLoader;
import chat.repository.ChatListRepository;
import person.request.PersonRequests;

public abstract class PeoplePickerPresenterFactory implements pe.c_2 {

  public static PeoplePickerPresenter createPresenter(
      ContextHelper contextHelper,
      PersonRequests personRequests,
      ChatListRepository chatListRepository,
      PersonListLoader personListLoader,
      PersonDataSource dataSource) {
    return new PeoplePickerPresenter(contextHelper, personRequests, chatListRepository, personListLoader, dataSource);
  }
}
