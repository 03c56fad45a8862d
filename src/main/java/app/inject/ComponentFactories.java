/*
 * Wires the session, account, push, preference and executor objects for the authentication and
 * chat layer from four inputs: an ActivityConfig, a DefaultComponent, a ComponentProvider and a
 * Context. create() hands out a builder whose build() null-checks the inputs and constructs
 * AppComponentImpl. Its constructor fills the provider fields in three init passes in a fixed
 * order, because later providers are composed from earlier ones. Providers wrapped in DoubleCheck
 * yield one shared instance per component, while the small nested providers re-query an upstream
 * getter on each get() and reject null. The getters and the two inject methods only read these
 * fields once construction has finished.
 */
package app.inject;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import app.account.AccountStatus;
import app.account.AccountStatusImpl;
import app.auth.accounts.AccountCleaner;
import app.auth.accounts.ProviderFactory;
import actions.DelayedActionsHandler;
import auth2.AuthenticatorServiceBinder;
import authenticator.ActivityClassProvider;
import authenticator.ActivityConfig;
import authenticator.ExecutorProvider;
import login.AuthorizationFailureListener;
import login.AuthorizationFailureListenerFactory;
import login.ChatInteractor;
import chat.ChatInteractorFactory;
import chat.ChatSessionFactory;
import app.account9.ChatSourceProvider;
import com.zalvalin.chat.business.launchpad.service.TeamworkAuthenticatorService;
import component.ComponentProvider;
import app.components.AppComponent;
import contacts.ContactsSource;
import app.credentials.AccountSessionFactory;
import app.credentials.SessionInfo;
import pe.DelegateFactory;
import pe.DoubleCheck;
import pe.InstanceFactory;
import dagger.internal.Preconditions;
import pe.Provider;
import data.DataSource;
import data.DataSourceImpl;
import app.di2.DefaultComponent;
import app.chat.prefs.AccountPreferences;
import app.interactor.HomeInteractor;
import files.FileCacheImpl;
import app.account2.AccountReader;
import app.account2.AccountWriter;
import app.account3.GlobalSessionController;
import app.account3.GlobalSessionInjector;
import app.lifecycle3.Attachable;
import login.ProductRequester;
import account.session.AccountLogoutInteractorFactory;
import api.CombinedApi;
import app.di3.AppContextFactory;
import app.di3.ConnectivityFactory;
import app.di3.CrashlyticsFactory;
import app.di3.FirebaseAnalyticsFactory;
import app.di3.LoginInteractorFactory;
import app.account6.AccessTokenMonitorFactory;
import app.account6.ChatAccountUpdaterFactory;
import app.network3.ConnectivityMonitor;
import di.factory.ClientFactory;
import di.factory.NotificationsLoginListener;
import sync.SyncQueue;
import prefs.UserPrefs;
import prefs.UserPrefsFactory;
import app.provider.OnboardingUpdateRunner;
import app.provider.PreferencesStoreProvider;
import app.push.PushMessageHandler;
import push.PushMessageHandlerFactory;
import app.account8.AccountSource;
import app.logout2.LogoutControllerFactory;
import app.logout2.RemoveAccountInteractor;
import requests.PushTokenRepository;
import app.account.session.AccountSessionApi;
import app.account.session.ActiveAccountRepository;
import app.source.LoadableSource;
import logout.LogoutRepository;
import account.update.AccountUpdateCallback;
import usecase.AccountUseCaseFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class ComponentFactories {
    /**
     * Each call returns a new stateless builder, so every build() produces an independent
     * component with its own cached instances.
     */
    public static ActivityComponent.ComponentBuilder create() {
        return new ComponentFactoryImpl();
    }

    private static final class ComponentFactoryImpl implements ActivityComponent.ComponentBuilder {
        @Override
        public ActivityComponent build(Context context, ActivityConfig sharedDeps, DefaultComponent dependencies, ComponentProvider appComponent) {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(sharedDeps);
            Preconditions.checkNotNull(dependencies);
            Preconditions.checkNotNull(appComponent);
            return new AppComponentImpl(sharedDeps, dependencies, appComponent, context);
        }
    }

    private static final class AppComponentImpl implements ActivityComponent {
        private final AppComponentImpl self = this;
        /**
         * These three inputs are kept because the getters and injectMembers read them after
         * construction; the context is not kept and survives only inside contextProvider.
         */
        private final ComponentProvider appComponent;
        private final DefaultComponent dependencies;
        private final ActivityConfig sharedDeps;

        /**
         * Raw Provider fields: each is assigned once during construction, and every get() result
         * is cast at its use site. A type mismatch therefore throws ClassCastException only when
         * that value is first requested.
         */
        Provider connectivityMonitorProvider;
        Provider retryPolicyProvider;
        Provider fileRepositoryProvider;
        Provider contactsSourceProvider;
        Provider messageCacheProvider;
        Provider logoutRepositoryProvider;
        Provider accountQueryServiceProvider;
        Provider accountSessionRepositoryProvider;
        Provider chatInteractorProvider;
        Provider loginInteractorProvider;
        Provider ioExecutorProvider;
        Provider contextProvider;
        Provider contextWrapper;
        Provider authFactory;
        Provider authProvider;
        Provider deviceIdProvider;
        Provider cacheProvider;
        Provider tokenStore;
        Provider tokenProvider;
        Provider chatInteractorFactory;
        Provider activeAccountRepositoryProvider;
        Provider accountUseCaseFactory;
        Provider accountUseCaseProvider;
        Provider requestExecutorProvider;
        Provider accountStore;
        Provider accountProvider;
        Provider prefsProvider;
        Provider executorServiceProvider;
        Provider executorProvider;
        Provider accessTokenMonitorFactory;
        Provider chatAccountUpdaterFactory;
        Provider preferencesStoreProvider;
        Provider syncFactory;
        Provider syncProvider;
        Provider pushTokenRepositoryProvider;
        Provider eventStoreProvider;
        Provider pushMessageHandlerFactory;
        Provider pushMessageHandlerProvider;
        Provider firebaseAnalyticsProvider;
        Provider crashlyticsProvider;
        Provider syncQueueFactory;
        Provider syncQueueProvider;
        Provider userPrefsFactory;
        Provider userPrefsProvider;
        /**
         * Holds the ConnectivityFactory product; getTeamsStore and the process lifecycle listener
         * injection both read it as an AppComponent.
         */
        Provider tokenStoreProvider;
        Provider logoutControllerFactory;
        Provider removeAccountInteractorProvider;
        Provider authorizationFailureListenerProvider;
        Provider loadableSourceProvider;
        Provider notificationsLoginListenerProvider;

        /**
         * The init passes must run in this order. initRepositories reads providers created in
         * initSessionGraph (active account repository, request executor, account use case,
         * context, message cache, auth, cache, connectivity), and initServices reads
         * loadableSourceProvider from initRepositories. Reordering would hand null fields to the
         * factories.
         */
        AppComponentImpl(ActivityConfig sharedDeps, DefaultComponent dependencies, ComponentProvider appComponent, Context context) {
            this.appComponent = appComponent;
            this.dependencies = dependencies;
            this.sharedDeps = sharedDeps;

            initSessionGraph(sharedDeps, dependencies, appComponent, context);
            initRepositories(sharedDeps, dependencies, appComponent, context);
            initServices(sharedDeps, dependencies, appComponent, context);
        }

        /**
         * Sets the controller's ten collaborators. Values from DoubleCheck-wrapped providers are
         * the component-wide shared instances. The sync scheduler and presence repository are
         * fetched fresh from dependencies and null-checked. createPolicy builds a new callback for
         * each injection. The chat interactor comes through the delegate that the constructor has
         * already filled.
         */
        private GlobalSessionController injectMembers(GlobalSessionController controller) {
            GlobalSessionInjector.setLoginInteractor(controller, (ChatInteractor) chatInteractorProvider.get());
            GlobalSessionInjector.setLogoutInteractor(controller, (Attachable) authProvider.get());
            GlobalSessionInjector.setRemoveAccountInteractor(controller, (RemoveAccountInteractor) removeAccountInteractorProvider.get());
            GlobalSessionInjector.setValidateAccountsInteractor(controller, (AccountCleaner) syncProvider.get());
            GlobalSessionInjector.setAppLoginFlowAuthenticator(controller, Preconditions.checkNotNullFromComponent(dependencies.getSyncScheduler()));
            GlobalSessionInjector.setAuthorizationFailureListener(controller, (AuthorizationFailureListener) authorizationFailureListenerProvider.get());
            GlobalSessionInjector.setProcessLifecycleListener(controller, (AppComponent) tokenStoreProvider.get());
            GlobalSessionInjector.setOnboardingLoginListener(controller, createPolicy());
            GlobalSessionInjector.setSubscriptionErrorNotifier(controller, Preconditions.checkNotNullFromComponent(dependencies.getPresenceRepository()));
            GlobalSessionInjector.setNotificationsLoginListener(controller, (NotificationsLoginListener) notificationsLoginListenerProvider.get());
            return controller;
        }

        /**
         * Only the activity class is injected, resolved from the same ActivityConfig the component
         * was built with.
         */
        private TeamworkAuthenticatorService injectAuthenticatorService(TeamworkAuthenticatorService service) {
            AuthenticatorServiceBinder.setServiceClass(service, ActivityClassProvider.resolveActivityClass(sharedDeps));
            return service;
        }

        /**
         * Builds the login, logout and chat graph. The chat and login interactors depend on each
         * other, which is why the delegate is created before either factory.
         */
        private void initSessionGraph(ActivityConfig sharedDeps, DefaultComponent dependencies, ComponentProvider appComponent, Context context) {
            // These leaf providers do no caching; each get() asks the upstream component again.
            connectivityMonitorProvider = new ConnectivityMonitorProvider(appComponent);
            retryPolicyProvider = new RetryPolicyProvider(dependencies);
            fileRepositoryProvider = new FileRepositoryProvider(dependencies);
            contactsSourceProvider = new ContactsSourceProvider(dependencies);
            messageCacheProvider = new MessageCacheProvider(dependencies);
            logoutRepositoryProvider = new LogoutRepositoryProvider(dependencies);
            accountQueryServiceProvider = new AccountQueryServiceProvider(dependencies);
            accountSessionRepositoryProvider = new AccountSessionRepositoryProvider(dependencies);
            // The chat interactor is bound further down; this delegate breaks the dependency cycle.
            loginInteractorProvider = DoubleCheck.provider(LoginInteractorFactory.create(chatInteractorProvider = new DelegateFactory()));
            ioExecutorProvider = new IoExecutorProvider(appComponent);
            // contextProvider wraps the raw context and is reused by many later factories, while
            // contextWrapper caches the AppContextFactory product for the logout interactor and
            // the chat session.
            contextWrapper = DoubleCheck.provider(AppContextFactory.create(contextProvider = InstanceFactory.create(context)));
            // authFactory keeps the unscoped logout interactor factory, and authProvider caches
            // its single instance. That instance feeds the chat interactor, the account use case,
            // the logout controller and the authorization failure listener, and is exposed as
            // Attachable.
            authProvider = DoubleCheck.provider(authFactory = unscoped(AccountLogoutInteractorFactory.create(logoutRepositoryProvider, accountQueryServiceProvider, accountSessionRepositoryProvider, retryPolicyProvider, loginInteractorProvider, ioExecutorProvider, contextWrapper)));
            deviceIdProvider = new DeviceIdProvider(dependencies);
            // Cached value derived from sharedDeps; the chat interactor and the sync provider
            // share it.
            cacheProvider = DoubleCheck.provider(ExecutorProvider.of(sharedDeps));
            tokenProvider = DoubleCheck.provider(tokenStore = ChatSessionFactory.create(contextWrapper));
            // This factory is not cached itself; caching is added when it becomes the delegate on
            // the next line, so every holder of chatInteractorProvider sees one instance.
            chatInteractorFactory = ChatInteractorFactory.create(connectivityMonitorProvider, retryPolicyProvider, fileRepositoryProvider, contactsSourceProvider, messageCacheProvider, authProvider, deviceIdProvider, cacheProvider, tokenProvider);
            DelegateFactory.setDelegate(chatInteractorProvider, DoubleCheck.provider(chatInteractorFactory));
            // activeAccountRepositoryProvider is first assigned inside this expression, so nothing
            // earlier may read it. The account store, token monitor, push handler and sync queue
            // reuse it later.
            accountUseCaseProvider = DoubleCheck.provider(accountUseCaseFactory = AccountUseCaseFactory.create(activeAccountRepositoryProvider = new ActiveAccountRepositoryProvider(dependencies), loginInteractorProvider, authProvider));
            // Forwards to the upstream getHttpSession getter and yields an AccountReader.
            requestExecutorProvider = new RequestExecutorProvider(dependencies);
        }

        /**
         * Builds the account store, preferences, push, analytics, sync and logout objects, reusing
         * providers from initSessionGraph.
         */
        private void initRepositories(ActivityConfig sharedDeps, DefaultComponent dependencies, ComponentProvider appComponent, Context context) {
            // Single SessionInfo instance; createAuthProvider wraps it and getTaskQueue returns it
            // directly.
            accountProvider = DoubleCheck.provider(accountStore = AccountSessionFactory.create(activeAccountRepositoryProvider, requestExecutorProvider, accountUseCaseProvider));
            prefsProvider = new SharedPreferencesProvider(dependencies);
            executorServiceProvider = new ExecutorServiceProvider(appComponent);
            executorProvider = new BackgroundExecutorProvider(appComponent);
            // Left unscoped, so each get() builds a new monitor from the request executor, active
            // account repository and both executors.
            accessTokenMonitorFactory = unscoped(AccessTokenMonitorFactory.create(requestExecutorProvider, activeAccountRepositoryProvider, executorServiceProvider, executorProvider));
            chatAccountUpdaterFactory = unscoped(ChatAccountUpdaterFactory.create(contextProvider, messageCacheProvider));
            // Cached OnboardingUpdateRunner shared by createPolicy, createSyncService and
            // getRemoteConfig.
            preferencesStoreProvider = DoubleCheck.provider(PreferencesStoreProvider.create(contextProvider, prefsProvider, accessTokenMonitorFactory, chatAccountUpdaterFactory));
            // injectMembers reads this cached value as an AccountCleaner.
            syncProvider = DoubleCheck.provider(syncFactory = ProviderFactory.create(accountQueryServiceProvider, accountSessionRepositoryProvider, requestExecutorProvider, cacheProvider));
            pushTokenRepositoryProvider = new PushTokenRepositoryProvider(dependencies);
            eventStoreProvider = new EventStoreProvider(dependencies);
            // The push handler draws on seven providers, including the event store and push token
            // repository created just above, which must therefore come first.
            pushMessageHandlerProvider = DoubleCheck.provider(pushMessageHandlerFactory = PushMessageHandlerFactory.create(contextProvider, pushTokenRepositoryProvider, activeAccountRepositoryProvider, messageCacheProvider, requestExecutorProvider, eventStoreProvider, accountQueryServiceProvider));
            firebaseAnalyticsProvider = DoubleCheck.provider(FirebaseAnalyticsFactory.create(contextProvider));
            crashlyticsProvider = DoubleCheck.provider(CrashlyticsFactory.create());
            // Cached, so getSyncQueue and userPrefs see the same queue instance.
            syncQueueProvider = DoubleCheck.provider(syncQueueFactory = ChatSourceProvider.create(activeAccountRepositoryProvider, requestExecutorProvider));
            // All three inputs are cached providers, so UserPrefs shares its analytics, crash
            // reporting and sync queue with the rest of the component.
            userPrefsProvider = DoubleCheck.provider(userPrefsFactory = UserPrefsFactory.create(firebaseAnalyticsProvider, crashlyticsProvider, syncQueueProvider));
            tokenStoreProvider = DoubleCheck.provider(ConnectivityFactory.create(contextProvider, connectivityMonitorProvider));
            removeAccountInteractorProvider = DoubleCheck.provider(logoutControllerFactory = LogoutControllerFactory.create(authProvider, accountSessionRepositoryProvider));
            // Uses the background executor provider, which re-reads the executor from appComponent
            // on each get().
            authorizationFailureListenerProvider = DoubleCheck.provider(AuthorizationFailureListenerFactory.create(contextProvider, authProvider, executorProvider));
            loadableSourceProvider = new LoadableSourceProvider(dependencies);
        }

        /**
         * Runs last because the notifications login listener needs loadableSourceProvider from
         * initRepositories.
         */
        private void initServices(ActivityConfig sharedDeps, DefaultComponent dependencies, ComponentProvider appComponent, Context context) {
            notificationsLoginListenerProvider = DoubleCheck.provider(ClientFactory.create(loadableSourceProvider));
        }

        /**
         * A factory that implements dagger's Provider only, as this component's provider type
         * (not memoized).
         */
        private static <T> Provider<T> unscoped(dagger.internal.Provider<T> factory) {
            // The method reference adapts the factory to this component's Provider type. It is
            // used for authFactory, accessTokenMonitorFactory and chatAccountUpdaterFactory: the
            // first is wrapped in DoubleCheck afterwards, and the other two are passed on as they
            // are.
            return factory::get;
        }

        /**
         * A new callback on every call, each wrapping the same cached preferences store.
         */
        AccountUpdateCallback createPolicy() {
            return new AccountUpdateCallback((OnboardingUpdateRunner) preferencesStoreProvider.get());
        }

        /**
         * A new AccountStatusImpl on every call around the shared SessionInfo, so getChatSettings
         * and createSyncService never share a wrapper.
         */
        AccountStatusImpl createAuthProvider() {
            return new AccountStatusImpl((SessionInfo) accountProvider.get());
        }

        /**
         * A new instance per call; the user repository is fetched from dependencies on each call
         * and rejected if null.
         */
        FileCacheImpl createSyncService() {
            return new FileCacheImpl(createAuthProvider(), (OnboardingUpdateRunner) preferencesStoreProvider.get(), Preconditions.checkNotNullFromComponent(dependencies.getUserRepository()));
        }

        /**
         * Reads the same upstream credentials getter that LoadableSourceProvider uses, so the
         * DataSource and the LoadableSource come from one source.
         */
        DataSourceImpl createNavigator() {
            return new DataSourceImpl(Preconditions.checkNotNullFromComponent(dependencies.getCredentialsProvider()));
        }

        @Override
        public AccountStatus getChatSettings() {
            return createAuthProvider();
        }

        @Override
        public DataSource getProfileRepository() {
            return createNavigator();
        }

        @Override
        public void injectLaunchpad(GlobalSessionController controller) {
            injectMembers(controller);
        }

        @Override
        public AppComponent getTeamsStore() {
            return (AppComponent) tokenStoreProvider.get();
        }

        @Override
        public HomeInteractor getFileCache() {
            return createSyncService();
        }

        @Override
        public ChatInteractor getEventFilter() {
            return (ChatInteractor) chatInteractorProvider.get();
        }

        @Override
        public void injectAuthenticator(TeamworkAuthenticatorService service) {
            injectAuthenticatorService(service);
        }

        @Override
        public OnboardingUpdateRunner getRemoteConfig() {
            return (OnboardingUpdateRunner) preferencesStoreProvider.get();
        }

        @Override
        public PushMessageHandler getWorkspaceStore() {
            return (PushMessageHandler) pushMessageHandlerProvider.get();
        }

        @Override
        public SessionInfo getTaskQueue() {
            return (SessionInfo) accountProvider.get();
        }

        @Override
        public Attachable getHttpConfig() {
            return (Attachable) authProvider.get();
        }

        @Override
        public Executor getBackgroundExecutor() {
            return Preconditions.checkNotNullFromComponent(appComponent.getBackgroundExecutor());
        }

        @Override
        public ActiveAccountRepository getAnalyticsTracker() {
            // Returns the active account repository itself, taken from dependencies on every call.
            return Preconditions.checkNotNullFromComponent(dependencies.getActiveAccountRepository());
        }

        @Override
        public Executor getIoExecutor() {
            return Preconditions.checkNotNullFromComponent(appComponent.getIoExecutor());
        }

        @Override
        public UserPrefs getUserPrefs() {
            return (UserPrefs) userPrefsProvider.get();
        }

        @Override
        public ConnectivityMonitor getPreferences() {
            // Same upstream getter that connectivityMonitorProvider uses, yielding a
            // ConnectivityMonitor.
            return Preconditions.checkNotNullFromComponent(appComponent.getPreferences());
        }

        @Override
        public Handler getMainHandler() {
            return Preconditions.checkNotNullFromComponent(appComponent.getMainHandler());
        }

        @Override
        public SyncQueue getSyncQueue() {
            return (SyncQueue) syncQueueProvider.get();
        }

        @Override
        public DelayedActionsHandler getRepository() {
            return Preconditions.checkNotNullFromComponent(appComponent.getRepository());
        }

        @Override
        public ExecutorService getExecutorService() {
            return Preconditions.checkNotNullFromComponent(appComponent.getExecutorService());
        }

        /**
         * Every nested provider follows this shape: it holds one upstream component, and each
         * get() calls a getter and throws if it returns null, without caching.
         */
        private static final class ConnectivityMonitorProvider implements Provider {
            private final ComponentProvider componentProvider;

            ConnectivityMonitorProvider(ComponentProvider componentProvider) {
                this.componentProvider = componentProvider;
            }

            @Override
            public ConnectivityMonitor get() {
                return Preconditions.checkNotNullFromComponent(componentProvider.getPreferences());
            }
        }

        private static final class RetryPolicyProvider implements Provider {
            private final DefaultComponent component;

            RetryPolicyProvider(DefaultComponent component) {
                this.component = component;
            }

            @Override
            public AccountWriter get() {
                return Preconditions.checkNotNullFromComponent(component.getRetryPolicy());
            }
        }

        private static final class FileRepositoryProvider implements Provider {
            private final DefaultComponent component;

            FileRepositoryProvider(DefaultComponent component) {
                this.component = component;
            }

            @Override
            public ProductRequester get() {
                return Preconditions.checkNotNullFromComponent(component.getFileRepository());
            }
        }

        private static final class ContactsSourceProvider implements Provider {
            private final DefaultComponent component;

            ContactsSourceProvider(DefaultComponent component) {
                this.component = component;
            }

            @Override
            public ContactsSource get() {
                return Preconditions.checkNotNullFromComponent(component.getContactsSource());
            }
        }

        private static final class MessageCacheProvider implements Provider {
            private final DefaultComponent component;

            MessageCacheProvider(DefaultComponent component) {
                this.component = component;
            }

            @Override
            public CombinedApi get() {
                return Preconditions.checkNotNullFromComponent(component.getMessageCache());
            }
        }

        private static final class LogoutRepositoryProvider implements Provider {
            private final DefaultComponent component;

            LogoutRepositoryProvider(DefaultComponent component) {
                this.component = component;
            }

            /**
             * Supplies the LogoutRepository from the upstream getPushTokenStore getter.
             */
            @Override
            public LogoutRepository get() {
                return Preconditions.checkNotNullFromComponent(component.getPushTokenStore());
            }
        }

        private static final class AccountQueryServiceProvider implements Provider {
            private final DefaultComponent component;

            AccountQueryServiceProvider(DefaultComponent component) {
                this.component = component;
            }

            /**
             * Supplies the AccountSource from the upstream getLogStore getter.
             */
            @Override
            public AccountSource get() {
                return Preconditions.checkNotNullFromComponent(component.getLogStore());
            }
        }

        private static final class AccountSessionRepositoryProvider implements Provider {
            private final DefaultComponent component;

            AccountSessionRepositoryProvider(DefaultComponent component) {
                this.component = component;
            }

            @Override
            public AccountSessionApi get() {
                return Preconditions.checkNotNullFromComponent(component.getAccountStore());
            }
        }

        private static final class IoExecutorProvider implements Provider {
            private final ComponentProvider componentProvider;

            IoExecutorProvider(ComponentProvider componentProvider) {
                this.componentProvider = componentProvider;
            }

            @Override
            public Executor get() {
                return Preconditions.checkNotNullFromComponent(componentProvider.getIoExecutor());
            }
        }

        private static final class DeviceIdProvider implements Provider {
            private final DefaultComponent component;

            DeviceIdProvider(DefaultComponent component) {
                this.component = component;
            }

            /**
             * A null device id from upstream fails here when the chat interactor is first built.
             */
            @Override
            public String get() {
                return Preconditions.checkNotNullFromComponent(component.getDeviceId());
            }
        }

        private static final class ActiveAccountRepositoryProvider implements Provider {
            private final DefaultComponent component;

            ActiveAccountRepositoryProvider(DefaultComponent component) {
                this.component = component;
            }

            @Override
            public ActiveAccountRepository get() {
                return Preconditions.checkNotNullFromComponent(component.getActiveAccountRepository());
            }
        }

        private static final class RequestExecutorProvider implements Provider {
            private final DefaultComponent component;

            RequestExecutorProvider(DefaultComponent component) {
                this.component = component;
            }

            @Override
            public AccountReader get() {
                return Preconditions.checkNotNullFromComponent(component.getHttpSession());
            }
        }

        private static final class SharedPreferencesProvider implements Provider {
            private final DefaultComponent component;

            SharedPreferencesProvider(DefaultComponent component) {
                this.component = component;
            }

            /**
             * Preferences from getAccountPreferences; the preferences store is their only consumer
             * in the shown code.
             */
            @Override
            public SharedPreferences get() {
                return Preconditions.checkNotNullFromComponent(component.getAccountPreferences());
            }
        }

        private static final class ExecutorServiceProvider implements Provider {
            private final ComponentProvider componentProvider;

            ExecutorServiceProvider(ComponentProvider componentProvider) {
                this.componentProvider = componentProvider;
            }

            @Override
            public ExecutorService get() {
                return Preconditions.checkNotNullFromComponent(componentProvider.getExecutorService());
            }
        }

        private static final class BackgroundExecutorProvider implements Provider {
            private final ComponentProvider componentProvider;

            BackgroundExecutorProvider(ComponentProvider componentProvider) {
                this.componentProvider = componentProvider;
            }

            @Override
            public Executor get() {
                return Preconditions.checkNotNullFromComponent(componentProvider.getBackgroundExecutor());
            }
        }

        private static final class PushTokenRepositoryProvider implements Provider {
            private final DefaultComponent component;

            PushTokenRepositoryProvider(DefaultComponent component) {
                this.component = component;
            }

            /**
             * Reads getUserRepository, the same getter createSyncService calls for its own
             * argument.
             */
            @Override
            public PushTokenRepository get() {
                return Preconditions.checkNotNullFromComponent(component.getUserRepository());
            }
        }

        private static final class EventStoreProvider implements Provider {
            private final DefaultComponent component;

            EventStoreProvider(DefaultComponent component) {
                this.component = component;
            }

            /**
             * Supplies AccountPreferences from getEventStore for the push message handler.
             */
            @Override
            public AccountPreferences get() {
                return Preconditions.checkNotNullFromComponent(component.getEventStore());
            }
        }

        private static final class LoadableSourceProvider implements Provider {
            private final DefaultComponent component;

            LoadableSourceProvider(DefaultComponent component) {
                this.component = component;
            }

            /**
             * Feeds the notifications login listener, the last value built during construction.
             */
            @Override
            public LoadableSource get() {
                return Preconditions.checkNotNullFromComponent(component.getCredentialsProvider());
            }
        }
    }
}
