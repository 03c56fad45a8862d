/*
 * Builds the chat graph from a Context and a ProfileComponent. The factory passes both arguments
 * to e_2.a and then constructs ChatSubcomponentImpl, whose constructor wires a fixed set of f_2
 * fields once. Getters that return those fields read them with get(), while the remaining getters
 * and the create* helpers go back to the ProfileComponent on every call. Each public inject method
 * delegates to a private *2 method that sets the target's fields through static injector helpers
 * and returns the target.
 */
package app.di4;

import android.content.Context;
import android.os.Handler;
import analytics.AnalyticsSessionReset;
import analytics.ConversationsNavigator;
import analytics.FirebaseAnalyticsTrackerFactory;
import actions.DelayedActionsHandler;
import app.account4.LoginInitializer;
import app.account4.LoginInitializerInjector;
import app.analytics.AnalyticsProvider;
import app.chat.error.LoginInjector;
import app.chat.error.NetworkErrorViewModel;
import app.credentials.SessionInfo;
import app.deeplink.DeepLinkHandler;
import emoji.EmojiTheme;
import app.factory.NetworkHelperFactory;
import app.factory.RepositoryFactory;
import app.home.HomeAccessPresenter;
import app.home.LauncherBinder;
import app.inject.ProfileComponent;
import app.application.ApplicationInjector;
import app.lifecycle3.Attachable;
import app.logout.LogoutJobIntentServiceInjector;
import app.logout.LogoutNavigator;
import app.logout.LogoutNavigatorFactory;
import app.network.ApiClientFactory;
import app.network.ServiceFactory;
import app.network.SharedProviderFactory;
import app.network3.ConnectivityMonitor;
import app.notification.LogoutNotifier;
import app.notification.NotificationHelperFactory;
import app.push.service.ChatPushServiceInjector;
import app.resources.ChatApplicationBinder;
import analytics.process.AnalyticsProcessListener;
import tracking.AnalyticsTracker;
import sync.SyncQueue;
import com.zalvalin.chat.ChatApplication;
import com.zalvalin.chat.launcher.ChatLauncherActivity;
import com.zalvalin.chat.login.LoginActivity;
import com.zalvalin.chat.logout.LogoutJobIntentService;
import com.zalvalin.chat.main.MainActivity;
import com.zalvalin.chat.push.ChatPushNotificationService;
import com.zalvalin.chat.push.service.RefreshNotificationsIntentService;
import com.zalvalin.chat.push.service.RefreshNotificationsServiceInjector;
import com.zalvalin.chat.ui.ChatAvatarView;
import com.zalvalin.chat.ui.ChatAvatarViewBinder;
import data.asset.AssetDataSourceProvider;
import home.HomePresenter;
import image.loader.ImageLoader;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import main.MainActivityFieldSetter;
import push.PushNotificationsPresenter;
import pe.b_2;
import pe.d_2;
import pe.e_2;
import pe.f_2;

public abstract class ChatComponentProvider {

    /**
     * Each call returns a new stateless factory, and every create call builds a separate
     * ChatSubcomponentImpl, so two calls never share providers.
     */
    public static ChatSubcomponent.ChatSubcomponentFactory factory(){
        return new ChatSubcomponentFactoryImpl();
    }

    private static final class ChatSubcomponentFactoryImpl implements ChatSubcomponent.ChatSubcomponentFactory {
        @Override
        public ChatSubcomponent create(Context context, ProfileComponent businessComponent) {
            // Both arguments pass through e_2.a before any wiring starts in the constructor.
            e_2.a(context);
            e_2.a(businessComponent);
            return new ChatSubcomponentImpl(businessComponent, context);
        }
    }

    private static final class ChatSubcomponentImpl implements ChatSubcomponent {

        /**
         * Source for most dependencies; getters and helpers call it again on every request instead
         * of keeping what it returned.
         */
        private final ProfileComponent businessComponent;

        private final ChatSubcomponentImpl componentRef;

        /**
         * The provider fields are non-final because initialize() assigns them after the
         * constructor begins, and they stay null until then, so no getter or inject method may run
         * before construction finishes.
         */
        f_2 clientFactoryProvider;

        f_2 appContextProvider;

        f_2 storeProvider;

        f_2 businessComponentProvider;

        f_2 presenterProvider;

        f_2 repositoryProvider;

        f_2 sessionStoreProvider;

        f_2 networkHelperProvider;

        f_2 syncProvider;

        f_2 searchProvider;

        f_2 avatarLoaderProvider;

        /**
         * initialize receives the ProfileComponent as a parameter, and the field keeps it for the
         * getters and create* helpers that run later.
         */
        ChatSubcomponentImpl(ProfileComponent businessComponent, Context context) {
            this.componentRef = this;
            this.businessComponent = businessComponent;
            initialize(businessComponent, context);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final ProfileComponent businessComponent, final Context context) {
            // Order matters, because later providers take earlier fields as inputs:
            // clientFactoryProvider feeds avatarLoaderProvider, appContextProvider feeds every
            // context-based factory, and storeProvider and businessComponentProvider feed
            // presenterProvider. Moving a line above its inputs would pass a null field.
            this.clientFactoryProvider = b_2.c(ServiceFactory.create(SharedProviderFactory.getInstance()));
            this.avatarLoaderProvider = b_2.c(ApiClientFactory.create(this.clientFactoryProvider));
            // The Context is wrapped with d_2.a rather than b_2.c, unlike most fields here.
            this.appContextProvider = d_2.a(context);
            this.storeProvider = b_2.c(AnalyticsProvider.create(this.appContextProvider));
            // This is the only provider built from the ProfileComponent rather than from another
            // provider, and presenterProvider on the next line takes it as an input.
            this.businessComponentProvider = new ChatDependencyProvider(businessComponent);
            // This one field is shared: getChatPresenter, MainActivity's navigator and
            // createMessageModule all read it, each casting the value to a different type.
            this.presenterProvider = b_2.c(FirebaseAnalyticsTrackerFactory.create(this.storeProvider, this.businessComponentProvider));
            // repositoryProvider and networkHelperProvider are used straight from their factories
            // without b_2.c, and serve as inputs to sessionStoreProvider and syncProvider.
            this.repositoryProvider = RepositoryFactory.create(this.appContextProvider);
            this.sessionStoreProvider = b_2.c(AssetDataSourceProvider.create(this.repositoryProvider));
            this.networkHelperProvider = NetworkHelperFactory.create(this.appContextProvider);
            this.syncProvider = b_2.c(NotificationHelperFactory.create(this.appContextProvider, this.networkHelperProvider));
            this.searchProvider = b_2.c(LogoutNavigatorFactory.create(this.appContextProvider));
        }

        /**
         * Sets five LoginInitializer dependencies. The logout navigator comes from the shared
         * searchProvider, while both analytics listeners are created anew by createPresenterModule
         * and createMessageModule on each injection.
         */
        private LoginInitializer injectGlobalDelegate(LoginInitializer instance) {
            LoginInitializerInjector.setLoginInteractor(instance, e_2.c(this.businessComponent.getEventFilter()));
            LoginInitializerInjector.setLogoutInteractor(instance, e_2.c(this.businessComponent.getHttpConfig()));
            LoginInitializerInjector.setAppLogoutListener(instance, (LogoutNavigator) this.searchProvider.get());
            LoginInitializerInjector.setAnalyticsLoginListener(instance, createPresenterModule());
            LoginInitializerInjector.setAnalyticsProcessListener(instance, createMessageModule());
            return instance;
        }

        /**
         * The emoji theme set here is the same sessionStoreProvider value that getPresenceStore
         * returns.
         */
        private ChatApplication injectApplication2(ChatApplication instance) {
            ApplicationInjector.setIoExecutor(instance, e_2.c(this.businessComponent.getIoExecutor()));
            ApplicationInjector.setEmojiTheme(instance, (EmojiTheme) this.sessionStoreProvider.get());
            ChatApplicationBinder.setComponent(instance, (LogoutNotifier) this.syncProvider.get());
            return instance;
        }

        private ChatAvatarView injectAvatarView2(ChatAvatarView instance) {
            // The avatar view receives the same avatarLoaderProvider value that getAvatarLoader
            // returns.
            ChatAvatarViewBinder.bindAvatar(instance, (ImageLoader) this.avatarLoaderProvider.get());
            return instance;
        }

        private ChatLauncherActivity injectLauncherActivity2(ChatLauncherActivity instance) {
            // Each injection gets a new HomeAccessPresenter from createLauncherHelper.
            LauncherBinder.setLauncherComponent(instance, createLauncherHelper());
            return instance;
        }

        private ChatPushNotificationService injectPushService2(ChatPushNotificationService instance) {
            ChatPushServiceInjector.injectPushHandler(instance, e_2.c(this.businessComponent.getWorkspaceStore()));
            return instance;
        }

        private LoginActivity injectLoginActivity2(LoginActivity instance) {
            // Each injection gets a new NetworkErrorViewModel from createLoginHelper.
            LoginInjector.injectPresenter(instance, createLoginHelper());
            return instance;
        }

        private LogoutJobIntentService injectLogoutService2(LogoutJobIntentService instance) {
            // getHttpConfig also supplies getApiService and the logout interactor in
            // injectGlobalDelegate.
            LogoutJobIntentServiceInjector.injectDependency(instance, e_2.c(this.businessComponent.getHttpConfig()));
            return instance;
        }

        private MainActivity injectMainActivity2(MainActivity instance) {
            // Only the navigator is shared; the tab controller, session helper and drawer helper
            // are built fresh by create* helpers for every MainActivity injected.
            MainActivityFieldSetter.setNavigator(instance, (ConversationsNavigator) this.presenterProvider.get());
            MainActivityFieldSetter.setTabController(instance, createMessageFormatter());
            MainActivityFieldSetter.setSessionHelper(instance, createMainHelper());
            MainActivityFieldSetter.setDrawerHelper(instance, createMainModule());
            return instance;
        }

        private RefreshNotificationsIntentService injectRefreshService2(RefreshNotificationsIntentService instance) {
            // The same task queue source also feeds getNotificationHelper and
            // createMessageFormatter.
            RefreshNotificationsServiceInjector.injectSession(instance, e_2.c(this.businessComponent.getTaskQueue()));
            return instance;
        }

        @Override
        public EmojiTheme getPresenceStore() {
            return (EmojiTheme) this.sessionStoreProvider.get();
        }

        @Override
        public void injectAvatarView(ChatAvatarView chatAvatarView) {
            injectAvatarView2(chatAvatarView);
        }

        @Override
        public void injectRefreshService(RefreshNotificationsIntentService refreshNotificationsIntentService) {
            injectRefreshService2(refreshNotificationsIntentService);
        }

        /**
         * Getters of this kind pass the ProfileComponent's result through e_2.c and keep nothing,
         * so each call queries the ProfileComponent again.
         */
        @Override
        public ConnectivityMonitor getPreferences() {
            return e_2.c(this.businessComponent.getPreferences());
        }

        @Override
        public Executor getIoExecutor() {
            return e_2.c(this.businessComponent.getIoExecutor());
        }

        @Override
        public void injectApplication(ChatApplication chatApplication) {
            injectApplication2(chatApplication);
        }

        /**
         * Returns a new AnalyticsSessionReset on every call, so each LoginInitializer injected
         * gets its own instance.
         */
        AnalyticsSessionReset createPresenterModule() {
            return new AnalyticsSessionReset(e_2.c(this.businessComponent.getUserPrefs()));
        }

        @Override
        public SessionInfo getNotificationHelper() {
            return e_2.c(this.businessComponent.getTaskQueue());
        }

        @Override
        public void inject(LogoutJobIntentService logoutJobIntentService) {
            injectLogoutService2(logoutJobIntentService);
        }

        AnalyticsProcessListener createMessageModule() {
            // Casts the shared presenterProvider value to AnalyticsTracker, the same object that
            // MainActivity receives as its navigator.
            return new AnalyticsProcessListener(e_2.c(this.businessComponent.getUserPrefs()), (AnalyticsTracker) this.presenterProvider.get());
        }

        @Override
        public Handler getMainHandler() {
            return e_2.c(this.businessComponent.getMainHandler());
        }

        /**
         * Used only as MainActivity's tab controller; it is built from the task queue.
         */
        DeepLinkHandler createMessageFormatter() {
            return new DeepLinkHandler(e_2.c(this.businessComponent.getTaskQueue()));
        }

        @Override
        public Attachable getApiService() {
            return e_2.c(this.businessComponent.getHttpConfig());
        }

        /**
         * Used for the launcher activity; createMainHelper also reads getChatSettings, so both
         * presenters get their chat settings from the same source.
         */
        HomeAccessPresenter createLauncherHelper() {
            return new HomeAccessPresenter(e_2.c(this.businessComponent.getRepository()), e_2.c(this.businessComponent.getChatSettings()));
        }

        /**
         * Reads the same event filter that injectGlobalDelegate passes as the login interactor.
         */
        NetworkErrorViewModel createLoginHelper() {
            return new NetworkErrorViewModel(e_2.c(this.businessComponent.getEventFilter()), e_2.c(this.businessComponent.getPreferences()));
        }

        @Override
        public Executor getBackgroundExecutor() {
            return e_2.c(this.businessComponent.getBackgroundExecutor());
        }

        @Override
        public void inject(ChatLauncherActivity chatLauncherActivity) {
            injectLauncherActivity2(chatLauncherActivity);
        }

        @Override
        public ImageLoader getAvatarLoader() {
            return (ImageLoader) this.avatarLoaderProvider.get();
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            injectMainActivity2(mainActivity);
        }

        @Override
        public void injectPushService(ChatPushNotificationService chatPushNotificationService) {
            injectPushService2(chatPushNotificationService);
        }

        @Override
        public ConversationsNavigator getChatPresenter() {
            return (ConversationsNavigator) this.presenterProvider.get();
        }

        /**
         * The only entry point for LoginInitializer. It is declared on ChatSubcomponent, not
         * ChatInjector, so callers need the subcomponent type.
         */
        @Override
        public void injectDelegate(LoginInitializer loginInitializer) {
            injectGlobalDelegate(loginInitializer);
        }

        @Override
        public void inject(LoginActivity loginActivity) {
            injectLoginActivity2(loginActivity);
        }

        @Override
        public DelayedActionsHandler getRepository() {
            return e_2.c(this.businessComponent.getRepository());
        }

        HomePresenter createMainHelper() {
            return new HomePresenter(e_2.c(this.businessComponent.getFileCache()), e_2.c(this.businessComponent.getChatSettings()));
        }

        /**
         * Used only as MainActivity's drawer helper; it is built from the profile repository.
         */
        PushNotificationsPresenter createMainModule() {
            return new PushNotificationsPresenter(e_2.c(this.businessComponent.getProfileRepository()));
        }

        @Override
        public ExecutorService getExecutorService() {
            return e_2.c(this.businessComponent.getExecutorService());
        }

        // Supplies the sync queue from the business component on each request.
        private static final class ChatDependencyProvider implements f_2 {

            /**
             * The same ProfileComponent as the enclosing graph. The class is static, so it holds
             * no reference to ChatSubcomponentImpl itself.
             */
            private final ProfileComponent businessComponent;

            ChatDependencyProvider(ProfileComponent businessComponent) {
                this.businessComponent = businessComponent;
            }

            @Override
            public SyncQueue get() {
                return e_2.c(this.businessComponent.getSyncQueue());
            }
        }
    }
}
