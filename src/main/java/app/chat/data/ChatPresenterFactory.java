/*
 * Builds ChatPresenter instances from seventeen providers. get() pulls one value from each
 * provider, casts it to the matching constructor parameter and passes the values to newInstance,
 * which calls the package-private ChatPresenter constructor. create and newInstance are static, so
 * callers can build a factory, or a presenter from ready-made dependencies, without holding a
 * factory. Every get() returns a new presenter, whatever the providers themselves return.
 */
package app.chat.data;

import app.account.session.ActiveAccountRepository;
import app.chat.api.ProfileComponentImpl;
import app.chat.api2.ConversationApiDelegate;
import app.chat.people.PeopleHandleApiImpl;
import app.dnd.api.DndRequestHandler;
import app.loader.DelegatingPageLoader;
import app.provider2.StoreProxy;
import chat.api.messages.ChatApiDelegate;
import chat.reactions2.ReactionApi;
import chatcore.ChatRepository;
import credentials.CredentialsProvider;
import device.DeviceRegistrar;
import dispatch.DelegatingDispatcher;
import factory.ForwardingProvider;
import settings.data.GlobalSettingsRepository;

import pe.c_2;
import pe.f_2;

public final class ChatPresenterFactory implements c_2 {
  /**
   * Its value goes straight to the ChatPresenter superclass and is not kept by the presenter.
   */
  private final f_2 credentialsProvider;
  private final f_2 endpointsProvider;
  /**
   * Supplies the ActiveAccountRepository, which the presenter hands to its superclass together
   * with the credentials.
   */
  private final f_2 baseProvider;
  private final f_2 authClientProvider;
  private final f_2 pushServiceProvider;
  private final f_2 roomRepoProvider;
  /**
   * inboxRepoProvider comes before chatRepoProvider here, matching the constructor, where the
   * ChatApiDelegate parameter precedes the ChatRepository one. Keep this field list, both
   * parameter lists and the get() call in the same order when adding a dependency.
   */
  private final f_2 inboxRepoProvider;
  private final f_2 chatRepoProvider;
  private final f_2 notificationRepoProvider;
  private final f_2 membersRepoProvider;
  private final f_2 reactionsRepoProvider;
  private final f_2 typingRepoProvider;
  private final f_2 presenceRepoProvider;
  /**
   * Its DeviceRegistrar is the one delegate the presenter does not bind in prepare(). It only
   * receives a DeviceRegistrationApi during attachNetwork.
   */
  private final f_2 callStateRepoProvider;
  private final f_2 pollsRepoProvider;
  private final f_2 filesRepoProvider;
  private final f_2 tasksRepoProvider;

  /**
   * The constructor only stores the providers. No provider is queried until get() is called, so
   * building the factory creates none of the presenter's dependencies.
   */
  public ChatPresenterFactory(
      f_2 credentialsProvider,
      f_2 endpointsProvider,
      f_2 baseProvider,
      f_2 authClientProvider,
      f_2 pushServiceProvider,
      f_2 roomRepoProvider,
      f_2 inboxRepoProvider,
      f_2 chatRepoProvider,
      f_2 notificationRepoProvider,
      f_2 membersRepoProvider,
      f_2 reactionsRepoProvider,
      f_2 typingRepoProvider,
      f_2 presenceRepoProvider,
      f_2 callStateRepoProvider,
      f_2 pollsRepoProvider,
      f_2 filesRepoProvider,
      f_2 tasksRepoProvider) {
    this.credentialsProvider = credentialsProvider;
    this.endpointsProvider = endpointsProvider;
    this.baseProvider = baseProvider;
    this.authClientProvider = authClientProvider;
    this.pushServiceProvider = pushServiceProvider;
    this.roomRepoProvider = roomRepoProvider;
    this.inboxRepoProvider = inboxRepoProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.notificationRepoProvider = notificationRepoProvider;
    this.membersRepoProvider = membersRepoProvider;
    this.reactionsRepoProvider = reactionsRepoProvider;
    this.typingRepoProvider = typingRepoProvider;
    this.presenceRepoProvider = presenceRepoProvider;
    this.callStateRepoProvider = callStateRepoProvider;
    this.pollsRepoProvider = pollsRepoProvider;
    this.filesRepoProvider = filesRepoProvider;
    this.tasksRepoProvider = tasksRepoProvider;
  }

  /**
   * Mirrors the constructor argument for argument, so it offers a static entry point with the same
   * order.
   */
  public static ChatPresenterFactory create(
          f_2 credentialsProvider,
          f_2 endpointsProvider,
          f_2 baseProvider,
          f_2 authClientProvider,
          f_2 pushServiceProvider,
          f_2 roomRepoProvider,
          f_2 inboxRepoProvider,
          f_2 chatRepoProvider,
          f_2 notificationRepoProvider,
          f_2 membersRepoProvider,
          f_2 reactionsRepoProvider,
          f_2 typingRepoProvider,
          f_2 presenceRepoProvider,
          f_2 callStateRepoProvider,
          f_2 pollsRepoProvider,
          f_2 filesRepoProvider,
          f_2 tasksRepoProvider
  ) {
    return new ChatPresenterFactory(
            credentialsProvider,
            endpointsProvider,
            baseProvider,
            authClientProvider,
            pushServiceProvider,
            roomRepoProvider,
            inboxRepoProvider,
            chatRepoProvider,
            notificationRepoProvider,
            membersRepoProvider,
            reactionsRepoProvider,
            typingRepoProvider,
            presenceRepoProvider,
            callStateRepoProvider,
            pollsRepoProvider,
            filesRepoProvider,
            tasksRepoProvider
    );
  }

  /**
   * Lets callers that already hold all seventeen dependencies skip the providers. The argument
   * order is exactly the constructor's, and the call succeeds only because the factory shares
   * ChatPresenter's package.
   */
  public static ChatPresenter newInstance(
          CredentialsProvider credentialsProvider,
          ChatEndpointResolver endpoints,
          ActiveAccountRepository activeAccountRepo,
          AuthApiClient authClient,
          ProfileComponentImpl pushService,
          PeopleHandleApiImpl roomRepo,
          ChatApiDelegate inboxRepo,
          ChatRepository chatRepo,
          ConversationApiDelegate notificationRepo,
          DelegatingDispatcher membersRepo,
          DndRequestHandler reactionsRepo,
          StoreProxy typingRepo,
          ReactionApi presenceRepo,
          DeviceRegistrar callStateRepo,
          DelegatingPageLoader pollsRepo,
          ForwardingProvider filesRepo,
          GlobalSettingsRepository tasksRepo
  ) {
    return new ChatPresenter(
            credentialsProvider,
            endpoints,
            activeAccountRepo,
            authClient,
            pushService,
            roomRepo,
            inboxRepo,
            chatRepo,
            notificationRepo,
            membersRepo,
            reactionsRepo,
            typingRepo,
            presenceRepo,
            callStateRepo,
            pollsRepo,
            filesRepo,
            tasksRepo
    );
  }

  @Override
  public ChatPresenter get() {
    // All seventeen arguments are positional and every provider is typed as f_2. A misplaced
    // provider is therefore caught only at runtime, when the cast of its value fails, not at
    // compile time.
    return newInstance(
        (CredentialsProvider)credentialsProvider.get(),
        (ChatEndpointResolver)endpointsProvider.get(), (ActiveAccountRepository)baseProvider.get(),
        (AuthApiClient)authClientProvider.get(),  (ProfileComponentImpl)pushServiceProvider.get(),
        (PeopleHandleApiImpl)roomRepoProvider.get(),  (ChatApiDelegate)inboxRepoProvider.get(),
        (ChatRepository)chatRepoProvider.get(), (ConversationApiDelegate)notificationRepoProvider.get(),
        (DelegatingDispatcher)membersRepoProvider.get(), (DndRequestHandler)reactionsRepoProvider.get(),
        (StoreProxy)typingRepoProvider.get(), (ReactionApi)presenceRepoProvider.get(),(DeviceRegistrar)callStateRepoProvider.get(),
        (DelegatingPageLoader)pollsRepoProvider.get(), (ForwardingProvider)filesRepoProvider.get(), (GlobalSettingsRepository)tasksRepoProvider.get()
    );
  }
}
