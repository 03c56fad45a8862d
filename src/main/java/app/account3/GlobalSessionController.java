/*
 * Builds the application-wide ActivityComponent and wires the global login setup onto it.
 * createGlobalComponent constructs the component and stores it in ActivityComponent.FACTORY, where
 * AccountSessionController.setUpAccount later reads it. onComponentCreated passes the created
 * component to attachGlobalComponent, which injects this object and then, in order, runs account
 * removal and validation, routes authorization failures, observes the process lifecycle and adds
 * two login listeners. Each getter returns its field when set; otherwise the field's name goes to
 * l_2.s and null is returned.
 */
package app.account3;

import app.di2.DefaultComponent;

import app.components.AppComponent;

import app.inject.ActivityComponent;
import app.inject.ComponentFactories;

import app.logout2.RemoveAccountInteractor;

import app.auth.accounts.AccountCleaner;

import app.lifecycle3.Attachable;

import account.update.AccountUpdateCallback;

import authenticator.ActivityConfig;

import component.ComponentProvider;

import graph.ComponentFactory;

import login.AuthorizationFailureListener;
import login.ChatInteractor;

import login.AccountListener;

import callbacks3.SubscriptionErrorNotifier;

import di.factory.NotificationsLoginListener;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import kotlin.jvm.internal.l_2;

public final class GlobalSessionController implements ComponentFactory {
    public AccountListener appLoginFlowAuthenticator;
    public AuthorizationFailureListener authorizationFailureListener;
    public ChatInteractor loginInteractor;
    public Attachable logoutInteractor;
    /**
     * Set once in the constructor and passed to every createGlobalComponent build; it is the only
     * field not written through GlobalSessionInjector.
     */
    private final ActivityConfig launchpadModule;
    public NotificationsLoginListener notificationsLoginListener;
    public AccountUpdateCallback onboardingLoginListener;
    public AppComponent processLifecycleListener;
    public RemoveAccountInteractor removeAccountInteractor;
    public SubscriptionErrorNotifier subscriptionErrorNotifier;
    public AccountCleaner validateAccountsInteractor;

    public GlobalSessionController(ActivityConfig launchpadModule) {
        l_2.e(launchpadModule, "launchpadModule");
        this.launchpadModule = launchpadModule;
    }

    public final AuthorizationFailureListener getAuthorizationFailureListener() {
        AuthorizationFailureListener authorizationFailureListener = this.authorizationFailureListener;
        if (authorizationFailureListener != null) {
            return authorizationFailureListener;
        }
        l_2.s("authorizationFailureListener");
        return null;
    }

    public final ChatInteractor getLoginInteractor() {
        ChatInteractor chatInteractor = this.loginInteractor;
        if (chatInteractor != null) {
            return chatInteractor;
        }
        l_2.s("loginInteractor");
        return null;
    }

    public final NotificationsLoginListener getNotificationsLoginListener() {
        NotificationsLoginListener notificationsLoginListener = this.notificationsLoginListener;
        if (notificationsLoginListener != null) {
            return notificationsLoginListener;
        }
        l_2.s("notificationsLoginListener");
        return null;
    }

    public final AccountUpdateCallback getOnboardingLoginListener() {
        AccountUpdateCallback accountUpdateCallback = this.onboardingLoginListener;
        if (accountUpdateCallback != null) {
            return accountUpdateCallback;
        }
        l_2.s("onboardingLoginListener");
        return null;
    }

    public final AppComponent getProcessLifecycleListener() {
        AppComponent appComponent = this.processLifecycleListener;
        if (appComponent != null) {
            return appComponent;
        }
        l_2.s("processLifecycleListener");
        return null;
    }

    public final RemoveAccountInteractor getRemoveAccountInteractor() {
        RemoveAccountInteractor removeAccountInteractor = this.removeAccountInteractor;
        if (removeAccountInteractor != null) {
            return removeAccountInteractor;
        }
        l_2.s("removeAccountInteractor");
        return null;
    }

    public final SubscriptionErrorNotifier getSubscriptionErrorNotifier() {
        SubscriptionErrorNotifier subscriptionErrorNotifier = this.subscriptionErrorNotifier;
        if (subscriptionErrorNotifier != null) {
            return subscriptionErrorNotifier;
        }
        l_2.s("subscriptionErrorNotifier");
        return null;
    }

    public final AccountCleaner getValidateAccountsInteractor() {
        AccountCleaner accountCleaner = this.validateAccountsInteractor;
        if (accountCleaner != null) {
            return accountCleaner;
        }
        l_2.s("validateAccountsInteractor");
        return null;
    }

    @Override
    public void onComponentCreated(Context appContext, Object obj) {
        // Casts to ActivityComponent, the type createGlobalComponent returns; other objects fail
        // with ClassCastException.
        attachGlobalComponent(appContext, (ActivityComponent) obj);
    }

    public void attachGlobalComponent(Context appContext, ActivityComponent globalComponent) {
        l_2.e(appContext, "appContext");
        l_2.e(globalComponent, "globalComponent");
        // Must come first: every getter below needs a non-null field, and this injection call is
        // the only step that comes before those reads.
        globalComponent.injectLaunchpad(this);
        // Removal runs before validation, and both start before the authorization and login wiring
        // that follows.
        getRemoveAccountInteractor().execute();
        getValidateAccountsInteractor().execute();
        // The same authorization failure listener goes to both the login flow authenticator and
        // the subscription error notifier.
        getAppLoginFlowAuthenticator().onResult(getAuthorizationFailureListener());
        getSubscriptionErrorNotifier().setInterceptor(getAuthorizationFailureListener());
        // Observes the lifecycle of the whole app process from ProcessLifecycleOwner, not of one
        // activity; addObserver accepts the injected AppComponent, so that type is a
        // LifecycleObserver.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(getProcessLifecycleListener());
        getLoginInteractor().addListener(getOnboardingLoginListener());
        getLoginInteractor().addListener(getNotificationsLoginListener());
    }

    @Override
    public ActivityComponent createGlobalComponent(Context appContext) {
        l_2.e(appContext, "appContext");
        // The build takes the app context, the module given to the constructor and the current
        // values of DefaultComponent.DEFAULT_COMPONENT and ComponentProvider.DEFAULT; the casts
        // require those holders to contain those types.
        ActivityComponent globalComponent = ComponentFactories.create().build(appContext, this.launchpadModule, (DefaultComponent) DefaultComponent.DEFAULT_COMPONENT.get(), (ComponentProvider) ComponentProvider.DEFAULT.get());
        // Stored before returning; AccountSessionController.setUpAccount reads this holder to get
        // the AppComponent it binds to each account.
        ActivityComponent.FACTORY.set(globalComponent);
        return globalComponent;
    }

    public final AccountListener getAppLoginFlowAuthenticator() {
        AccountListener accountListener = this.appLoginFlowAuthenticator;
        if (accountListener != null) {
            return accountListener;
        }
        l_2.s("appLoginFlowAuthenticator");
        return null;
    }
}
