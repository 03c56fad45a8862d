/*
 * Builds the Chat notification component by hand, in the shape of generated Dagger code. A static
 * entry point returns a builder, and the builder checks the Context, then constructs a component
 * around a new NetworkModule. The constructor fills the Provider fields in three passes: core,
 * sync and worker bindings. Each pass reads providers set by the earlier ones, so their order is
 * fixed. Most bindings are wrapped in DoubleCheck so one object is built on first get and reused;
 * each accessor calls get on its field and casts the result to the type the component interface
 * declares.
 */
package app.di5;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.work.WorkManager;

import com.zalvalin.chat.data.api.network.AppLaunchpadClientFactory;
import com.zalvalin.chat.data.api.network.ChatAccountRemoteSourceFactory;
import com.zalvalin.chat.data.api.network.LaunchpadNetworkAdapterFactory;
import com.zalvalin.chat.data.notification.worker.TokenRegistrationWorker;
import com.zalvalin.data.repository.request.DataRequestProcessor;

import app.account.session.AccountDataRepositoryFactory;
import app.account.session.AccountSessionApi;
import app.account.session.ActiveAccountRepository;
import app.account2.AccountReader;
import app.account2.AccountWriter;
import app.account8.AccountSource;
import account.AccountInterceptorFactory;
import account2.ChatSessionFactory;
import account2.TeamworkAccountAuthenticatorFactory;

import app.auth.LaunchpadTokenConverter;
import app.auth.LaunchpadTokenRepositoryFactory;
import app.chat.api.ProfileComponentFactory;
import app.chat.api.ProfileComponentImpl;
import app.chat.api.SearchComponentFactory;
import app.chat.prefs.AccountPreferences;
import contacts.ContactsSource;
import app.credentials.CredentialsProviderFactory;
import app.di.context.AppContextHolderFactory;
import app.di6.StorageProviderFactory;
import app.di7.AccountListFactory;
import app.di7.AccountLocatorFactory;
import app.di7.AccountLogoutFactory;
import app.di7.AccountManagerFactory;
import app.account2.AccountStoreFactory;
import app.di7.AccountRepositoryFactory;
import app.di7.AccountTypeFactory;
import app.di7.ApiErrorInterceptorFactory;
import app.di7.AuthRepositoryFactory;
import app.di7.AuthenticatorFactory;
import app.di7.CacheInterceptorFactory;
import app.di7.CacheStoreFactory;
import app.di7.ConnectivityMonitorFactory;
import app.di7.DataRequestProcessorFactory;
import app.di7.GsonFactory;
import app.di7.HttpCacheFactory;
import app.di7.HttpClientFactory;
import app.di7.NetworkModule;
import app.di7.RequestContextFactory;
import app.di7.RequestLifecycleFactory;
import app.di7.SharedPreferencesFactory;
import app.di7.SyncSchedulerFactory;
import app.di7.UserAgentFactory;
import app.di7.UserAgentInterceptorFactory;
import app.di7.WorkerFactoryFactory;
import app.json.GsonGsonFactory;
import logout.LogoutRepository;
import app.network3.ConnectivityMonitor;
import app.network4.ErrorInterceptorFactory;
import app.notification.permission.NotificationPermissionFactory;
import app.product.ClientRegistration;
import app.push.workers.TokenWorkerAccessor;
import app.request.DataRequestCleanerProvider;
import app.serialization.GsonSerializerFactory;
import app.serialization3.ConverterFactory;
import app.source.LoadableSource;
import app.startup2.GlobalComponentInitializer;

import actions.DelayedActionsHandler;
import api.ApiContract;
import api.CombinedApi;

import callbacks3.SubscriptionErrorNotifier;
import crypto.CryptoCipher;
import pe.DoubleCheck;
import pe.InstanceFactory;
import dagger.internal.Preconditions;
import pe.Provider;
import device.DeviceRegistrar;
import device.PushNotificationsApi;
import executors.DispatcherProvider;
import executors.IoExecutorFactory;
import executors.IoExecutorProvider;
import executors.MainExecutorProvider;
import executors.MainHandlerProvider;
import executors.TaskQueueProvider;
import login.AccountListener;
import login.ProductRequester;
import loginflow.AppLoginFlowHolder;
import notifications.FirebaseTokenRegistrarFactory;
import notifications.NotificationConverterProvider;
import prefs.factory.PreferencesProviderFactory;
import requests.PushTokenRepository;

import kotlinx.coroutines.Dispatchers;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Contains the static factory method for creating the Chat notification component.
 */
public abstract class ChatComponentFactory {

    /**
     * A new builder is returned on each call; the builder has no fields, so builders are
     * interchangeable.
     */
    public static ChatNotificationComponent.ChatNotificationComponentBuilder createComponentFactory() {
        return new ChatComponentFactoryImpl();
    }

    private static final class ChatComponentFactoryImpl implements ChatNotificationComponent.ChatNotificationComponentBuilder {

        @Override
        public ChatNotificationComponent createComponent(Context context) {
            // A null Context fails here, before any binding is wired, instead of surfacing later
            // inside a factory.
            Preconditions.checkNotNull(context);
            // Each component gets its own NetworkModule instance, which is passed to every wiring
            // pass and to the module-based factories.
            return new ChatProfileAwareComponentImpl(new NetworkModule(), context);
        }
    }


    /**
     * Holds one raw-typed Provider per binding, so every accessor has to cast what get returns.
     * Some bindings keep the unwrapped factory in a second field next to the wrapped provider,
     * such as authServiceFactory beside authService.
     */
    private static final class ChatProfileAwareComponentImpl implements ChatNotificationComponent {

        /**
         * Assigned inside the first statement of wireCoreBindings and then read by every later
         * binding that needs the Context, including those in the other two passes.
         */
        Provider contextProvider;

        Provider accountManager;

        Provider eventBus;

        Provider authServiceFactory;

        Provider authService;

        Provider requestContext;

        Provider executorService;

        Provider dataRequestProcessor;

        Provider gson;

        Provider realtimeConfigFactory;

        Provider realtimeConfig;

        Provider gsonParser;

        Provider tokenParser;

        Provider authRepository;

        Provider accountInterceptorFactory;

        Provider accountInterceptor;

        Provider accountDataRepositoryFactory;

        Provider accountDataRepository;

        Provider accountList;

        Provider messageCacheFactory;

        Provider messageCache;

        Provider logStore;

        Provider accountStore;

        Provider pushTokenStoreFactory;

        Provider pushTokenStore;

        Provider eventStore3Factory;

        Provider eventStore3;

        Provider appDatabase;

        Provider deviceId;

        Provider productState;

        Provider productCache;

        Provider productStore;

        Provider productLoaderFactory;

        Provider productLoader;

        Provider fileRepositoryFactory;

        Provider fileRepository;

        Provider retryPolicy;

        Provider searchComponent;

        Provider httpCache;

        Provider cacheInterceptor;

        Provider userAgentInterceptor;

        Provider errorInterceptor;

        Provider coroutineScope;

        Provider ioExecutor;

        Provider networkAdapterFactory;

        Provider workerFactory;

        Provider syncScheduler;

        Provider chatAccountRemoteSourceFactory;

        Provider chatApiClientFactory;

        Provider apiProfileSource;

        Provider requestLifecycle;

        Provider presenceRepositoryFactory;

        Provider presenceRepository;

        Provider notificationPermission;

        Provider eventStore;

        Provider cacheStore;

        Provider pushPreferencesFactory;

        Provider userRepositoryFactory;

        Provider userRepository;

        Provider databaseHelperFactory;

        Provider credentialsProviderFactory;

        Provider credentialsProvider;

        Provider preferences;

        Provider userSession;

        Provider pushApi;

        private final ChatProfileAwareComponentImpl self = this;

        /**
         * Order matters. wireSyncBindings reads dataRequestProcessor, executorService,
         * realtimeConfig and gson from the core pass. wireWorkerBindings reads requestContext,
         * dataRequestProcessor and errorInterceptor from the earlier passes. Reordering these
         * calls would hand null providers to the factories.
         */
        ChatProfileAwareComponentImpl(NetworkModule networkModule, Context context) {
            wireCoreBindings(networkModule, context);
            wireSyncBindings(networkModule, context);
            wireWorkerBindings(networkModule, context);
        }

        /**
         * A factory that implements dagger's Provider only, as this component's provider type
         * (not memoized).
         */
        private static <T> Provider<T> unscoped(dagger.internal.Provider<T> factory) {
            // The returned Provider stores nothing of its own; every get is forwarded to
            // factory.get, so calls to unscoped with the same factory share whatever the factory
            // does.
            return factory::get;
        }

        /**
         * First pass: the Context, the account manager and account store, the request pipeline,
         * Gson and the token parsing chain, then the account authenticator and the repositories
         * built on it.
         */
        private void wireCoreBindings(NetworkModule networkModule, Context context) {
            // contextProvider is assigned within this expression, which is why this must stay the
            // first statement of the first pass.
            accountManager = DoubleCheck.provider(AccountManagerFactory.create(contextProvider = InstanceFactory.create(context)));
            // Exposed by getEventBus as a CryptoCipher and passed into the account store factory
            // on the next line, so it must be bound before authService.
            eventBus = DoubleCheck.provider(AccountLocatorFactory.create(contextProvider));
            // getHttpSession and getRetryPolicy both read authService, so the AccountReader and
            // AccountWriter they return are the one memoized object cast two ways.
            authService = DoubleCheck.provider(authServiceFactory = AccountStoreFactory.create(contextProvider, eventBus, accountManager));
            // TaskQueueProvider's instance is adapted through unscoped here and again below,
            // giving each consumer its own forwarding Provider over the same factory.
            requestContext = DoubleCheck.provider(RequestContextFactory.create(networkModule, unscoped(TaskQueueProvider.getInstance())));
            executorService = DoubleCheck.provider(IoExecutorProvider.getInstance());
            // Needs requestContext and executorService from the lines above. It is reused later by
            // the account data repository, the push token store, the launchpad token repository
            // and the Firebase token registrar.
            dataRequestProcessor = DoubleCheck.provider(DataRequestProcessorFactory.create(networkModule, requestContext, executorService, unscoped(TaskQueueProvider.getInstance())));
            // gson is assigned here and later reused by gsonParser and workerFactory, so this line
            // must stay before them.
            realtimeConfig = DoubleCheck.provider(realtimeConfigFactory = GsonGsonFactory.create(gson = DoubleCheck.provider(GsonFactory.create())));
            gsonParser = DoubleCheck.provider(GsonSerializerFactory.create(gson));
            // tokenParser is assigned inline from realtimeConfig and gsonParser. The authenticator
            // binding below also takes it, so it must be set here first.
            authRepository = DoubleCheck.provider(app.di7.ConverterFactory.create(tokenParser = DoubleCheck.provider(ChatSessionFactory.create(realtimeConfig, gsonParser))));
            // AccountTypeFactory.create() is called again in the messageCache binding, so the two
            // consumers receive separate factory objects.
            accountInterceptor = DoubleCheck.provider(accountInterceptorFactory = AccountInterceptorFactory.create(AccountTypeFactory.create(), accountManager, authRepository));
            accountDataRepository = DoubleCheck.provider(accountDataRepositoryFactory = AccountDataRepositoryFactory.create(dataRequestProcessor, accountInterceptor));
            accountList = DoubleCheck.provider(AccountListFactory.create());
            // messageCache holds a single account object that several consumers share.
            // getMessageCache, getThumbnailCache and getActiveAccountRepository each cast that
            // same value. accountStore is built on it, and token workers receive it as their token
            // API.
            messageCache = DoubleCheck.provider(messageCacheFactory = unscoped(TeamworkAccountAuthenticatorFactory.create(accountManager, accountDataRepository, tokenParser, AccountLogoutFactory.create(), authService, AccountTypeFactory.create(), accountList)));
            logStore = DoubleCheck.provider(AuthRepositoryFactory.create(accountDataRepository));
            accountStore = DoubleCheck.provider(AccountRepositoryFactory.create(messageCache));
            // Built on the shared request processor and request context; getPushTokenStore returns
            // it as a LogoutRepository.
            pushTokenStore = DoubleCheck.provider(pushTokenStoreFactory = DataRequestCleanerProvider.create(dataRequestProcessor, requestContext));
        }

        /**
         * Second pass: storage, the launchpad token path, the OkHttp client with its interceptors,
         * and the launchpad remote source. It depends on providers from the core pass.
         */
        private void wireSyncBindings(NetworkModule networkModule, Context context) {
            eventStore3 = DoubleCheck.provider(eventStore3Factory = AppContextHolderFactory.create(contextProvider));
            appDatabase = DoubleCheck.provider(StorageProviderFactory.create(contextProvider));
            // getDeviceId casts this value to String, and the user agent interceptor below is
            // built from it.
            deviceId = DoubleCheck.provider(UserAgentFactory.create(contextProvider));
            // Unlike the DoubleCheck bindings, these InstanceFactory bindings wrap objects created
            // right here, while the component is being constructed.
            productState = InstanceFactory.create(new ClientRegistration());
            productCache = InstanceFactory.create(new AppLoginFlowHolder());
            // productState, productCache and productLoader are the token exchange's client
            // registration, the launchpad service holder (the same holder the launchpad client
            // binds its service into) and the response converter.
            productLoader = InstanceFactory.create(new LaunchpadTokenConverter());
            // Combines the request processor with the three instances bound just above;
            // getFileRepository returns it as a ProductRequester.
            fileRepository = DoubleCheck.provider(fileRepositoryFactory = LaunchpadTokenRepositoryFactory.create(dataRequestProcessor, productState, productCache, productLoader));
            // Built over the main executor and returned by getSyncScheduler as an AccountListener.
            retryPolicy = DoubleCheck.provider(AuthenticatorFactory.create(unscoped(MainExecutorProvider.getInstance())));
            searchComponent = DoubleCheck.provider(SearchComponentFactory.getInstance());
            // httpCache is assigned inline and passed both to the cache interceptor and to the
            // HTTP client two lines below, so both use one cache object.
            cacheInterceptor = DoubleCheck.provider(CacheInterceptorFactory.create(httpCache = DoubleCheck.provider(HttpCacheFactory.create(contextProvider))));
            userAgentInterceptor = DoubleCheck.provider(UserAgentInterceptorFactory.create(deviceId));
            errorInterceptor = DoubleCheck.provider(ApiErrorInterceptorFactory.create());
            // getCoroutineScope returns this binding as an OkHttpClient. It needs the cache, the
            // retry policy and the three interceptors bound above.
            coroutineScope = DoubleCheck.provider(HttpClientFactory.create(cacheInterceptor, httpCache, retryPolicy, userAgentInterceptor, errorInterceptor));
            // networkAdapterFactory is passed on unwrapped, while ioExecutor is assigned inline
            // over executorService and later returned by getIoExecutor.
            networkAdapterFactory = LaunchpadNetworkAdapterFactory.create(ioExecutor = DoubleCheck.provider(IoExecutorFactory.create(executorService)), unscoped(TaskQueueProvider.getInstance()), realtimeConfig);
            // Reuses the gson provider from the core pass; getWorkerFactory returns the result as
            // a Retrofit Converter.Factory.
            workerFactory = DoubleCheck.provider(WorkerFactoryFactory.create(gson));
            syncScheduler = DoubleCheck.provider(SyncSchedulerFactory.create());
            // The assignments are nested. chatAccountRemoteSourceFactory receives the launchpad
            // client factory, and chatApiClientFactory receives the remote source factory built on
            // top of it. Only the outer result is memoized, and getContactsSource returns it as a
            // ContactsSource.
            apiProfileSource = DoubleCheck.provider(chatApiClientFactory = ChatAccountRemoteSourceFactory.create(chatAccountRemoteSourceFactory = AppLaunchpadClientFactory.create(productCache,
                    searchComponent, coroutineScope, networkAdapterFactory, workerFactory, syncScheduler)));
        }

        /**
         * Third pass: request lifecycle, presence, notification permission, preferences, the push
         * token registrar, credentials, connectivity and the user session.
         */
        private void wireWorkerBindings(NetworkModule networkModule, Context context) {
            requestLifecycle = DoubleCheck.provider(RequestLifecycleFactory.create(networkModule, requestContext));
            // Built from the errorInterceptor of the sync pass; getPresenceRepository returns it
            // as a SubscriptionErrorNotifier.
            presenceRepository = DoubleCheck.provider(presenceRepositoryFactory = ErrorInterceptorFactory.create(errorInterceptor));
            notificationPermission = DoubleCheck.provider(NotificationPermissionFactory.create(contextProvider));
            // Returned by getAccountPreferences as SharedPreferences. The push preferences and
            // credentials bindings below also read it.
            eventStore = DoubleCheck.provider(SharedPreferencesFactory.create(networkModule, contextProvider));
            cacheStore = DoubleCheck.provider(CacheStoreFactory.create());
            // Left unmemoized and passed as a provider into the push token repository factory. The
            // push API sends through the memoized DeviceRegistrar (cacheStore), which the
            // signed-in account's network binds.
            pushPreferencesFactory = PreferencesProviderFactory.create(eventStore);
            // cacheStore.get() runs during construction, so the DeviceRegistrar is created as soon
            // as the component is built, and this push API keeps that instance. cacheStore must
            // therefore be bound on an earlier line.
            pushApi = InstanceFactory.create(new PushNotificationsApi((DeviceRegistrar) cacheStore.get()));
            // Returned by getUserRepository as a PushTokenRepository and injected into token
            // registration workers.
            userRepository = DoubleCheck.provider(userRepositoryFactory = FirebaseTokenRegistrarFactory.create(contextProvider, appDatabase, dataRequestProcessor, pushApi, NotificationConverterProvider.create(), pushPreferencesFactory));
            // The IO dispatcher the notification-permission store reads and writes on.
            databaseHelperFactory = InstanceFactory.create(Dispatchers.getIO());
            // Reads the IO dispatcher instance bound on the line above and the shared preferences
            // binding; getCredentialsProvider returns it as a LoadableSource.
            credentialsProvider = DoubleCheck.provider(credentialsProviderFactory = CredentialsProviderFactory.create(contextProvider, databaseHelperFactory, eventStore));
            preferences = DoubleCheck.provider(ConnectivityMonitorFactory.create(contextProvider));
            userSession = DoubleCheck.provider(ProfileComponentFactory.getInstance());
        }

        /**
         * Sets both worker dependencies through TokenWorkerAccessor and returns the same worker.
         * The first injection triggers creation of messageCache and userRepository; later
         * injections reuse them.
         */
        private TokenRegistrationWorker injectTokenRegistrationWorker2(TokenRegistrationWorker worker) {
            TokenWorkerAccessor.injectTokenApi(worker, (ActiveAccountRepository) messageCache.get());
            TokenWorkerAccessor.injectTokenRepository(worker, (PushTokenRepository) userRepository.get());
            return worker;
        }

        @Override
        public CombinedApi getMessageCache() {
            return (CombinedApi) messageCache.get();
        }

        @Override
        public app.network2.HttpClientFactory getSyncScheduler2() {
            return (app.network2.HttpClientFactory) syncScheduler.get();
        }

        @Override
        public DataRequestProcessor getRequestProcessor() {
            return (DataRequestProcessor) dataRequestProcessor.get();
        }

        @Override
        public DeviceRegistrar getCacheStore() {
            return (DeviceRegistrar) cacheStore.get();
        }

        @Override
        public AccountReader getHttpSession() {
            return (AccountReader) authService.get();
        }

        @Override
        public ConverterFactory getRealtimeConfig() {
            return (ConverterFactory) realtimeConfig.get();
        }

        @Override
        public AccountSessionApi getAccountStore() {
            return (AccountSessionApi) accountStore.get();
        }

        @Override
        public WorkManager getAppDatabase() {
            return (WorkManager) appDatabase.get();
        }

        @Override
        public AccountWriter getRetryPolicy() {
            return (AccountWriter) authService.get();
        }

        /**
         * This accessor reads retryPolicy; the syncScheduler binding is served by
         * getSyncScheduler2 instead.
         */
        @Override
        public AccountListener getSyncScheduler() {
            return (AccountListener) retryPolicy.get();
        }

        @Override
        public ConnectivityMonitor getPreferences() {
            return (ConnectivityMonitor) preferences.get();
        }

        @Override
        public void attachLifecycle(GlobalComponentInitializer manager) {
            // No members to inject.
        }

        /**
         * Has no field behind it; each call goes straight to TaskQueueProvider.
         */
        public threading.TaskQueue provideTaskQueue() {
            return TaskQueueProvider.provideTaskQueue();
        }

        @Override
        public Executor getIoExecutor() {
            return (Executor) ioExecutor.get();
        }

        @Override
        public com.google.gson.Gson getGson() {
            return (com.google.gson.Gson) gson.get();
        }

        @Override
        public ProfileComponentImpl getUserSession() {
            return (ProfileComponentImpl) userSession.get();
        }

        @Override
        public AccountManager getAccountManager() {
            return (AccountManager) accountManager.get();
        }

        @Override
        public ContactsSource getContactsSource() {
            return (ContactsSource) apiProfileSource.get();
        }

        @Override
        public PushTokenRepository getUserRepository() {
            return (PushTokenRepository) userRepository.get();
        }

        @Override
        public AccountSource getLogStore() {
            return (AccountSource) logStore.get();
        }

        /**
         * Not held in a field; each call goes to MainHandlerProvider.
         */
        @Override
        public Handler getMainHandler() {
            return MainHandlerProvider.provideMainHandler();
        }

        @Override
        public void injectTokenRegistrationWorker(TokenRegistrationWorker tokenRegistrationWorker) {
            injectTokenRegistrationWorker2(tokenRegistrationWorker);
        }

        @Override
        public ApiContract getThumbnailCache() {
            return (ApiContract) messageCache.get();
        }

        @Override
        public SharedPreferences getAccountPreferences() {
            return (SharedPreferences) eventStore.get();
        }

        /**
         * Served from MainExecutorProvider on each call, not from ioExecutor or executorService.
         */
        @Override
        public Executor getBackgroundExecutor() {
            return MainExecutorProvider.provideMainExecutor();
        }

        @Override
        public ActiveAccountRepository getActiveAccountRepository() {
            return (ActiveAccountRepository) messageCache.get();
        }

        @Override
        public SubscriptionErrorNotifier getPresenceRepository() {
            return (SubscriptionErrorNotifier) presenceRepository.get();
        }

        @Override
        public okhttp3.OkHttpClient getCoroutineScope() {
            return (okhttp3.OkHttpClient) coroutineScope.get();
        }

        @Override
        public AccountPreferences getEventStore() {
            return (AccountPreferences) eventStore3.get();
        }

        @Override
        public CryptoCipher getEventBus() {
            return (CryptoCipher) eventBus.get();
        }

        @Override
        public ProductRequester getFileRepository() {
            return (ProductRequester) fileRepository.get();
        }

        @Override
        public LoadableSource getCredentialsProvider() {
            return (LoadableSource) credentialsProvider.get();
        }

        @Override
        public String getDeviceId() {
            return (String) deviceId.get();
        }

        @Override
        public retrofit2.Converter.Factory getWorkerFactory() {
            return (retrofit2.Converter.Factory) workerFactory.get();
        }

        /**
         * Served from DispatcherProvider on each call, with no field behind it.
         */
        @Override
        public DelayedActionsHandler getRepository() {
            return DispatcherProvider.provideDispatcher();
        }

        @Override
        public LogoutRepository getPushTokenStore() {
            return (LogoutRepository) pushTokenStore.get();
        }

        /**
         * The same memoized executor that the ioExecutor binding was built over.
         */
        @Override
        public ExecutorService getExecutorService() {
            return (ExecutorService) executorService.get();
        }
    }
}
