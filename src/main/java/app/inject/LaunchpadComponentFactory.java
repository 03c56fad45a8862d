/*
 * Builds LaunchpadSubcomponent instances. factory() hands out a FactoryImpl that null-checks a
 * Context, a ProfileComponent and an AppComponent, then constructs LaunchpadComponentImpl, whose
 * constructor wires raw Provider fields in initialize and then initialize2. Each getter does one
 * of three things: it forwards to a parent component through
 * Preconditions.checkNotNullFromComponent, reads a DoubleCheck-wrapped provider field, or
 * assembles a new presenter from those pieces. The two inject methods fill an existing
 * AccountSessionController or chat-service object through static setters, drawing on both parents
 * and the wrapped providers.
 */
package app.inject;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Executor;

import account.di.AccountPreferencesFactory;
import account.di.AccountPreferencesNameFactory;
import account.di.SyncTaskFactory;
import account.session.AccountDataCleaner;
import account.session.AccountDataCleanerFactory;
import api.ApiContract;
import app.account3.AccountSessionController;
import app.account3.AccountSessionInjector;
import app.account2.AccountPrefs;
import app.account.session.ActiveAccountRepository;
import app.account8.AccountSource;
import login.AuthorizationFailureListener;
import login.AuthorizationFailureListenerFactory;
import chat.channel2.CreateChannelKeyApi;
import chat.channel2.CreateChannelKeyTask;
import chat.channel2.CreateChannelKeyTaskFactory;
import app.chat.channels.ChannelListPresenter;
import app.chat.presenter.CalendarSync;
import app.chat.presenter.MessagePresenter;
import app.chat.request.FileRequestFactory;
import app.conversation.list.CachedConversationsLoader;
import app.components.FieldSetters;
import app.chat.sync.ChatSyncRepository;
import app.chat.sync.ChatSyncService;
import app.chat.sync.ChatSyncServiceFactory;
import app.push3.AccountPushSubscriber;
import app.push3.AccountPushSubscriberFactory;
import app.conversation.ConversationLeavePresenter;
import app.conversation.ConversationListView;
import app.conversation.ConversationPresenter;
import app.conversation.ConversationView;
import app.credentials.SessionInfo;
import app.credentials.TimedSession;
import app.credentials.CredentialsRefreshPresenter;
import app.credentials.CredentialsSessionFactory;
import app.di2.AppComponent;
import app.dnd.ChatEventSource;
import app.dnd.DndStatusPresenter;
import app.download.DownloadService;
import app.download.DownloadServiceImpl;
import app.events.PersonProfileLoader;
import app.events.Scheduler;
import app.lifecycle3.Attachable;
import app.links.CrashReporter;
import app.chat.ActiveAccountChatUrlProvider;
import app.chat.ChatPathProvider;
import app.message.MessageCache;
import app.messages.ChatPresenter;
import app.messages.ChatPresenterImpl;
import app.messages.ConversationMessagesPresenter;
import app.messages.MessageListView;
import app.messages.MessagePaginator;
import app.notifications.NotificationsContract;
import app.pagination.PageLoader;
import app.pagination.PageLoaderFactory;
import app.pagination.PageLoaderImpl;
import app.paging4.PageRequest;
import app.paging4.PageRequestImpl;
import app.paging4.PageRequestFactory;
import person.request.PersonRequests;
import currentuser.CurrentUserRepository;
import app.provider.VersionUpdateRunner;
import chat.events.ContextHelper;
import chat.events.ContextHelperProvider;
import app.presenter.contract.PresenterContract;
import app.application.ProviderFactory;
import app.factory.NetworkHelperFactory;
import app.network3.ConnectivityMonitor;
import app.conversation2.StarConversationHandler;
import chat.message.MessageRepository;
import chat.repository.ChatListRepository;
import chat.repository.ChatRequestRepository;
import chat.starred.BadgeCounter;
import chat.starred.StarredMessagesPresenter;
import conversation.ConversationContract;
import conversation.CreateConversationPresenter;
import pe.DoubleCheck;
import pe.InstanceFactory;
import dagger.internal.Preconditions;
import pe.Provider;
import reactions.ReactionsPresenter;
import reactions.ReactionsView;
import requests.PushTokenRepository;
import requests.ReactionsRequests;
import settings.notifications.NotificationSettingsPresenter;
import settings.notifications.NotificationSettingsPresenterImpl;
import socket.away.AwayStatus;
import socket.away.AwayStatusController;

public abstract class LaunchpadComponentFactory {

  /**
   * Each call returns a new FactoryImpl; it has no fields, so any instance builds the same kind of
   * graph.
   */
  public static LaunchpadSubcomponent.SubcomponentFactory factory() {
    return new FactoryImpl();
  }

  private static final class FactoryImpl implements LaunchpadSubcomponent.SubcomponentFactory {
    @Override
    public LaunchpadSubcomponent create(
        Context context, ProfileComponent userComponent, AppComponent appComponent) {
      // Nulls are rejected here with a NullPointerException before any provider is built, rather
      // than surfacing later inside a getter.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(userComponent);
      Preconditions.checkNotNull(appComponent);
      // The constructor's order is profile component, app component, context, unlike create's
      // context-first order.
      return new LaunchpadComponentImpl(userComponent, appComponent, context);
    }
  }

  private static final class LaunchpadComponentImpl implements LaunchpadSubcomponent {
    private final LaunchpadComponentImpl launchpadComponentImpl = this;

    /**
     * The app.di2 AppComponent. Most repositories come from it, and every read goes through
     * checkNotNullFromComponent, which throws if the getter returns null.
     */
    private final AppComponent appComponent;

    /**
     * Source of session, preferences, executor and login/logout pieces.
     */
    private final ProfileComponent profileComponent;

    /**
     * Read directly only by accountPreferences() and getSessionStore(); the providers use
     * contextProvider, built from the same constructor argument.
     */
    private final Context context;

    Provider contextProvider;

    /**
     * Wraps ContextHelperProvider over contextProvider; most presenter builders below call get()
     * and cast the raw result to ContextHelper.
     */
    Provider resourceProvider;

    /**
     * This and the other fields set from a nested provider class forward to a parent component:
     * each get() calls the parent again and keeps nothing.
     */
    Provider activeAccountRepositoryProvider;

    Provider reactionsRequestsProvider;

    Provider chatRequestRepositoryProvider;

    Provider messageRepositoryProvider;

    /**
     * Wrapped in DoubleCheck; returned by getNotificationsContract and set as the account push
     * interactor in injectAccountSessionController.
     */
    Provider notificationsContractProvider;

    /**
     * Feeds only accountDataCleanerProvider.
     */
    Provider appStorageProvider;

    /**
     * Feeds only accountPreferencesNameProvider; accountPreferencesName() reads the version name
     * from appComponent itself.
     */
    Provider versionNameProvider;

    /**
     * This and accountPreferencesProvider are typed as dagger.internal.Provider, unlike the
     * pe.Provider fields. Both only feed accountDataCleanerProvider, while accountPreferences()
     * builds its SharedPreferences separately.
     */
    dagger.internal.Provider accountPreferencesNameProvider;

    dagger.internal.Provider accountPreferencesProvider;

    /**
     * Default and account SharedPreferences, both inputs to the data cleaner.
     */
    Provider defaultPreferencesProvider;

    Provider accountSharedPreferencesProvider;

    /**
     * Wrapped in DoubleCheck; its AccountDataCleaner becomes the chat logout listener of an
     * injected AccountSessionController.
     */
    Provider accountDataCleanerProvider;

    /**
     * Together with presenceStoreProvider, feeds only timedSessionImplProvider.
     */
    Provider accountPrefsProvider;

    Provider presenceStoreProvider;

    /**
     * Built through CredentialsSessionFactory from the same three sources timedSessionImpl()
     * reads, but used only as an input to startupDataRefreshInteractorProvider; getTimedSession
     * never reads it and builds a new CredentialsRefreshPresenter instead.
     */
    Provider timedSessionImplProvider;

    /**
     * SessionInfo from profileComponent.getTaskQueue(), shared by the startup interactor and the
     * push subscriber.
     */
    Provider sessionInfoProvider;

    /**
     * Yields the ConnectivityMonitor the startup interactor receives.
     */
    Provider taskRunnerProvider;

    /**
     * PresenterContract from appComponent.getChatWebSocket(); injectAccountSessionController also
     * calls that getter directly.
     */
    Provider chatWebSocketProvider;

    /**
     * Wrapped in DoubleCheck. Its value is cast to app.application.AppComponent, a type distinct
     * from the appComponent field's, and handed to both inject methods: as the startup data
     * refresh interactor and as the session component.
     */
    Provider startupDataRefreshInteractorProvider;

    /**
     * Feeds only configurationListenerProvider.
     */
    Provider pushTokenRepositoryProvider;

    /**
     * Wrapped in DoubleCheck; its AccountPushSubscriber is the configuration listener of
     * AccountSessionController and the chat component of the chat service.
     */
    Provider configurationListenerProvider;

    /**
     * Attachable from profileComponent.getHttpConfig(), the same getter that supplies the logout
     * interactor.
     */
    Provider attachableProvider;

    /**
     * Background executor for the authorization failure listener.
     */
    Provider executorProvider;

    /**
     * The only field initialize2 assigns.
     */
    Provider authorizationFailureListenerProvider;

    LaunchpadComponentImpl(
        ProfileComponent userComponentParam,
        AppComponent appComponentParam,
        Context contextParam) {
      this.appComponent = appComponentParam;
      this.profileComponent = userComponentParam;
      this.context = contextParam;
      initialize(userComponentParam, appComponentParam, contextParam);
      // initialize2 must run second. It reads contextProvider, attachableProvider and
      // executorProvider, which stay null until initialize assigns them, so swapping the calls
      // would hand nulls to AuthorizationFailureListenerFactory.
      initialize2(userComponentParam, appComponentParam, contextParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(
        final ProfileComponent userComponentParam,
        final AppComponent appComponentParam,
        final Context contextParam) {
      this.contextProvider = InstanceFactory.create(contextParam);
      // Cached, so every ContextHelper cast in this class returns the same instance.
      this.resourceProvider = DoubleCheck.provider(ContextHelperProvider.create(contextProvider));
      // Not wrapped, so every get() on these reaches appComponent again.
      this.activeAccountRepositoryProvider = new ActiveAccountRepositoryProvider(appComponentParam);
      this.reactionsRequestsProvider = new ReactionsRequestsProvider(appComponentParam);
      this.chatRequestRepositoryProvider = new ChatRequestRepositoryProvider(appComponentParam);
      this.messageRepositoryProvider = new MessageRepositoryProvider(appComponentParam);
      // The four forwarding providers are passed as providers, not as resolved values.
      this.notificationsContractProvider =
          DoubleCheck.provider(
              SyncTaskFactory.create(
                  activeAccountRepositoryProvider,
                  reactionsRequestsProvider,
                  chatRequestRepositoryProvider,
                  messageRepositoryProvider));
      // Not wrapped in DoubleCheck, unlike the cleaner that consumes it.
      this.appStorageProvider = NetworkHelperFactory.create(contextProvider);
      this.versionNameProvider = new VersionNameProvider(appComponentParam);
      // The chain runs version name, then preferences name, then account preferences. Each create
      // call reads the field assigned just before it, so this order is required; moving a line up
      // would pass a still-null field into the next factory.
      this.accountPreferencesNameProvider =
          AccountPreferencesNameFactory.create(versionNameProvider);
      this.accountPreferencesProvider =
          AccountPreferencesFactory.create(contextProvider, accountPreferencesNameProvider);
      this.defaultPreferencesProvider = new DefaultPreferencesProvider(appComponentParam);
      this.accountSharedPreferencesProvider = new AccountSharedPreferencesProvider(appComponentParam);
      // Combines four storage sources: the network helper, the account preferences, and the
      // default and account SharedPreferences.
      this.accountDataCleanerProvider =
          DoubleCheck.provider(
              AccountDataCleanerFactory.create(
                  appStorageProvider,
                  accountPreferencesProvider,
                  defaultPreferencesProvider,
                  accountSharedPreferencesProvider));
      this.accountPrefsProvider = new AccountPrefsProvider(appComponentParam);
      this.presenceStoreProvider = new PresenceStoreProvider(appComponentParam);
      this.timedSessionImplProvider =
          CredentialsSessionFactory.create(
              accountPrefsProvider, presenceStoreProvider, resourceProvider);
      this.sessionInfoProvider = new SessionInfoProvider(userComponentParam);
      this.taskRunnerProvider = new TaskRunnerProvider(userComponentParam);
      this.chatWebSocketProvider = new ChatWebSocketProvider(appComponentParam);
      // Reads timedSessionImplProvider, which must already be assigned above, along with four
      // other providers.
      this.startupDataRefreshInteractorProvider =
          DoubleCheck.provider(
              ProviderFactory.create(
                  timedSessionImplProvider,
                  sessionInfoProvider,
                  taskRunnerProvider,
                  chatWebSocketProvider,
                  chatRequestRepositoryProvider));
      this.pushTokenRepositoryProvider = new PushTokenRepositoryProvider(appComponentParam);
      // Pairs the push token repository with the same sessionInfoProvider the startup interactor
      // uses.
      this.configurationListenerProvider =
          DoubleCheck.provider(
              AccountPushSubscriberFactory.create(pushTokenRepositoryProvider, sessionInfoProvider));
      // Only initialize2 consumes these two.
      this.attachableProvider = new AttachableProvider(userComponentParam);
      this.executorProvider = new ExecutorProvider(userComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(
        final ProfileComponent userComponentParam,
        final AppComponent appComponentParam,
        final Context contextParam) {
      // Combines context, Attachable and executor; wrapped in DoubleCheck.
      this.authorizationFailureListenerProvider =
          DoubleCheck.provider(
              AuthorizationFailureListenerFactory.create(
                  contextProvider, attachableProvider, executorProvider));
    }

    /**
     * Fills an existing AccountSessionController through eleven static AccountSessionInjector
     * setters and returns the same object. The values come from three places: profileComponent
     * supplies the login, logout and global push interactors; appComponent supplies the data login
     * and logout listeners and the web socket; the five DoubleCheck-wrapped providers supply the
     * rest. A parent getter that returns null throws before later setters run, leaving the
     * instance partly filled.
     */
    private AccountSessionController injectAccountSessionController(AccountSessionController instance) {
      AccountSessionInjector.setLoginInteractor(
          instance, Preconditions.checkNotNullFromComponent(profileComponent.getEventFilter()));
      AccountSessionInjector.setLogoutInteractor(
          instance, Preconditions.checkNotNullFromComponent(profileComponent.getHttpConfig()));
      AccountSessionInjector.setDataLoginListener(
          instance, Preconditions.checkNotNullFromComponent(appComponent.getDataLoginListener()));
      AccountSessionInjector.setDataLogoutListener(
          instance, Preconditions.checkNotNullFromComponent(appComponent.getDataLogoutListener()));
      AccountSessionInjector.setChatLogoutListener(
          instance, (AccountDataCleaner) accountDataCleanerProvider.get());
      // Provider fields are raw, so get() yields Object and is cast here; a provider yielding
      // another type throws ClassCastException at injection time, not at construction.
      AccountSessionInjector.setStartupDataRefreshInteractor(
          instance, (app.application.AppComponent) startupDataRefreshInteractorProvider.get());
      AccountSessionInjector.setConfigurationListener(
          instance, (AccountPushSubscriber) configurationListenerProvider.get());
      AccountSessionInjector.setPushNotificationsGlobalInteractor(
          instance, Preconditions.checkNotNullFromComponent(profileComponent.getWorkspaceStore()));
      AccountSessionInjector.setPushNotificationsAccountInteractor(
          instance, (NotificationsContract) notificationsContractProvider.get());
      AccountSessionInjector.setAuthorizationFailureListener(
          instance, (AuthorizationFailureListener) authorizationFailureListenerProvider.get());
      AccountSessionInjector.setTeamworkWebSocket(
          instance, Preconditions.checkNotNullFromComponent(appComponent.getChatWebSocket()));
      return instance;
    }

    /**
     * Sets three fields on the chat service, an app.components.AppComponent. The memory component
     * comes from appComponent.getChatServiceDelegate(); the session and chat components come from
     * the same startup interactor and push subscriber providers that
     * injectAccountSessionController uses. Returns its argument.
     */
    private app.components.AppComponent injectChatService(app.components.AppComponent instance) {
      FieldSetters.setMemoryComponent(
          instance, Preconditions.checkNotNullFromComponent(appComponent.getChatServiceDelegate()));
      FieldSetters.setSessionComponent(
          instance, (app.application.AppComponent) startupDataRefreshInteractorProvider.get());
      FieldSetters.setChatComponent(
          instance, (AccountPushSubscriber) configurationListenerProvider.get());
      return instance;
    }

    @Override
    public AwayStatus getAwayStatus() {
      return awayStatusController();
    }

    @Override
    public PageLoader getPageLoader() {
      return pageLoaderImpl();
    }

    @Override
    public ActiveAccountRepository getActiveAccountRepository() {
      // Same source as activeAccountRepositoryProvider, read directly on each call.
      return Preconditions.checkNotNullFromComponent(appComponent.getCurrentAccountRepository());
    }

    @Override
    public ChatSyncRepository getChatSyncRepository() {
      return chatSyncService();
    }

    @Override
    public NotificationSettingsPresenter getNotificationSettingsPresenter() {
      return notificationSettingsPresenterImpl();
    }

    @Override
    public ReactionsView getReactionsView() {
      return reactionsPresenter();
    }

    @Override
    public ConversationView getConversationView() {
      return conversationPresenter();
    }

    @Override
    public ConversationContract getConversationContract() {
      return conversationContractPresenter();
    }

    /**
     * Derives the name straight from appComponent.getVersionName() on every call, bypassing
     * versionNameProvider and accountPreferencesNameProvider.
     */
    public String accountPreferencesName() {
      return AccountPreferencesNameFactory.provideAccountPreferencesName(
          Preconditions.checkNotNullFromComponent(appComponent.getVersionName()));
    }

    /**
     * New on each call, each with its own CredentialsRefreshPresenter; getChannelListView returns
     * it.
     */
    ChannelListPresenter channelListPresenter() {
      return new ChannelListPresenter(
          (ContextHelper) resourceProvider.get(),
          Preconditions.checkNotNullFromComponent(appComponent.getChannelStore()),
          timedSessionImpl());
    }

    /**
     * Takes the same seven inputs, in the same order, as chatSyncService(), but goes through
     * PageRequestFactory; each call also builds a new CachedConversationsLoader.
     */
    PageRequestImpl pagedRequestSource() {
      return PageRequestFactory.create(
          (ContextHelper) resourceProvider.get(),
          Preconditions.checkNotNullFromComponent(appComponent.getAccountPrefs()),
          Preconditions.checkNotNullFromComponent(appComponent.getApiContract()),
          Preconditions.checkNotNullFromComponent(appComponent.getChatRequestRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.getPersonRequests()),
          chatRequestLoader(),
          Preconditions.checkNotNullFromComponent(profileComponent.getPreferences()));
    }

    /**
     * Built from profileComponent.getTaskQueue() and a new ChatPathProvider; getCrashReporter
     * returns it as a CrashReporter.
     */
    ActiveAccountChatUrlProvider crashReporter() {
      return new ActiveAccountChatUrlProvider(
          Preconditions.checkNotNullFromComponent(profileComponent.getTaskQueue()),
          new ChatPathProvider());
    }

    /**
     * New on each call, with a new CredentialsRefreshPresenter and a new StarConversationHandler
     * inside; calendarSyncPresenter and conversationListPresenter each build their own.
     */
    ConversationPresenter conversationPresenter() {
      return new ConversationPresenter(
          Preconditions.checkNotNullFromComponent(appComponent.getChatRequestRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.getConversationStore()),
          timedSessionImpl(),
          conversationRequestSource(),
          (ContextHelper) resourceProvider.get());
    }

    /**
     * A new interactor with its own paginator on every call; only the ContextHelper is cached.
     */
    ChatPresenterImpl chatPresenterImpl() {
      // One call allocates four objects: this presenter, a MessagePaginator, a ReactionsPresenter
      // and the CredentialsRefreshPresenter inside that ReactionsPresenter. It also makes six
      // direct appComponent reads, each null-checked.
      return new ChatPresenterImpl(
          Preconditions.checkNotNullFromComponent(appComponent.getChatMessageRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.getChatListRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.getPersonRequests()),
          Preconditions.checkNotNullFromComponent(appComponent.getAccountPrefs()),
          messagePaginator(),
          Preconditions.checkNotNullFromComponent(appComponent.getAwayStatusRepository()),
          (ContextHelper) resourceProvider.get(),
          Preconditions.checkNotNullFromComponent(appComponent.getChatRequestRepository()),
          reactionsPresenter());
    }

    /**
     * New on each call; pagedRequestSource, chatSyncService and starredMessagesPresenter each get
     * their own.
     */
    CachedConversationsLoader chatRequestLoader() {
      return new CachedConversationsLoader(
          Preconditions.checkNotNullFromComponent(appComponent.getChatRequestRepository()));
    }

    /**
     * Returned by getCreateChannelKeyApi; built fresh on each call.
     */
    CreateChannelKeyTask createChannelKeyTask() {
      return CreateChannelKeyTaskFactory.create(
          Preconditions.checkNotNullFromComponent(appComponent.getChatRequestRepository()));
    }

    /**
     * New on each call with its own CredentialsRefreshPresenter; getConversationContract and
     * calendarSyncPresenter use it.
     */
    CreateConversationPresenter conversationContractPresenter() {
      return new CreateConversationPresenter(
          Preconditions.checkNotNullFromComponent(appComponent.getChatRequestRepository()),
          timedSessionImpl());
    }

    /**
     * A new object on every call, so callers that each invoke this do not share a
     * CredentialsRefreshPresenter.
     */
    CredentialsRefreshPresenter timedSessionImpl() {
      // Called directly by channelListPresenter, conversationPresenter,
      // conversationContractPresenter, conversationListPresenter, reactionsPresenter and
      // getTimedSession, each getting a separate instance.
      return new CredentialsRefreshPresenter(
          Preconditions.checkNotNullFromComponent(appComponent.getAccountPrefs()),
          Preconditions.checkNotNullFromComponent(appComponent.getPresenceStore()),
          (ContextHelper) resourceProvider.get());
    }

    /**
     * Mixes the parents: the away status repository comes from appComponent and the repository
     * from profileComponent.
     */
    AwayStatusController awayStatusController() {
      return new AwayStatusController(
          Preconditions.checkNotNullFromComponent(appComponent.getAwayStatusRepository()),
          Preconditions.checkNotNullFromComponent(profileComponent.getRepository()));
    }

    /**
     * New on each call; getChatEventSource returns it, and notificationSettingsPresenterImpl
     * builds one inside.
     */
    DndStatusPresenter dndStatusPresenter() {
      return new DndStatusPresenter(
          Preconditions.checkNotNullFromComponent(appComponent.getDndRepository()),
          (ContextHelper) resourceProvider.get(),
          Preconditions.checkNotNullFromComponent(appComponent.getAccountPrefs()));
    }

    /**
     * One call builds two CredentialsRefreshPresenter objects, one inside conversationPresenter()
     * and one passed directly, plus a StarConversationHandler; getConversationListView returns it.
     */
    ConversationLeavePresenter conversationListPresenter() {
      return new ConversationLeavePresenter(
          Preconditions.checkNotNullFromComponent(appComponent.getChatRequestRepository()),
          conversationPresenter(),
          timedSessionImpl());
    }

    /**
     * Used only by starredMessagesPresenter.
     */
    MessageCache messageCache() {
      return new MessageCache(
          Preconditions.checkNotNullFromComponent(appComponent.getChatMessageRepository()));
    }

    @Override
    public ChatListRepository getChatListRepository() {
      return Preconditions.checkNotNullFromComponent(appComponent.getChatListRepository());
    }

    /**
     * New on each call with its own CredentialsRefreshPresenter; getReactionsView and
     * chatPresenterImpl use it.
     */
    ReactionsPresenter reactionsPresenter() {
      return new ReactionsPresenter(
          timedSessionImpl(),
          Preconditions.checkNotNullFromComponent(appComponent.getReactionsRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.getChatMessageRepository()));
    }

    @Override
    public ChatPresenter getChatPresenter() {
      return chatPresenterImpl();
    }

    /**
     * Builds account SharedPreferences from the stored context and accountPreferencesName(), not
     * from accountPreferencesProvider. Only getSessionStore calls it, so every getSessionStore
     * call reads the version name again.
     */
    SharedPreferences accountPreferences() {
      return AccountPreferencesFactory.provideAccountPreferences(context, accountPreferencesName());
    }

    @Override
    public ApiContract getApiContract() {
      return Preconditions.checkNotNullFromComponent(appComponent.getApiContract());
    }

    /**
     * PersonProfileLoader from person requests and the event repository; getScheduler returns it.
     */
    PersonProfileLoader eventScheduler() {
      return new PersonProfileLoader(
          Preconditions.checkNotNullFromComponent(appComponent.getPersonRequests()),
          Preconditions.checkNotNullFromComponent(appComponent.getEventRepository()));
    }

    @Override
    public AccountSource getAccountSource() {
      return Preconditions.checkNotNullFromComponent(appComponent.getAccountSource());
    }

    /**
     * Built by PageLoaderFactory from account prefs and the message repository; getPageLoader
     * returns it.
     */
    PageLoaderImpl pageLoaderImpl() {
      return PageLoaderFactory.create(
          Preconditions.checkNotNullFromComponent(appComponent.getAccountPrefs()),
          Preconditions.checkNotNullFromComponent(appComponent.getChatMessageRepository()));
    }

    @Override
    public MessageListView getMessageListView() {
      return messageListPresenter();
    }

    /**
     * Each call also builds a new DndStatusPresenter for the last argument.
     */
    NotificationSettingsPresenterImpl notificationSettingsPresenterImpl() {
      return new NotificationSettingsPresenterImpl(
          Preconditions.checkNotNullFromComponent(appComponent.getAccountPrefs()),
          Preconditions.checkNotNullFromComponent(appComponent.getPresenceStore()),
          Preconditions.checkNotNullFromComponent(appComponent.getNotificationSettingsRepository()),
          dndStatusPresenter());
    }

    @Override
    public PersonRequests getPersonRequests() {
      return Preconditions.checkNotNullFromComponent(appComponent.getPersonRequests());
    }

    /**
     * getMessageListView returns it; it takes only the message repository.
     */
    ConversationMessagesPresenter messageListPresenter() {
      return new ConversationMessagesPresenter(
          Preconditions.checkNotNullFromComponent(appComponent.getChatMessageRepository()));
    }

    @Override
    public FileRequestFactory getFileRequestFactory() {
      return Preconditions.checkNotNullFromComponent(appComponent.getFileRequestFactory());
    }

    /**
     * Each call builds a new CachedConversationsLoader and a new MessageCache; getBadgeCounter
     * returns the result as a BadgeCounter.
     */
    StarredMessagesPresenter starredMessagesPresenter() {
      return new StarredMessagesPresenter(
          Preconditions.checkNotNullFromComponent(appComponent.getStarredMessagesSource()),
          chatRequestLoader(),
          messageCache(),
          (ContextHelper) resourceProvider.get());
    }

    @Override
    public CrashReporter getCrashReporter() {
      return crashReporter();
    }

    /**
     * Creates two CredentialsRefreshPresenter objects, one through conversationContractPresenter() and one
     * through conversationPresenter().
     */
    MessagePresenter calendarSyncPresenter() {
      // A single call reads appComponent.getChatRequestRepository() three times: in
      // conversationContractPresenter, in conversationPresenter and in its
      // StarConversationHandler.
      return new MessagePresenter(
          (ContextHelper) resourceProvider.get(),
          Preconditions.checkNotNullFromComponent(appComponent.getChatMessageRepository()),
          conversationContractPresenter(),
          conversationPresenter());
    }

    @Override
    public ChatRequestRepository getChatRequestRepository() {
      return Preconditions.checkNotNullFromComponent(appComponent.getChatRequestRepository());
    }

    /**
     * Wraps appComponent's file downloader; getDownloadService returns it.
     */
    DownloadServiceImpl downloadServiceImpl() {
      return new DownloadServiceImpl(
          Preconditions.checkNotNullFromComponent(appComponent.getFileDownloader()));
    }

    @Override
    public AccountPrefs getAccountPrefs() {
      return Preconditions.checkNotNullFromComponent(appComponent.getAccountPrefs());
    }

    /**
     * Returned by getChatSyncRepository; builds a new CachedConversationsLoader on each call.
     */
    ChatSyncService chatSyncService() {
      return ChatSyncServiceFactory.create(
          (ContextHelper) resourceProvider.get(),
          Preconditions.checkNotNullFromComponent(appComponent.getAccountPrefs()),
          Preconditions.checkNotNullFromComponent(appComponent.getApiContract()),
          Preconditions.checkNotNullFromComponent(appComponent.getChatRequestRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.getPersonRequests()),
          chatRequestLoader(),
          Preconditions.checkNotNullFromComponent(profileComponent.getPreferences()));
    }

    @Override
    public MessageRepository getMessageRepository() {
      return Preconditions.checkNotNullFromComponent(appComponent.getChatMessageRepository());
    }

    /**
     * Used only by conversationPresenter.
     */
    StarConversationHandler conversationRequestSource() {
      return new StarConversationHandler(
          Preconditions.checkNotNullFromComponent(appComponent.getChatRequestRepository()));
    }

    @Override
    public ConversationListView getConversationListView() {
      return conversationListPresenter();
    }

    /**
     * Used only by chatPresenterImpl; combines the message repository with
     * profileComponent.getPreferences().
     */
    MessagePaginator messagePaginator() {
      return new MessagePaginator(
          Preconditions.checkNotNullFromComponent(appComponent.getChatMessageRepository()),
          Preconditions.checkNotNullFromComponent(profileComponent.getPreferences()));
    }

    @Override
    public CalendarSync getCalendarSync() {
      return calendarSyncPresenter();
    }

    @Override
    public TimedSession getTimedSession() {
      return timedSessionImpl();
    }

    @Override
    public CreateChannelKeyApi getCreateChannelKeyApi() {
      return createChannelKeyTask();
    }

    @Override
    public PageRequest getPageRequest() {
      return pagedRequestSource();
    }

    @Override
    public SharedPreferences getSharedPreferences() {
      // Returns appComponent's default preferences, not the account-specific file that
      // accountPreferences() builds.
      return Preconditions.checkNotNullFromComponent(appComponent.getDefaultPreferences());
    }

    @Override
    public Scheduler getScheduler() {
      return eventScheduler();
    }

    @Override
    public ChatEventSource getChatEventSource() {
      return dndStatusPresenter();
    }

    @Override
    public NotificationsContract getNotificationsContract() {
      // The only launchpad getter that returns a DoubleCheck-wrapped provider's value instead of
      // building a new object or forwarding to a parent.
      return (NotificationsContract) notificationsContractProvider.get();
    }

    @Override
    public VersionUpdateRunner getSessionStore() {
      // Builds a new VersionUpdateRunner on each call. accountPreferences() and both appComponent
      // getters are resolved immediately, while the chat request repository is passed as a
      // DoubleCheck.lazy wrapper over its provider rather than as a resolved value.
      return new VersionUpdateRunner(
          context,
          accountPreferences(),
          Preconditions.checkNotNullFromComponent(appComponent.getDefaultPreferences()),
          Preconditions.checkNotNullFromComponent(appComponent.getAppVersionProvider()),
          DoubleCheck.lazy(chatRequestRepositoryProvider));
    }

    @Override
    public app.chat.channels.ConversationListView getChannelListView() {
      return channelListPresenter();
    }

    @Override
    public void injectChatModule(app.components.AppComponent chatService) {
      // The returned instance is discarded; the argument itself is what gets filled.
      injectChatService(chatService);
    }

    @Override
    public DownloadService getDownloadService() {
      return downloadServiceImpl();
    }

    @Override
    public void injectMainActivity(AccountSessionController accountSessionController) {
      // As with injectChatModule, the return value is dropped.
      injectAccountSessionController(accountSessionController);
    }

    @Override
    public BadgeCounter getBadgeCounter() {
      return starredMessagesPresenter();
    }

    /**
     * Each nested provider holds only its parent component and calls the matching getter on every
     * get(), null-checked, with no caching of its own; the typed get() narrows the raw Provider's
     * return.
     */
    private static final class ActiveAccountRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      ActiveAccountRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ActiveAccountRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getCurrentAccountRepository());
      }
    }

    private static final class ReactionsRequestsProvider implements Provider {
      private final AppComponent appComponent;

      ReactionsRequestsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ReactionsRequests get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getReactionsRequests());
      }
    }

    private static final class ChatRequestRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      ChatRequestRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ChatRequestRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getChatRequestRepository());
      }
    }

    private static final class MessageRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      MessageRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MessageRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getChatMessageRepository());
      }
    }

    /**
     * Consumed only by accountPreferencesNameProvider.
     */
    private static final class VersionNameProvider implements Provider {
      private final AppComponent appComponent;

      VersionNameProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public String get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getVersionName());
      }
    }

    private static final class DefaultPreferencesProvider implements Provider {
      private final AppComponent appComponent;

      DefaultPreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SharedPreferences get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getDefaultPreferences());
      }
    }

    private static final class AccountSharedPreferencesProvider implements Provider {
      private final AppComponent appComponent;

      AccountSharedPreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SharedPreferences get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAccountSharedPreferences());
      }
    }

    private static final class AccountPrefsProvider implements Provider {
      private final AppComponent appComponent;

      AccountPrefsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountPrefs get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAccountPrefs());
      }
    }

    private static final class PresenceStoreProvider implements Provider {
      private final AppComponent appComponent;

      PresenceStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CurrentUserRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getPresenceStore());
      }
    }

    private static final class SessionInfoProvider implements Provider {
      private final ProfileComponent userComponent;

      SessionInfoProvider(ProfileComponent userComponent) {
        this.userComponent = userComponent;
      }

      @Override
      public SessionInfo get() {
        return Preconditions.checkNotNullFromComponent(userComponent.getTaskQueue());
      }
    }

    private static final class TaskRunnerProvider implements Provider {
      private final ProfileComponent userComponent;

      TaskRunnerProvider(ProfileComponent userComponent) {
        this.userComponent = userComponent;
      }

      @Override
      public ConnectivityMonitor get() {
        return Preconditions.checkNotNullFromComponent(userComponent.getPreferences());
      }
    }

    private static final class ChatWebSocketProvider implements Provider {
      private final AppComponent appComponent;

      ChatWebSocketProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PresenterContract get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getChatWebSocket());
      }
    }

    private static final class PushTokenRepositoryProvider implements Provider {
      private final AppComponent appComponent;

      PushTokenRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PushTokenRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getPushTokenRepository());
      }
    }

    private static final class AttachableProvider implements Provider {
      private final ProfileComponent userComponent;

      AttachableProvider(ProfileComponent userComponent) {
        this.userComponent = userComponent;
      }

      @Override
      public Attachable get() {
        return Preconditions.checkNotNullFromComponent(userComponent.getHttpConfig());
      }
    }

    /**
     * Consumed only by authorizationFailureListenerProvider.
     */
    private static final class ExecutorProvider implements Provider {
      private final ProfileComponent userComponent;

      ExecutorProvider(ProfileComponent userComponent) {
        this.userComponent = userComponent;
      }

      @Override
      public Executor get() {
        return Preconditions.checkNotNullFromComponent(userComponent.getBackgroundExecutor());
      }
    }
  }
}
