/*
 * Drives app startup and account login and logout. initLogging fixes the startup order: subclass
 * dependencies, account component restore, afterInit, a version change check on the remote config,
 * session restore and then onStartupComplete. showMessage and showError take an account key and
 * run the login and logout sequences around the account component's onInit and onTerminate, with
 * subclass hooks before and after. The emoji theme and I/O executor must be set before initAll,
 * which loads emojis on that executor. Memory callbacks are forwarded to the teams store.
 */
package app.application;

import app.inject.ActivityComponent;
import app.inject.LaunchpadApplicationDelegate;
import app.inject.LaunchpadComponent;
import app.inject.LaunchpadSubcomponent;
import app.inject.ProfileComponent;
import app.inject.TextListener;

import authenticator.ActivityConfig;

import app.provider.OnboardingUpdateRunner;

import app.startup.VersionTracker;

import component.AppLifecycle;

import emoji.EmojiTheme;

import errors.ErrorLogger;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import concurrency.ConcurrentMapUtils;

import app.logging.FilteringLogTree;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.l_2;

import java.util.concurrent.Executor;

public abstract class BaseApplication extends app.startup.BaseApplication implements TextListener {
    public EmojiTheme emojiTheme;
    public Executor ioExecutor;
    /**
     * The lambda builds a LaunchpadApplicationDelegate from createConfig, and getAccountComponent
     * reads it through getValue and casts it to AppLifecycle.
     */
    private final Re.g_2 lazyAccountComponent = Re.h_2.b(() -> buildAccountComponent(this));

    /**
     * Runs the login sequence only when the analytics tracker still reports an account key. A null
     * key means nothing is called and the app starts logged out.
     */
    private void restoreSession() {
        final String lastActiveAccount = currentAccountKey();

        if (lastActiveAccount != null) {
            showMessage(lastActiveAccount);
        }
    }

    /**
     * onRestore runs on the account component before the ActivityComponent is returned, so
     * afterInit receives a component whose account state has already been restored.
     */
    private ActivityComponent createAppComponent() {
        getAccountComponent().onRestore(this);
        return getAppComponent();
    }

    /**
     * getIoExecutor and getEmojiTheme are called right away, so both injected fields must be set
     * before initAll runs.
     */
    private void scheduleEmojiInit() {
        getIoExecutor().execute(() -> getEmojiTheme().load());
    }

    private static LaunchpadApplicationDelegate buildAccountComponent(final BaseApplication application) {
        return new LaunchpadApplicationDelegate(application.createConfig());
    }

    private String currentAccountKey() {
        return this.getAppComponent().getAnalyticsTracker().getAccountKey();
    }

    private OnboardingUpdateRunner getPreferencesStore() {
        return this.getAppComponent().getRemoteConfig();
    }

    private AppLifecycle getAccountComponent() {
        return (AppLifecycle) lazyAccountComponent.getValue();
    }

    private LaunchpadSubcomponent getGlobalComponent() {
        return LaunchpadSubcomponent.Companion.getInstance();
    }

    private ActivityComponent getAppComponent() {
        return ActivityComponent.Companion.get();
    }

    protected abstract void afterInit(final ProfileComponent appComponent);

    protected abstract void initDependencies();

    protected abstract void onStartupComplete();

    protected abstract void onAccountReady(final LaunchpadComponent globalComponent);

    protected abstract void onAfterLogout();

    protected abstract void onLogout();

    protected abstract void onBeforeLogin();

    protected abstract ActivityConfig createConfig();

    public void onConfigure() {
    }

    /**
     * Login sequence, in order: onBeforeLogin, the account component's onInit, then onAccountReady
     * with the global LaunchpadSubcomponent instance.
     */
    @Override
    public void showMessage(final String s) {
        l_2.e(s, "accountKey");
        onBeforeLogin();
        getAccountComponent().onInit(this);
        onAccountReady(getGlobalComponent());
    }

    /**
     * Logout mirrors login: onLogout, the account component's onTerminate, then onAfterLogout.
     */
    @Override
    public void showError(final String s) {
        l_2.e(s, "accountKey");
        onLogout();
        getAccountComponent().onTerminate(this);
        onAfterLogout();
    }

    @Override
    protected void clearMemoryCaches() {
    }

    /**
     * With an account key present, the session store from the global component tracks versions.
     * Without one, the remote config store does.
     */
    @Override
    public VersionTracker createVersionTracker() {
        if (currentAccountKey() != null) {
            return getGlobalComponent().getSessionStore();
        }
        return getPreferencesStore();
    }

    @Override
    protected final void initNetwork() {
    }

    @Override
    protected void initAll() {
        scheduleEmojiInit();
        super.initAll();
    }

    /**
     * FilteringLogTree is always planted, but the extra wh.a_2.a_3 tree only in strict mode. Crash
     * collection is switched on, RxJava's global error handler is set and map strict mode follows
     * the same flag, all before super runs.
     */
    @Override
    protected void initStrictMode() {
        wh.a_2.b_2 logger = wh.a_2.a;
        logger.w(new FilteringLogTree());
        if (isStrictModeEnabled()) {
            logger.w(new wh.a_2.a_3());
        }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        RxJavaPlugins.setErrorHandler(new ErrorLogger.Handler());

        ConcurrentMapUtils.setStrictMode(isStrictModeEnabled());

        super.initStrictMode();
    }

    /**
     * Order matters: dependencies must exist before createAppComponent, and the version check runs
     * before restoreSession, so an account is logged back in only after the check.
     */
    @Override
    protected void initLogging() {
        initDependencies();

        final ActivityComponent appComponent = this.createAppComponent();
        this.afterInit(appComponent);
        this.getPreferencesStore().checkVersionChange();
        this.restoreSession();
        this.onStartupComplete();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.getAppComponent().getTeamsStore().onLowMemory();
    }

    /**
     * The trim level is passed through unchanged after the superclass handles it.
     */
    @Override
    public void onTrimMemory(final int n) {
        super.onTrimMemory(n);
        this.getAppComponent().getTeamsStore().onTrimMemory(n);
    }

    /**
     * When the field was never injected, l_2.s is called with the field name and null is returned.
     */
    public final EmojiTheme getEmojiTheme() {
        EmojiTheme emojis = emojiTheme;
        if (emojis != null) {
            return emojis;
        }
        l_2.s("emojiTheme");
        return null;
    }

    public final Executor getIoExecutor() {
        Executor io = ioExecutor;
        if (io != null) {
            return io;
        }
        l_2.s("ioExecutor");
        return null;
    }
}
