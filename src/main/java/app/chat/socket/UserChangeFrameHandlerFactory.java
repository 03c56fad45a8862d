/*
 * Builds UserChangeFrameHandler instances from six injected f_2 sources: current user repository,
 * person requests, active account, chat requests, account reader and bus. Each source is read when
 * a handler is requested.
 */
package app.chat.socket;

import app.account2.AccountReader;
import app.account.session.ActiveAccountRepository;

import chat.events.ContextHelper;
import chat.repository.ChatRequestRepository;

import person.request.PersonRequests;

import pe.c_2;
import pe.f_2;

import currentuser.CurrentUserRepository;

public final class UserChangeFrameHandlerFactory implements c_2<app.chat.socket.UserChangeFrameHandler> {
  private final f_2<CurrentUserRepository> currentUserRepoProvider;

  private final f_2<PersonRequests> peopleProvider;

  /**
   * Source of the ActiveAccountRepository whose key the handler uses to recognise the signed-in
   * user.
   */
  private final f_2<ActiveAccountRepository> activeAccountProvider;

  private final f_2<ChatRequestRepository> chatRequestsProvider;

  /**
   * Source of the AccountReader that turns the active account key into the id compared with
   * incoming user ids.
   */
  private final f_2<AccountReader> accountReaderProvider;

  private final f_2<ContextHelper> busProvider;

  /**
   * Only stores the sources, in the same order the handler's constructor takes its dependencies;
   * nothing is read until get().
   */
  public UserChangeFrameHandlerFactory(f_2<CurrentUserRepository> currentUserRepoProvider, f_2<PersonRequests> peopleProvider, f_2<ActiveAccountRepository> activeAccountProvider, f_2<ChatRequestRepository> chatRequestsProvider, f_2<AccountReader> accountReaderProvider, f_2<ContextHelper> busProvider) {
    this.currentUserRepoProvider = currentUserRepoProvider;
    this.peopleProvider = peopleProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.chatRequestsProvider = chatRequestsProvider;
    this.accountReaderProvider = accountReaderProvider;
    this.busProvider = busProvider;
  }

  public static UserChangeFrameHandlerFactory create(f_2<CurrentUserRepository> currentUserRepoProvider, f_2<PersonRequests> peopleProvider, f_2<ActiveAccountRepository> activeAccountProvider, f_2<ChatRequestRepository> chatRequestsProvider, f_2<AccountReader> accountReaderProvider, f_2<ContextHelper> busProvider) {
    return new UserChangeFrameHandlerFactory(currentUserRepoProvider, peopleProvider, activeAccountProvider, chatRequestsProvider, accountReaderProvider, busProvider);
  }

  /**
   * Public static route to the package-private constructor for callers that already hold all six
   * values, in the same order.
   */
  public static UserChangeFrameHandler newInstance(CurrentUserRepository currentUserRepo, PersonRequests people, ActiveAccountRepository activeAccount, ChatRequestRepository chatRequests, AccountReader accountReader, ContextHelper bus) {
    return new UserChangeFrameHandler(currentUserRepo, people, activeAccount, chatRequests, accountReader, bus);
  }

  @Override
  public UserChangeFrameHandler get() {
    // Each call reads all six sources again and returns a new handler.
    return newInstance((CurrentUserRepository)this.currentUserRepoProvider.get(), (PersonRequests)this.peopleProvider.get(), (ActiveAccountRepository)this.activeAccountProvider.get(), (ChatRequestRepository)this.chatRequestsProvider.get(), (AccountReader)this.accountReaderProvider.get(), (ContextHelper)this.busProvider.get());
  }
}
