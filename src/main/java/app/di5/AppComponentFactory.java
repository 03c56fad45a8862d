/*
 * Builds, by hand, the per-account graph for the chat data layer: a static factory returns a
 * builder whose createComponent null-checks its two arguments and constructs the graph. The
 * constructor fills raw Provider fields in four passes (parent bindings and the account key and
 * preferences, then the network client and service holders, then DAOs and repositories, then the
 * websocket and its frame handlers), and each pass reads fields assigned by the earlier ones. The
 * database, conversation repository and message repository start as DelegateFactory placeholders
 * so that cyclic dependencies can be expressed, and they receive their real providers later in the
 * repository pass. The accessor and inject methods cast provider results to interface types, while
 * the DefaultComponent accessors forward straight to the parent and reject null.
 */
package app.di5;

import android.accounts.AccountManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.zalvalin.chat.data.cache.conversation.worker.ConversationPrefetchWorker;
import com.zalvalin.chat.data.cache.message.worker.MessagePrefetchWorker;
import com.zalvalin.chat.data.cache.message.worker.MessagePurgeWorker;
import com.zalvalin.data.repository.request.DataRequestProcessor;

import account2.ChatAccountSessionHandlerFactory;
import account2.TeamworkUrlFilterFactory;
import api.ApiContract;
import api.CombinedApi;
import app.account.session.AccountSessionApi;
import app.account.session.ActiveAccountRepository;
import app.account2.AccountPrefs;
import app.account2.AccountPrefsFactory;
import app.account2.AccountReader;
import app.account2.AccountWriter;
import app.account5.ChatAccountManagerProvider;
import app.account8.AccountSource;
import app.chat.api2.ConversationApiDelegateFactory;
import app.chat.conversation2.ConversationHistoryManagerProvider;
import app.chat.conversation2.ConversationManagerProvider;
import app.chat.conversation2.ConversationRepositoryProvider;
import app.chat.conversation2.PeopleRequestsProvider;
import app.chat.conversation2.PersonConversationCacheProvider;
import app.chat.conversation2.PreferencesProvider;
import app.chat.data.AuthApiClientFactory;
import app.chat.data.ChatComponent;
import app.chat.data.ChatEndpointResolverFactory;
import app.chat.data.ChatPresenterFactory;
import app.chat.data.CredentialedApiClientFactory;
import app.chat.db.AttachmentRepositoryProvider;
import app.chat.db.ConversationMessagePrefetcherFactory;
import app.chat.db.ConversationPrefetchScheduler;
import app.chat.db.MessageLoaderProvider;
import app.chat.db.MessageNotificationRepositoryFactory;
import app.chat.db.MessageRepositoryFactory;
import app.chat.db.MessageRepositoryProvider;
import app.chat.db.RepositoryProvider;
import app.chat.events.ChatEventCallback;
import app.chat.people.PeopleHandleApiFactory;
import app.chat.prefs.AccountPreferences;
import app.chat.request.FileRequestFactory;
import app.chat.socket.AuthenticationFrameHandlerFactory;
import app.chat.socket.ContextRepositoryFactory;
import app.chat.socket.ContextualStoreFactory;
import app.chat.socket.ConversationFrameHandlerFactory;
import app.chat.socket.ConversationListFactory;
import app.chat.socket.ConversationMemberFrameHandlerFactory;
import app.chat.socket.ConversationSummaryFactory;
import app.chat.socket.ConversationUserSettingsFrameHandlerFactory;
import app.chat.socket.MessageReactionsFrameHandlerFactory;
import app.chat.socket.MessageStarHandler;
import app.chat.socket.MessageUpdatedFrameReceiverFactory;
import app.chat.socket.MessagesDeletedHandlerFactory;
import app.chat.socket.OnlineStatusFrameHandlerFactory;
import app.chat.socket.RoomMessageCreatedFrameHandlerFactory;
import app.chat.socket.RoomStoreFactory;
import app.chat.socket.RoomTypingHandlerFactory;
import app.chat.socket.RoomUserActiveHandlerFactory;
import app.chat.socket.SettingsUpdatedHandlerFactory;
import app.chat.socket.UserChangeFrameHandlerFactory;
import app.chat.thirdparty.ThirdPartyCardRepositoryFactory;
import app.conversationcounts.ConversationCountsRepository;
import app.conversationcounts.cache.ConversationCountsDao;
import app.di.AppComponentCallbacksFactory;
import app.di.CacheUpdatesController;
import app.di.ChatDatabaseCleanerFactory;
import app.di.ConversationSyncEngineFactory;
import app.di.DataRepositoryContainer;
import app.di.DataRepositoryContainerFactory;
import app.di.RetrySchedulerFactory;
import app.di2.AppComponent;
import app.di6.AccountDaoFactory;
import app.di6.AccountKeyProviderFactory;
import app.di6.AttachmentRepositoryFactory;
import app.di6.ContextAuthProviderFactory;
import app.di6.DataPreferencesFactory;
import app.di6.DatabaseFactory;
import app.di6.DownloadRepositoryFactory;
import app.di6.DraftDaoFactory;
import app.di6.FileDaoFactory;
import app.di6.MessageDaoFactory;
import app.di6.NetworkModule_ProvideHttpClientFactory;
import app.di6.ProcessorFactory;
import app.di6.ReactionDaoFactory;
import app.di6.ReactionKeyFunctionFactory;
import app.di6.RepositoryFactory;
import app.di6.RoomDaoFactory;
import app.di6.SearchDaoFactory;
import app.di6.StringCacheProviderFactory;
import app.di6.SyncDaoFactory;
import app.di6.TeamDaoFactory;
import app.di6.UserDaoFactory;
import app.di6.UserKeyFunctionFactory;
import app.di6.UserPreferencesFactory;
import app.dnd.api.DndRepositoryProvider;
import app.fresco.FrescoCacheManagerFactory;
import app.imagecache.AppCallbacks;
import app.imagecache.CallbackRegistryFactory;
import app.imagecache.ComponentFactory;
import app.imagecache.TrimMemoryDispatcherFactory;
import app.lifecycle.MemoryCallbacks;
import app.loader.DelegatingPageLoaderFactory;
import app.paging.PagedRequestSource;
import app.people.storage.PersonMapperFactory;
import app.people.storage.PersonRepositoryFactory;
import app.people.storage.PreferencesStoreFactory;
import app.presenter.contract.PresenterContract;
import app.profile.PersonProfileCacheProvider;
import app.profile.PersonProfileMapperProvider;
import app.profile.PersonProfileRemoteSourceProvider;
import app.profile.ProfileRepositoryProvider;
import app.provider2.StoreApi;
import app.provider2.StoreProviderFactory;
import app.request2.RequestRepository;
import app.request3.DataRequestFactory;
import app.requests2.RequestQueue;
import app.session3.AccountActions;
import app.settings.global.GlobalSettingsConverterFactory;
import app.settings.global.GlobalSettingsRemoteSourceFactory;
import app.settings.global.GlobalSettingsRepositoryFactory;
import app.settings.global.GlobalSettingsSecondaryCacheFactory;
import app.source.LoadableSource;
import app.startup2.AppInitializer;
import app.startup2.AppInitializerFields;
import app.statuses.StatusMapperProvider;
import app.statuses.StatusRepositoryProvider;
import app.statuses.StatusStoreProvider;
import app.statuses.StatusSyncProvider;
import app.websocket.ChatClientFactory;
import app.websocket.ChatFrameReceiversRegistrar;
import app.websocket.ChatFrameReceiversRegistrarFactory;
import app.websocket.FactoryProvider;
import app.websocket.WebSocketClient;
import app.websocket.WebSocketClientFactory;
import app.worker.injection.MessagePrefetchWorkerInjector;
import app.worker.injection.MessagePurgeWorkerInjector;
import attachments.AttachmentApiProvider;
import auth.callback.AccountCallback;
import callbacks3.SubscriptionErrorNotifier;
import chat.api.messages.ChatApiProvider;
import chat.callbacks2.CacheCleanupManager;
import chat.channel.ChannelCacheFactory;
import chat.channel.ChannelMapperModule;
import chat.channel.ChannelRepositoryFactory;
import chat.conversation.mapper.ConversationMapperFactory;
import chat.conversation.mapper.UserSettingsRequestMapperProvider;
import chat.events.ContextHelperProvider;
import chat.loader.ConversationRequestSource;
import chat.message.MessageRepository;
import chat.message.StarredMessagesSource;
import chat.prefetch.PrefetchWorkerInjector;
import chat.reactions.ReactionRepositoryProvider;
import chat.reactions2.ReactionApiProvider;
import chat.reactions2.ReactionMapperProvider;
import chat.repository.ChatListRepository;
import chat.repository.ChatRequestRepository;
import chat.settings.GlobalSettingsRequests;
import chatcore.ChatRepository;
import contacts.ContactsSource;
import credentials.AccountCredentialsProvider;
import currentuser.CurrentUserRepository;
import data.migration.DestructiveMigrationProvider;
import dispatch.DispatcherProvider;
import dnd.DndRepositoryFactory;
import dnd.DndStatusConverterFactory;
import dnd.DndStatusServiceFactory;
import dnd.SecondaryCacheFactory;
import executors.TaskQueueProvider;
import factory.ForwardingProviderFactory;
import filerequest.FileRequestRepository;
import http.ChatSession;
import login.AccountListener;
import login.ProductRequester;
import logout.LogoutRepository;
import mapping.MessageMapper;
import mapping.SearchResultMapper;
import person.request.PersonRequests;
import requests.PushTokenRepository;
import requests.ReactionsRequests;
import settings.data.GlobalSettingsRepositoryProvider;

import dagger.internal.Preconditions;
import pe.DelegateFactory;
import pe.DoubleCheck;
import pe.InstanceFactory;
import pe.Provider;

/**
 * Contains the static factory method for creating the account's data component
 * (ChatCacheComponent, the per-account part of the data module).
 */
public abstract class AppComponentFactory {

    /**
     * Returns a new builder on each call. Each createComponent call builds a separate graph with
     * its own account-scoped singletons.
     */
    public static ChatCacheComponent.ChatCacheComponentBuilder factory() {
        // The builder has no fields of its own, so a caller may keep it and call createComponent
        // as often as needed.
        return new AppComponentFactoryImpl();
    }

    /**
     * Builder whose only work is to validate the context and parent and pass them, in the opposite
     * order, to the component constructor.
     */
    private static final class AppComponentFactoryImpl implements ChatCacheComponent.ChatCacheComponentBuilder {

        @Override
        public ChatCacheComponent createComponent(Context context, ChatAppDependencies dependencies) {
            // Preconditions.checkNotNull throws NullPointerException on a null argument, so a null
            // context or parent fails here, before any provider is wired, rather than later inside
            // some get().
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(dependencies);
            // The constructor takes the parent first and the context second. The parent is kept in
            // the global field and the context is wrapped by InstanceFactory in
            // wireGlobalBindings.
            return new ChatCacheComponentImpl(dependencies, context);
        }
    }

    /**
     * Hand-wired graph. Providers wrapped in DoubleCheck.provider give one instance per account
     * component (the repositories, the network client, the websocket); the rest build anew on
     * every get(). The process-wide bindings are read from the parent on every get().
     */
    private static final class ChatCacheComponentImpl implements ChatCacheComponent {

        /**
         * Parent dependencies. The process-wide providers are bound method references on it, so
         * every get() on them calls the parent again, and the DefaultComponent accessors at the
         * end read it directly.
         */
        private final ChatAppDependencies global;

        // Process-wide bindings.
        Provider contextProvider;
        /**
         * All fields are raw Provider types and each use site casts the result of get(). A binding
         * of an unexpected type therefore shows up as a ClassCastException at that get(), not
         * while wiring.
         */
        Provider activeAccountRepositoryProvider;
        Provider requestProcessorProvider;
        Provider accountReaderProvider;
        Provider accountWriterProvider;
        Provider combinedApiProvider;
        Provider workManagerProvider;
        Provider gsonProvider;
        Provider accountManagerProvider;
        Provider cryptoProvider;
        Provider connectivityProvider;
        Provider ioExecutorProvider;
        Provider mainExecutorProvider;
        Provider mainHandlerProvider;
        Provider userSessionProvider;
        Provider baseHttpClientProvider;
        Provider converterFactoryProvider;
        Provider networkConfiguratorProvider;
        Provider responseParserProvider;
        Provider deviceRegistrarProvider;
        Provider pushTokenRepositoryProvider;
        /**
         * Unlike its neighbours, this one is not read from the parent; it is set from
         * TaskQueueProvider through unscoped.
         */
        Provider callbackExecutorProvider;

        // Account: key, preferences, events.
        Provider accountKeyProvider;
        /**
         * Memoized per component, so the many repositories and frame handlers that take it all
         * read one AccountPrefs for the account.
         */
        Provider accountPrefsProvider;
        Provider contextHelperProvider;
        Provider userPreferencesProvider;
        Provider dataPreferencesProvider;

        // The account's Retrofit services, bound by the ChatPresenter.
        Provider peopleHandleApiProvider;
        Provider chatApiDelegateProvider;
        Provider chatRepositoryProvider;
        Provider conversationApiDelegateProvider;
        Provider delegatingDispatcherProvider;
        Provider dndRequestHandlerProvider;
        Provider storeProxyProvider;
        Provider reactionApiProvider;
        Provider delegatingPageLoaderProvider;
        Provider forwardingProviderProvider;
        Provider globalSettingsApiProvider;

        // The account's network client.
        Provider credentialsProvider;
        /**
         * Holds the account's okhttp3.Cache. getDataLogoutListener casts its value to that type,
         * and the authenticated HTTP client is built on it.
         */
        Provider httpCacheProvider;
        Provider urlFilterProvider;
        Provider authHttpClientProvider;
        Provider credentialedApiClientProvider;
        Provider authApiClientProvider;
        Provider currentUserRepositoryProvider;
        Provider endpointResolverProvider;
        Provider chatPresenterProvider;

        // Database and its DAOs.
        Provider databaseProvider;
        /**
         * Every DAO field in this group is built from the databaseProvider placeholder, so the
         * first get() on any of them is what first asks for the database.
         */
        Provider attachmentLookupProvider;
        Provider reactionCountStoreProvider;
        Provider notificationCacheProvider;
        Provider statusDaoProvider;
        Provider conversationCountsDaoProvider;
        Provider conversationCountsRepositoryProvider;
        Provider personSecondaryCacheProvider;
        Provider messageDaoProvider;
        Provider conversationPersonCacheProvider;
        Provider personProfileDaoProvider;
        Provider channelDaoProvider;
        Provider globalSettingsStoreProvider;
        Provider dndStatusDaoProvider;
        Provider thirdPartyCardProvider;
        /**
         * Unscoped, so each get() asks DestructiveMigrationProvider for a new migration object;
         * DatabaseFactory is its only consumer in this class.
         */
        Provider migrationProvider;

        // Repositories.
        Provider messageMapperProvider;
        Provider searchResultMapperProvider;
        Provider conversationMapperProvider;
        Provider peopleCacheProvider;
        Provider personConversationCacheProvider;
        Provider peopleRepositoryProvider;
        Provider chatListRepositoryProvider;
        Provider conversationPreferencesProvider;
        Provider conversationLocalStoreProvider;
        /**
         * Stays a DelegateFactory placeholder until wireRepositoryBindings sets its delegate.
         * Providers built before then hold the placeholder, not the real provider.
         */
        Provider conversationRepositoryProvider;
        Provider historyManagerProvider;
        Provider attachmentRepositoryProvider;
        Provider messageRepository2Provider;
        Provider messageStoreProvider;
        Provider messageDataSourceProvider;
        /**
         * Also a placeholder: the message store, the conversation local store, the history
         * manager, the prefetcher and the message loader all capture it before its delegate
         * exists.
         */
        Provider messageRepositoryProvider;
        Provider notificationMessageRepositoryProvider;
        Provider personProfileCacheProvider;
        Provider profileRepositoryProvider;
        Provider reactionRepositoryProvider;
        Provider channelRepositoryProvider;
        Provider statusRepositoryProvider;
        Provider statusStoreProvider;
        Provider statusesRepositoryProvider;
        Provider dndRepositoryProvider;
        Provider dndStatusServiceProvider;
        Provider globalSettingsConverterProvider;
        Provider globalSettingsCacheProvider;
        Provider globalSettingsRemoteSourceProvider;
        Provider globalSettingsRepositoryProvider;
        /**
         * Assigned only after the message repository's delegate is set, which is why that delegate
         * reaches it through a lambda rather than through the field's value.
         */
        Provider messagePrefetcherProvider;
        Provider prefetchSchedulerProvider;
        Provider callbackRegistryProvider;
        Provider frescoCacheRepoProvider;
        Provider chatImageRepoProvider;
        Provider downloadRepositoryProvider;
        Provider databaseCleanerProvider;
        /**
         * The container gathers the account's repositories. AppInitializer, the memory callbacks
         * and the logout handler each receive this same memoized instance.
         */
        Provider dataRepositoryContainerProvider;

        // Websocket.
        Provider webSocketClientProvider;
        Provider chatPingerProvider;
        Provider authFrameHandlerProvider;
        Provider chatSessionProvider;
        Provider chatClientProvider;
        Provider frameRegistrarProvider;
        Provider retrySchedulerProvider;
        Provider cacheUpdatesControllerProvider;

        /**
         * The order is required: each create call receives the current value of a field, so a
         * field must be assigned before it is passed. The database and the conversation
         * repository are needed before their own dependencies exist, so they start as
         * DelegateFactory and get their delegate once those are wired.
         */
        ChatCacheComponentImpl(ChatAppDependencies global, Context context) {
            // Must come first: a bound method reference such as global::getGson evaluates its
            // receiver when it is created, so with global still null the next pass would throw
            // NullPointerException.
            this.global = global;
            wireGlobalBindings(context);
            // The network pass needs accountPrefsProvider, contextProvider and the parent bindings
            // from the global pass.
            wireNetworkBindings();
            // The repository pass reads storeProxyProvider, chatRepositoryProvider,
            // endpointResolverProvider and authHttpClientProvider, all assigned by the network
            // pass.
            wireRepositoryBindings();
            // The socket pass runs last: conversationCountsRepositoryProvider, the repository
            // placeholders and authHttpClientProvider must already be assigned, or the handler
            // factories would receive null fields.
            wireSocketBindings();
        }

        /**
         * A factory that implements dagger's Provider only, as this component's provider type
         * (not memoized).
         */
        private static <T> Provider<T> unscoped(dagger.internal.Provider<T> factory) {
            // The method reference adapts a dagger.internal.Provider to this component's Provider
            // type. Every get() forwards to factory.get(), so nothing is cached here and the
            // factory decides whether each call builds anew.
            return factory::get;
        }

        private void wireGlobalBindings(Context context) {
            // Wraps the context passed to createComponent as a provider; the lambdas below that
            // call getContentResolver and getSystemService read it from here.
            contextProvider = InstanceFactory.create(context);
            // Each bound reference calls the named parent getter anew on every get(). The field
            // names are used as they stand, and the cast at each use site sets the type the
            // consumer expects.
            activeAccountRepositoryProvider = global::getActiveAccountRepository;
            requestProcessorProvider = global::getRequestProcessor;
            accountReaderProvider = global::getHttpSession;
            accountWriterProvider = global::getRetryPolicy;
            combinedApiProvider = global::getMessageCache;
            workManagerProvider = global::getAppDatabase;
            gsonProvider = global::getGson;
            accountManagerProvider = global::getAccountManager;
            cryptoProvider = global::getEventBus;
            connectivityProvider = global::getPreferences;
            ioExecutorProvider = global::getIoExecutor;
            mainExecutorProvider = global::getBackgroundExecutor;
            mainHandlerProvider = global::getMainHandler;
            userSessionProvider = global::getUserSession;
            baseHttpClientProvider = global::getCoroutineScope;
            converterFactoryProvider = global::getWorkerFactory;
            networkConfiguratorProvider = global::getSyncScheduler2;
            responseParserProvider = global::getRealtimeConfig;
            deviceRegistrarProvider = global::getCacheStore;
            pushTokenRepositoryProvider = global::getUserRepository;
            // TaskQueueProvider.getInstance() is wrapped with unscoped, so each get() forwards to
            // that factory instead of returning one memoized executor.
            callbackExecutorProvider = unscoped(TaskQueueProvider.getInstance());

            // Memoized: the key is taken from the active account repository on the first get() and
            // then kept for this component's lifetime, so a later change of the active account
            // does not change it here. getVersionName casts it to String.
            accountKeyProvider = DoubleCheck.provider(AccountKeyProviderFactory.create(activeAccountRepositoryProvider));
            // Built from the key, the context, the parent's getEventBus binding and the
            // AccountManager. Because it is memoized, every reader shares one AccountPrefs.
            accountPrefsProvider = DoubleCheck.provider(AccountPrefsFactory.create(accountKeyProvider, contextProvider, cryptoProvider, accountManagerProvider));
            // One event bus per account: repositories post on it, the socket handlers and the
            // screens listen.
            contextHelperProvider = DoubleCheck.provider(ContextHelperProvider.create(contextProvider));
            // Two separate memoized stores, both derived from the context and the account key.
            // getAccountSharedPreferences returns this one and getDefaultPreferences returns the
            // next, each cast to SharedPreferences.
            userPreferencesProvider = DoubleCheck.provider(UserPreferencesFactory.create(contextProvider, accountKeyProvider));
            dataPreferencesProvider = DoubleCheck.provider(DataPreferencesFactory.create(contextProvider, accountKeyProvider));
        }

        /**
         * The service holders are memoized, so the ChatPresenter binds the services into the same
         * objects the repositories send through.
         */
        private void wireNetworkBindings() {
            // These getInstance factories take no inputs, and DoubleCheck turns each into a single
            // holder per component, handed both to the presenter and to the repositories below.
            peopleHandleApiProvider = DoubleCheck.provider(PeopleHandleApiFactory.getInstance());
            chatApiDelegateProvider = DoubleCheck.provider(ChatApiProvider.getInstance());
            // ChatRepository is built with its no-argument constructor on the first get() and then
            // reused; attachment uploads and the presenter share it.
            chatRepositoryProvider = DoubleCheck.provider(ChatRepository::new);
            conversationApiDelegateProvider = DoubleCheck.provider(ConversationApiDelegateFactory.getInstance());
            delegatingDispatcherProvider = DoubleCheck.provider(DispatcherProvider.instance());
            dndRequestHandlerProvider = DoubleCheck.provider(DndRepositoryProvider.getInstance());
            storeProxyProvider = DoubleCheck.provider(StoreProviderFactory.getInstance());
            reactionApiProvider = DoubleCheck.provider(ReactionApiProvider.getInstance());
            delegatingPageLoaderProvider = DoubleCheck.provider(DelegatingPageLoaderFactory.getInstance());
            forwardingProviderProvider = DoubleCheck.provider(ForwardingProviderFactory.getInstance());
            globalSettingsApiProvider = DoubleCheck.provider(GlobalSettingsRepositoryProvider.getInstance());

            // The lambda reads the three providers through this at its first get(), not now. So
            // the requirement is that they are assigned before the credentials are first
            // requested, not before this line.
            credentialsProvider = DoubleCheck.provider(() -> new AccountCredentialsProvider((AccountPrefs) accountPrefsProvider.get(),
                    (AccountReader) accountReaderProvider.get(), (ActiveAccountRepository) activeAccountRepositoryProvider.get()));
            // The cache takes the context, the parent's getSyncScheduler2 binding and the account
            // key, and is memoized per component.
            httpCacheProvider = DoubleCheck.provider(StringCacheProviderFactory.create(contextProvider, networkConfiguratorProvider, accountKeyProvider));
            // URL filter built from the active account repository and the getHttpSession binding;
            // the authenticated client combines it with the cache and the parent's base client.
            urlFilterProvider = DoubleCheck.provider(TeamworkUrlFilterFactory.create(activeAccountRepositoryProvider, accountReaderProvider));
            // The account's client: the app's client with the account's cache and the token on
            // chat requests.
            authHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideHttpClientFactory.create(baseHttpClientProvider, httpCacheProvider, urlFilterProvider));
            // Shares the one memoized credentials instance with the auth API client, the endpoint
            // resolver and the presenter, so they all work from the same credentials object.
            credentialedApiClientProvider = DoubleCheck.provider(CredentialedApiClientFactory.create(credentialsProvider, ioExecutorProvider, callbackExecutorProvider, responseParserProvider));
            // Composes the credentials, the account's HTTP client and the credentialed client with
            // the converter factory and network configurator bindings from the parent.
            authApiClientProvider = DoubleCheck.provider(AuthApiClientFactory.create(credentialsProvider, authHttpClientProvider, credentialedApiClientProvider, converterFactoryProvider, networkConfiguratorProvider));
            // ChatAccountManagerProvider yields the current-user repository. It takes the people
            // API holder and the event bus, so both must be assigned above it.
            currentUserRepositoryProvider = DoubleCheck.provider(ChatAccountManagerProvider.create(contextProvider, peopleHandleApiProvider, combinedApiProvider,
                    accountReaderProvider, accountWriterProvider, requestProcessorProvider, contextHelperProvider, userSessionProvider));
            // Endpoints come from the current user, the credentials and the account prefs.
            // Attachments, the chat client and the presenter all receive this one memoized
            // resolver.
            endpointResolverProvider = DoubleCheck.provider(ChatEndpointResolverFactory.create(currentUserRepositoryProvider, credentialsProvider, accountPrefsProvider));
            // Receives every service holder created at the top of this method.
            // getDataLogoutListener and injectAppInitializer read it back, cast to ChatComponent.
            chatPresenterProvider = DoubleCheck.provider(ChatPresenterFactory.create(credentialsProvider, endpointResolverProvider, activeAccountRepositoryProvider,
                    authApiClientProvider, userSessionProvider, peopleHandleApiProvider, chatApiDelegateProvider, chatRepositoryProvider,
                    conversationApiDelegateProvider, delegatingDispatcherProvider, dndRequestHandlerProvider, storeProxyProvider, reactionApiProvider,
                    deviceRegistrarProvider, delegatingPageLoaderProvider, forwardingProviderProvider, globalSettingsApiProvider));
        }

        private void wireRepositoryBindings() {
            // Three placeholders are created first, because the DAOs, the people repository and
            // the message pieces capture them now, and each gets its real provider further down in
            // this method. Each must have its delegate before anything calls get() on it.
            databaseProvider = new DelegateFactory();
            conversationRepositoryProvider = new DelegateFactory();
            messageRepositoryProvider = new DelegateFactory();

            // DAOs are memoized per component, so every repository shares one DAO of each kind,
            // and none is created until it is first requested.
            attachmentLookupProvider = DoubleCheck.provider(AccountDaoFactory.create(databaseProvider));
            reactionCountStoreProvider = DoubleCheck.provider(AttachmentRepositoryFactory.create(databaseProvider));
            notificationCacheProvider = DoubleCheck.provider(DraftDaoFactory.create(databaseProvider));
            statusDaoProvider = DoubleCheck.provider(FileDaoFactory.create(databaseProvider));
            conversationCountsDaoProvider = DoubleCheck.provider(MessageDaoFactory.create(databaseProvider));
            // Built in a lambda from the request processor, the counts DAO and the store proxy.
            // The socket handlers and the sync engine reach it through
            // conversationCountsRepository().
            conversationCountsRepositoryProvider = DoubleCheck.provider(() -> new ConversationCountsRepository((DataRequestProcessor) requestProcessorProvider.get(),
                    (ConversationCountsDao) conversationCountsDaoProvider.get(), (StoreApi) storeProxyProvider.get()));
            // app.di6.MessageRepositoryFactory is fully qualified because the unqualified name
            // refers to the imported app.chat.db class used for messageStoreProvider.
            personSecondaryCacheProvider = DoubleCheck.provider(app.di6.MessageRepositoryFactory.create(databaseProvider));
            messageDaoProvider = DoubleCheck.provider(ReactionDaoFactory.create(databaseProvider));
            conversationPersonCacheProvider = DoubleCheck.provider(RoomDaoFactory.create(databaseProvider));
            personProfileDaoProvider = DoubleCheck.provider(SearchDaoFactory.create(databaseProvider));
            channelDaoProvider = DoubleCheck.provider(SyncDaoFactory.create(databaseProvider));
            globalSettingsStoreProvider = DoubleCheck.provider(TeamDaoFactory.create(databaseProvider));
            dndStatusDaoProvider = DoubleCheck.provider(UserDaoFactory.create(databaseProvider));
            thirdPartyCardProvider = DoubleCheck.provider(ThirdPartyCardRepositoryFactory.create(databaseProvider));

            // Neither mapper has inputs. The conversation mapper wraps the same memoized message
            // mapper that the message frame handlers receive.
            messageMapperProvider = DoubleCheck.provider(MessageMapper::new);
            searchResultMapperProvider = DoubleCheck.provider(SearchResultMapper::new);
            conversationMapperProvider = DoubleCheck.provider(ConversationMapperFactory.create(messageMapperProvider));

            // People.
            peopleCacheProvider = DoubleCheck.provider(PreferencesStoreFactory.create(dataPreferencesProvider, unscoped(PersonMapperFactory.getInstance()), peopleHandleApiProvider));
            // Built over the RoomDaoFactory DAO and shared by the people repository and the chat
            // list repository.
            personConversationCacheProvider = DoubleCheck.provider(PersonConversationCacheProvider.create(conversationPersonCacheProvider));
            // The people repository takes the conversation repository placeholder, while the
            // conversation delegate set below takes this provider; the placeholder is what lets
            // this cycle be written. The key function is unscoped.
            peopleRepositoryProvider = DoubleCheck.provider(PersonRepositoryFactory.create(contextHelperProvider, unscoped(UserKeyFunctionFactory.create()),
                    personSecondaryCacheProvider, personConversationCacheProvider, conversationRepositoryProvider, peopleCacheProvider, requestProcessorProvider));
            // The chat list repository sits on the people repository and the person conversation
            // cache; the conversation repository's delegate takes it as input.
            chatListRepositoryProvider = DoubleCheck.provider(PeopleRequestsProvider.create(peopleRepositoryProvider, personConversationCacheProvider, requestProcessorProvider));

            // Attachments (uploads go through the account's ChatApi).
            attachmentRepositoryProvider = DoubleCheck.provider(AttachmentApiProvider.create(() -> ((Context) contextProvider.get()).getContentResolver(),
                    chatRepositoryProvider, requestProcessorProvider, endpointResolverProvider));

            // Conversations.
            conversationPreferencesProvider = DoubleCheck.provider(PreferencesProvider.create(dataPreferencesProvider));
            // The local store captures the message repository placeholder, and the message
            // repository's delegate later takes this store, which is a second cycle closed by a
            // placeholder.
            conversationLocalStoreProvider = DoubleCheck.provider(ConversationRepositoryProvider.create(conversationPersonCacheProvider, conversationCountsDaoProvider,
                    messageRepositoryProvider, accountPrefsProvider));
            // One memoized history manager, shared by the conversation repository and the
            // user-settings frame handler.
            historyManagerProvider = DoubleCheck.provider(ConversationHistoryManagerProvider.create(contextHelperProvider, messageRepositoryProvider, conversationPreferencesProvider));
            // The delegate is memoized, so every earlier holder of the placeholder resolves to one
            // conversation repository. Its inputs include the people and chat list repositories,
            // which already hold the placeholder.
            DelegateFactory.setDelegate(conversationRepositoryProvider, DoubleCheck.provider(ConversationManagerProvider.create(conversationLocalStoreProvider,
                    conversationApiDelegateProvider, delegatingDispatcherProvider, contextHelperProvider, chatListRepositoryProvider, attachmentRepositoryProvider,
                    peopleRepositoryProvider, accountPrefsProvider, workManagerProvider, requestProcessorProvider, historyManagerProvider,
                    conversationPreferencesProvider, conversationMapperProvider, unscoped(UserSettingsRequestMapperProvider.getInstance()))));

            // Messages.
            notificationMessageRepositoryProvider = DoubleCheck.provider(MessageNotificationRepositoryFactory.create(notificationCacheProvider, peopleRepositoryProvider, requestProcessorProvider));
            // Unlike the DAO providers, this one takes databaseProvider itself as well as several
            // DAOs and the conversation local store.
            messageRepository2Provider = DoubleCheck.provider(MessageRepositoryProvider.create(databaseProvider, attachmentLookupProvider, thirdPartyCardProvider,
                    reactionCountStoreProvider, peopleRepositoryProvider, messageDaoProvider, conversationLocalStoreProvider));
            // The message store takes the message repository placeholder, while the delegate set
            // below takes this store.
            messageStoreProvider = DoubleCheck.provider(MessageRepositoryFactory.create(contextHelperProvider, messageRepository2Provider, reactionApiProvider,
                    chatApiDelegateProvider, peopleRepositoryProvider, attachmentRepositoryProvider, messageRepositoryProvider,
                    notificationMessageRepositoryProvider, accountPrefsProvider, requestProcessorProvider));
            // factory.PreferencesStoreFactory is fully qualified; it is a different class from the
            // imported app.people.storage.PreferencesStoreFactory used for peopleCacheProvider.
            messageDataSourceProvider = DoubleCheck.provider(factory.PreferencesStoreFactory.create(dataPreferencesProvider, forwardingProviderProvider, messageMapperProvider));
            // messagePrefetcherProvider is still null at this point, so it is passed as a lambda
            // that reads the field when called; passing the field would hand the factory null.
            // MessageLoaderProvider gets the placeholder itself, so the loader refers back to this
            // same repository.
            DelegateFactory.setDelegate(messageRepositoryProvider, DoubleCheck.provider(RepositoryProvider.create(messageRepository2Provider, chatApiDelegateProvider,
                    forwardingProviderProvider, messageDataSourceProvider, peopleRepositoryProvider, messageStoreProvider, (Provider) () -> messagePrefetcherProvider.get(),
                    MessageLoaderProvider.create(messageRepositoryProvider), requestProcessorProvider, dataPreferencesProvider, messageMapperProvider, searchResultMapperProvider,
                    conversationLocalStoreProvider, conversationMapperProvider, workManagerProvider)));

            // Profiles, reactions, channels, statuses, DND, settings.
            personProfileCacheProvider = DoubleCheck.provider(PersonProfileCacheProvider.create(personProfileDaoProvider));
            // The remote source is created inline and not memoized, but it and the repository
            // share the one memoized profile cache.
            profileRepositoryProvider = DoubleCheck.provider(ProfileRepositoryProvider.create(personProfileCacheProvider,
                    PersonProfileRemoteSourceProvider.create(peopleHandleApiProvider, personProfileCacheProvider, unscoped(PersonProfileMapperProvider.getInstance())),
                    requestProcessorProvider));
            // The key function and the mapper are unscoped. The repository itself is memoized and
            // is also read by the retry scheduler and the reactions frame handler.
            reactionRepositoryProvider = DoubleCheck.provider(ReactionRepositoryProvider.create(requestProcessorProvider, unscoped(ReactionKeyFunctionFactory.create()),
                    reactionCountStoreProvider, reactionApiProvider, unscoped(ReactionMapperProvider.getInstance()), contextHelperProvider));
            // The channel cache is created inline over the channel DAO and is not memoized; the
            // repository that holds it is.
            channelRepositoryProvider = DoubleCheck.provider(ChannelRepositoryFactory.create(requestProcessorProvider, delegatingDispatcherProvider,
                    conversationApiDelegateProvider, unscoped(ChannelMapperModule.getInstance()), ChannelCacheFactory.create(channelDaoProvider),
                    accountPrefsProvider, contextHelperProvider));
            // Statuses form a chain: DAO, then repository, then store, then the sync object that
            // the migration, the sync engine and the conversation frame handler receive.
            statusRepositoryProvider = DoubleCheck.provider(StatusRepositoryProvider.create(statusDaoProvider));
            statusStoreProvider = DoubleCheck.provider(StatusStoreProvider.create(delegatingPageLoaderProvider, dataPreferencesProvider,
                    unscoped(StatusMapperProvider.getInstance()), statusRepositoryProvider));
            statusesRepositoryProvider = DoubleCheck.provider(StatusSyncProvider.create(statusStoreProvider, contextHelperProvider, peopleRepositoryProvider,
                    requestProcessorProvider, statusRepositoryProvider));
            // DndStatusConverterFactory.create() is wrapped again, separately, for the
            // conversation summary handler, so the two users do not share a converter through this
            // provider.
            dndRepositoryProvider = DoubleCheck.provider(DndRepositoryFactory.create(dndRequestHandlerProvider, unscoped(DndStatusConverterFactory.create())));
            // The secondary cache over the DND DAO is created inline; the memoized status service
            // is what getDndRepository returns and the sync engine receives.
            dndStatusServiceProvider = DoubleCheck.provider(DndStatusServiceFactory.create(dndRepositoryProvider, contextHelperProvider, accountPrefsProvider,
                    peopleRepositoryProvider, requestProcessorProvider, SecondaryCacheFactory.create(dndStatusDaoProvider)));
            // The converter and the secondary cache are memoized and passed to both the remote
            // source and the repository, so both work on one cache instance.
            globalSettingsConverterProvider = DoubleCheck.provider(GlobalSettingsConverterFactory.create(accountPrefsProvider));
            globalSettingsCacheProvider = DoubleCheck.provider(GlobalSettingsSecondaryCacheFactory.create(globalSettingsStoreProvider));
            globalSettingsRemoteSourceProvider = DoubleCheck.provider(GlobalSettingsRemoteSourceFactory.create(globalSettingsConverterProvider, globalSettingsCacheProvider, globalSettingsApiProvider));
            globalSettingsRepositoryProvider = DoubleCheck.provider(GlobalSettingsRepositoryFactory.create(requestProcessorProvider, globalSettingsRemoteSourceProvider,
                    globalSettingsCacheProvider, globalSettingsConverterProvider, accountPrefsProvider));

            // Prefetch, images, downloads.
            messagePrefetcherProvider = DoubleCheck.provider(ConversationMessagePrefetcherFactory.create(messageRepositoryProvider, messageRepository2Provider,
                    workManagerProvider, contextHelperProvider, dataPreferencesProvider));
            // The scheduler is built by AttachmentRepositoryProvider from the event bus, the
            // WorkManager binding, the getPreferences binding and the prefetcher; the conversation
            // prefetch worker and the sync engine receive this instance.
            prefetchSchedulerProvider = DoubleCheck.provider(AttachmentRepositoryProvider.create(contextHelperProvider, workManagerProvider, connectivityProvider, messagePrefetcherProvider));
            // One registry per component, passed to both the image component and the cache manager
            // so they register against the same object.
            callbackRegistryProvider = DoubleCheck.provider(CallbackRegistryFactory.getInstance());
            // The image auth provider is built inline from the context and the account's HTTP
            // client, so image requests go through the same client as API calls. The trim-memory
            // dispatcher is unscoped.
            frescoCacheRepoProvider = DoubleCheck.provider(ComponentFactory.of(ContextAuthProviderFactory.create(contextProvider, authHttpClientProvider),
                    unscoped(TrimMemoryDispatcherFactory.getInstance()), callbackRegistryProvider));
            chatImageRepoProvider = DoubleCheck.provider(FrescoCacheManagerFactory.create(frescoCacheRepoProvider, callbackRegistryProvider));
            // The DownloadManager is looked up from the context inside a lambda each time that
            // provider is read, not once here.
            downloadRepositoryProvider = DoubleCheck.provider(DownloadRepositoryFactory.create(contextProvider,
                    () -> ((Context) contextProvider.get()).getSystemService(DownloadManager.class), requestProcessorProvider, authHttpClientProvider));
            // The cleaner holds the database placeholder; getAppVersionProvider returns this same
            // instance on every call.
            databaseCleanerProvider = DoubleCheck.provider(ChatDatabaseCleanerFactory.create(contextProvider, databaseProvider));

            // The migration clears the repositories' caches when the database is rebuilt; it
            // resolves them lazily, so the cycle back to the database is safe.
            migrationProvider = unscoped(DestructiveMigrationProvider.newInstance(peopleRepositoryProvider, statusesRepositoryProvider,
                    conversationRepositoryProvider, messageRepositoryProvider));
            // Set last among the placeholders, because its migration needs the people, statuses,
            // conversation and message repositories, which depend on DAOs built from this
            // placeholder. DatabaseFactory also takes the account key.
            DelegateFactory.setDelegate(databaseProvider, DoubleCheck.provider(DatabaseFactory.create(contextProvider, accountKeyProvider, migrationProvider)));

            // Takes eighteen providers, from the WorkManager binding to the two image caches, so a
            // get() on this container reaches most of the repository graph.
            dataRepositoryContainerProvider = DoubleCheck.provider(DataRepositoryContainerFactory.create(workManagerProvider, attachmentRepositoryProvider,
                    conversationRepositoryProvider, chatListRepositoryProvider, messageRepositoryProvider, notificationMessageRepositoryProvider,
                    peopleRepositoryProvider, profileRepositoryProvider, currentUserRepositoryProvider, reactionRepositoryProvider, channelRepositoryProvider,
                    statusesRepositoryProvider, dndStatusServiceProvider, globalSettingsRepositoryProvider, pushTokenRepositoryProvider,
                    prefetchSchedulerProvider, chatImageRepoProvider, frescoCacheRepoProvider));
        }

        /**
         * One socket per account: the client, the pinger and the authentication handler are
         * memoized, so the frame registrar and the client share them.
         */
        private void wireSocketBindings() {
            // One memoized client per component, from the IO executor and Gson. The pinger, the
            // auth handler, the chat client and the registrar share it, and
            // getAwayStatusRepository wraps it on each call.
            webSocketClientProvider = DoubleCheck.provider(WebSocketClientFactory.create(ioExecutorProvider, gsonProvider));
            // The same memoized pinger goes both to the chat client and, as one of the receivers,
            // to the frame registrar.
            chatPingerProvider = DoubleCheck.provider(ProcessorFactory.create(webSocketClientProvider));
            // The authentication handler sends over the shared client and uses the getHttpSession
            // binding, the active account and the getBackgroundExecutor binding.
            authFrameHandlerProvider = DoubleCheck.provider(AuthenticationFrameHandlerFactory.create(webSocketClientProvider, accountReaderProvider,
                    activeAccountRepositoryProvider, mainExecutorProvider));
            // The lambda casts the account's HTTP client to okhttp3.OkHttpClient, so the socket
            // session uses the same client, cache and URL filter as API calls.
            chatSessionProvider = DoubleCheck.provider(() -> new ChatSession((okhttp3.OkHttpClient) authHttpClientProvider.get()));
            // The chat client is returned elsewhere both as PresenterContract and as
            // SocketConnectionLifecycle; FactoryProvider is unscoped.
            chatClientProvider = DoubleCheck.provider(ChatClientFactory.create(ioExecutorProvider, chatSessionProvider, webSocketClientProvider, chatPingerProvider,
                    unscoped(FactoryProvider.instance()), authFrameHandlerProvider, combinedApiProvider, endpointResolverProvider));
            // Apart from the auth handler and the pinger, the receiver factories are passed
            // unmemoized; the registrar itself is memoized. MessageStarHandler has no factory, so
            // a lambda builds a new one on each get(), reading Gson, the event bus and the message
            // repository at that moment.
            frameRegistrarProvider = DoubleCheck.provider(ChatFrameReceiversRegistrarFactory.create(webSocketClientProvider, authFrameHandlerProvider,
                    RoomUserActiveHandlerFactory.of(conversationCountsRepository(), gsonProvider, contextHelperProvider),
                    RoomMessageCreatedFrameHandlerFactory.create(conversationRepositoryProvider, accountPrefsProvider, conversationCountsRepository(),
                            messageRepositoryProvider, contextHelperProvider, messageMapperProvider, gsonProvider),
                    RoomStoreFactory.of(conversationRepositoryProvider, contextHelperProvider),
                    ContextRepositoryFactory.of(contextProvider, conversationRepositoryProvider),
                    ContextualStoreFactory.of(contextProvider, messageRepositoryProvider, conversationRepositoryProvider, gsonProvider),
                    MessagesDeletedHandlerFactory.of(messageRepositoryProvider, conversationRepositoryProvider, gsonProvider, contextHelperProvider),
                    SettingsUpdatedHandlerFactory.of(gsonProvider, globalSettingsRepositoryProvider, contextHelperProvider),
                    UserChangeFrameHandlerFactory.create(currentUserRepositoryProvider, peopleRepositoryProvider, activeAccountRepositoryProvider,
                            conversationRepositoryProvider, accountReaderProvider, contextHelperProvider),
                    OnlineStatusFrameHandlerFactory.create(contextHelperProvider, peopleRepositoryProvider),
                    MessageUpdatedFrameReceiverFactory.create(messageRepositoryProvider, contextHelperProvider, messageMapperProvider, gsonProvider),
                    RoomTypingHandlerFactory.of(gsonProvider, contextHelperProvider),
                    chatPingerProvider,
                    ConversationUserSettingsFrameHandlerFactory.create(gsonProvider, conversationRepositoryProvider, historyManagerProvider),
                    MessageReactionsFrameHandlerFactory.create(gsonProvider, accountPrefsProvider, messageRepositoryProvider, reactionRepositoryProvider, contextHelperProvider),
                    ConversationSummaryFactory.create(gsonProvider, unscoped(DndStatusConverterFactory.create()), dndStatusServiceProvider),
                    ConversationListFactory.create(gsonProvider, dndStatusServiceProvider),
                    ConversationFrameHandlerFactory.create(gsonProvider, unscoped(StatusMapperProvider.getInstance()), statusesRepositoryProvider),
                    unscoped(() -> new MessageStarHandler((com.google.gson.Gson) gsonProvider.get(), (chat.events.ContextHelper) contextHelperProvider.get(),
                            (MessageRepository) messageRepositoryProvider.get())),
                    ConversationMemberFrameHandlerFactory.create(gsonProvider, conversationRepositoryProvider, contextHelperProvider)));
            // Retries use the active account, the reaction repository and the main-thread handler
            // binding.
            retrySchedulerProvider = DoubleCheck.provider(RetrySchedulerFactory.create(activeAccountRepositoryProvider, reactionRepositoryProvider, mainHandlerProvider));
            // The sync engine pulls together the user, people, conversation, counts, statuses and
            // DND sources with the prefetch and retry schedulers; injectAppInitializer hands it
            // over as CacheUpdatesController.
            cacheUpdatesControllerProvider = DoubleCheck.provider(ConversationSyncEngineFactory.create(contextHelperProvider, ioExecutorProvider, workManagerProvider,
                    currentUserRepositoryProvider, peopleRepositoryProvider, conversationRepositoryProvider, conversationCountsRepository(),
                    statusesRepositoryProvider, dndStatusServiceProvider, prefetchSchedulerProvider, retrySchedulerProvider));
        }

        /**
         * The conversation counts repository (RequestRepository).
         */
        private Provider conversationCountsRepository() {
            // Returns the field itself, so callers get the memoized provider. It is non-null only
            // after wireRepositoryBindings has run, which the constructor order ensures before
            // wireSocketBindings uses it.
            return conversationCountsRepositoryProvider;
        }

        /**
         * Each setter gets the result of a get(), so this builds the container, the image cache,
         * the socket client, the registrar, the chat client, the sync engine and the presenter if
         * they do not exist yet. The instance is changed in place and returned.
         */
        private AppInitializer injectAppInitializer(AppInitializer instance) {
            AppInitializerFields.setDataRepositoryContainer(instance, (DataRepositoryContainer) dataRepositoryContainerProvider.get());
            AppInitializerFields.setFrescoCacheRepo(instance, (AppCallbacks) frescoCacheRepoProvider.get());
            AppInitializerFields.setChatFrameHandler(instance, (WebSocketClient) webSocketClientProvider.get());
            AppInitializerFields.setFrameConfigurator(instance, (ChatFrameReceiversRegistrar) frameRegistrarProvider.get());
            AppInitializerFields.setChatWebSocket(instance, (PresenterContract) chatClientProvider.get());
            AppInitializerFields.setCacheUpdatesController(instance, (CacheUpdatesController) cacheUpdatesControllerProvider.get());
            AppInitializerFields.setWorkManager(instance, (WorkManager) workManagerProvider.get());
            AppInitializerFields.setApiContainerManager(instance, (ChatComponent) chatPresenterProvider.get());
            return instance;
        }

        @Override
        public void attachCacheLifecycle(AppInitializer manager) {
            // The returned instance is discarded; the caller's own object is the one that receives
            // the fields.
            injectAppInitializer(manager);
        }

        @Override
        public void injectMessagePrefetchWorker(MessagePrefetchWorker messagePrefetchWorker) {
            // The worker gets the parent's active account repository and this component's message
            // repository, so it works against whichever component injected it.
            MessagePrefetchWorkerInjector.injectPrefetchSource(messagePrefetchWorker, (ActiveAccountRepository) activeAccountRepositoryProvider.get());
            MessagePrefetchWorkerInjector.injectPrefetchEventSink(messagePrefetchWorker, (MessageRepository) messageRepositoryProvider.get());
        }

        @Override
        public void injectMessagePurgeWorker(MessagePurgeWorker messagePurgeWorker) {
            // The purge worker receives the same memoized message repository as the prefetch
            // worker and the accessors.
            MessagePurgeWorkerInjector.injectPurgeEventSink(messagePurgeWorker, (MessageRepository) messageRepositoryProvider.get());
        }

        @Override
        public void injectConversationPrefetchWorker(ConversationPrefetchWorker conversationPrefetchWorker) {
            // The conversation worker gets the placeholder-backed conversation repository and the
            // memoized prefetch scheduler, the same instances the sync engine uses.
            PrefetchWorkerInjector.setPrefetchRepository(conversationPrefetchWorker, (ActiveAccountRepository) activeAccountRepositoryProvider.get());
            PrefetchWorkerInjector.setConversationCache(conversationPrefetchWorker, (ChatRequestRepository) conversationRepositoryProvider.get());
            PrefetchWorkerInjector.setSyncScheduler(conversationPrefetchWorker, (ConversationPrefetchScheduler) prefetchSchedulerProvider.get());
        }

        // AppComponent.

        @Override
        public SharedPreferences getDefaultPreferences() {
            return (SharedPreferences) dataPreferencesProvider.get();
        }

        @Override
        public ReactionsRequests getReactionsRequests() {
            // The memoized notification message repository, returned under the ReactionsRequests
            // type.
            return (ReactionsRequests) notificationMessageRepositoryProvider.get();
        }

        @Override
        public RequestQueue getDndRepository() {
            // The memoized DND status service, returned as RequestQueue.
            return (RequestQueue) dndStatusServiceProvider.get();
        }

        /**
         * New per call, over the account's memoized container, image cache and socket.
         */
        @Override
        public MemoryCallbacks getChatServiceDelegate() {
            // The chat client is cast to SocketConnectionLifecycle here and to PresenterContract
            // elsewhere, so one object fills both roles for the account.
            return AppComponentCallbacksFactory.newInstance((DataRepositoryContainer) dataRepositoryContainerProvider.get(),
                    (AppCallbacks) frescoCacheRepoProvider.get(), (socket.lifecycle.SocketConnectionLifecycle) chatClientProvider.get());
        }

        @Override
        public DataRequestFactory getReactionsRepository() {
            return (DataRequestFactory) reactionRepositoryProvider.get();
        }

        @Override
        public ChatEventCallback getAwayStatusRepository() {
            // RepositoryFactory.provide builds a new object on each call around the one memoized
            // websocket client.
            return RepositoryFactory.provide((WebSocketClient) webSocketClientProvider.get());
        }

        @Override
        public GlobalSettingsRequests getNotificationSettingsRepository() {
            return (GlobalSettingsRequests) globalSettingsRepositoryProvider.get();
        }

        /**
         * The account's data clean-up at logout: the socket closes, the repositories clear and
         * the API services are unbound.
         */
        @Override
        public AccountActions getDataLogoutListener() {
            // Built anew on each call, including a new OkHttpCache wrapper over the account's
            // memoized okhttp3.Cache, while the presenter, the container and the chat client are
            // the shared instances.
            return app.session2.SessionLogoutHandlerFactory.createSessionLogoutHandler((ChatComponent) chatPresenterProvider.get(),
                    (DataRepositoryContainer) dataRepositoryContainerProvider.get(), (DataRequestProcessor) requestProcessorProvider.get(),
                    (PresenterContract) chatClientProvider.get(), new app.network.OkHttpCache((okhttp3.Cache) httpCacheProvider.get()));
        }

        @Override
        public String getVersionName() {
            // Returns the memoized account key as a String, so it reflects the active account at
            // the first get(), not at this call.
            return (String) accountKeyProvider.get();
        }

        @Override
        public ChatListRepository getChatListRepository() {
            return (ChatListRepository) chatListRepositoryProvider.get();
        }

        @Override
        public ConversationRequestSource getEventRepository() {
            // The memoized profile repository, returned under the ConversationRequestSource type.
            return (ConversationRequestSource) profileRepositoryProvider.get();
        }

        @Override
        public RequestRepository getConversationStore() {
            // Goes through conversationCountsRepository() and reaches the same memoized
            // ConversationCountsRepository that the socket handlers and the sync engine use.
            return (RequestRepository) conversationCountsRepository().get();
        }

        @Override
        public ChatRequestRepository getChatRequestRepository() {
            // Resolves through the placeholder to the one memoized conversation repository.
            return (ChatRequestRepository) conversationRepositoryProvider.get();
        }

        @Override
        public CacheCleanupManager getAppVersionProvider() {
            return (CacheCleanupManager) databaseCleanerProvider.get();
        }

        @Override
        public AccountPrefs getAccountPrefs() {
            return (AccountPrefs) accountPrefsProvider.get();
        }

        @Override
        public PagedRequestSource getChannelStore() {
            return (PagedRequestSource) channelRepositoryProvider.get();
        }

        @Override
        public PersonRequests getPersonRequests() {
            return (PersonRequests) peopleRepositoryProvider.get();
        }

        @Override
        public FileRequestRepository getFileDownloader() {
            return (FileRequestRepository) downloadRepositoryProvider.get();
        }

        @Override
        public FileRequestFactory getFileRequestFactory() {
            return (FileRequestFactory) attachmentRepositoryProvider.get();
        }

        @Override
        public StarredMessagesSource getStarredMessagesSource() {
            // The message repository is exposed here as StarredMessagesSource and below as
            // MessageRepository; both accessors return the same instance.
            return (StarredMessagesSource) messageRepositoryProvider.get();
        }

        @Override
        public PresenterContract getChatWebSocket() {
            // The same chat client that the login listener, the logout handler and the memory
            // callbacks receive.
            return (PresenterContract) chatClientProvider.get();
        }

        @Override
        public SharedPreferences getAccountSharedPreferences() {
            return (SharedPreferences) userPreferencesProvider.get();
        }

        /**
         * New per call: a login drops the account's socket, so it connects again for the new
         * session.
         */
        @Override
        public AccountCallback getDataLoginListener() {
            return ChatAccountSessionHandlerFactory.newInstance((PresenterContract) chatClientProvider.get());
        }

        @Override
        public MessageRepository getChatMessageRepository() {
            return (MessageRepository) messageRepositoryProvider.get();
        }

        @Override
        public CurrentUserRepository getPresenceStore() {
            return (CurrentUserRepository) currentUserRepositoryProvider.get();
        }

        @Override
        public ActiveAccountRepository getCurrentAccountRepository() {
            // Reads the parent directly rather than through activeAccountRepositoryProvider.
            // checkNotNullFromComponent throws NullPointerException if the parent returns null, so
            // a missing binding fails at this accessor.
            return Preconditions.checkNotNullFromComponent(global.getActiveAccountRepository());
        }

        @Override
        public AccountSource getAccountSource() {
            // Calls the same parent getter as getLogStore below, so both accessors return whatever
            // that getter yields.
            return Preconditions.checkNotNullFromComponent(global.getLogStore());
        }

        @Override
        public ApiContract getApiContract() {
            // Calls the same parent getter as getThumbnailCache below.
            return Preconditions.checkNotNullFromComponent(global.getThumbnailCache());
        }

        @Override
        public PushTokenRepository getPushTokenRepository() {
            // Calls the same parent getter as getUserRepository and as
            // pushTokenRepositoryProvider, so all three give the parent's value.
            return Preconditions.checkNotNullFromComponent(global.getUserRepository());
        }

        // DefaultComponent: the process-wide bindings, from the parent.

        @Override
        public CombinedApi getMessageCache() {
            // Each DefaultComponent accessor forwards one parent getter of the same name and
            // rejects null; nothing here is cached or built locally.
            return Preconditions.checkNotNullFromComponent(global.getMessageCache());
        }

        @Override
        public DataRequestProcessor getRequestProcessor() {
            return Preconditions.checkNotNullFromComponent(global.getRequestProcessor());
        }

        @Override
        public AccountReader getHttpSession() {
            return Preconditions.checkNotNullFromComponent(global.getHttpSession());
        }

        @Override
        public AccountSessionApi getAccountStore() {
            return Preconditions.checkNotNullFromComponent(global.getAccountStore());
        }

        @Override
        public WorkManager getAppDatabase() {
            // The getter that workManagerProvider also reads, returned typed as WorkManager.
            return Preconditions.checkNotNullFromComponent(global.getAppDatabase());
        }

        @Override
        public AccountWriter getRetryPolicy() {
            return Preconditions.checkNotNullFromComponent(global.getRetryPolicy());
        }

        @Override
        public AccountListener getSyncScheduler() {
            return Preconditions.checkNotNullFromComponent(global.getSyncScheduler());
        }

        @Override
        public AccountManager getAccountManager() {
            return Preconditions.checkNotNullFromComponent(global.getAccountManager());
        }

        @Override
        public ContactsSource getContactsSource() {
            return Preconditions.checkNotNullFromComponent(global.getContactsSource());
        }

        @Override
        public PushTokenRepository getUserRepository() {
            return Preconditions.checkNotNullFromComponent(global.getUserRepository());
        }

        @Override
        public AccountSource getLogStore() {
            return Preconditions.checkNotNullFromComponent(global.getLogStore());
        }

        @Override
        public ApiContract getThumbnailCache() {
            return Preconditions.checkNotNullFromComponent(global.getThumbnailCache());
        }

        @Override
        public SharedPreferences getAccountPreferences() {
            return Preconditions.checkNotNullFromComponent(global.getAccountPreferences());
        }

        @Override
        public ActiveAccountRepository getActiveAccountRepository() {
            return Preconditions.checkNotNullFromComponent(global.getActiveAccountRepository());
        }

        @Override
        public SubscriptionErrorNotifier getPresenceRepository() {
            return Preconditions.checkNotNullFromComponent(global.getPresenceRepository());
        }

        @Override
        public AccountPreferences getEventStore() {
            return Preconditions.checkNotNullFromComponent(global.getEventStore());
        }

        @Override
        public ProductRequester getFileRepository() {
            return Preconditions.checkNotNullFromComponent(global.getFileRepository());
        }

        @Override
        public LoadableSource getCredentialsProvider() {
            return Preconditions.checkNotNullFromComponent(global.getCredentialsProvider());
        }

        @Override
        public String getDeviceId() {
            // The device id string comes straight from the parent; a null value throws
            // NullPointerException.
            return Preconditions.checkNotNullFromComponent(global.getDeviceId());
        }

        @Override
        public LogoutRepository getPushTokenStore() {
            return Preconditions.checkNotNullFromComponent(global.getPushTokenStore());
        }
    }
}
