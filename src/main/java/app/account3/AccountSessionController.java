/*
 * Manages the per-account dependency graph across its lifecycle. createComponent builds a
 * LaunchpadSubcomponent from the global ActivityComponent and publishes it in two static holders.
 * onComponentCreated then runs setUpAccount, which fills the fields from that subcomponent, binds
 * the account and registers listeners, callbacks and a view on the login, logout, push and web
 * socket objects. onComponentReleased removes those registrations and detaches. Setup reads
 * ActivityComponent.FACTORY, which GlobalSessionController.createGlobalComponent fills, and
 * release reads every field, so it relies on setup having run on this same instance.
 */
package app.account3;

import app.session3.AccountActions;

import auth.callback.AccountCallback;

import account.session.AccountDataCleaner;

import app.components.AppComponent;

import app.push3.AccountPushSubscriber;


import app.inject.ActivityComponent;
import app.inject.LaunchpadComponent;
import app.inject.LaunchpadComponentFactory;
import app.inject.LaunchpadSubcomponent;

import login.AuthorizationFailureListener;
import login.ChatInteractor;

import app.lifecycle3.Attachable;

import app.notifications.NotificationsContract;

import app.presenter.contract.PresenterContract;

import app.push.PushMessageHandler;

import graph.ComponentLifecycleListener;


import android.content.Context;

import kotlin.jvm.internal.l_2;

public final class AccountSessionController implements ComponentLifecycleListener {
    public AuthorizationFailureListener authorizationFailureListener;
    public AccountDataCleaner chatLogoutListener;
    public AccountPushSubscriber configurationListener;
    public AccountCallback dataLoginListener;
    public AccountActions dataLogoutListener;
    public ChatInteractor loginInteractor;
    public Attachable logoutInteractor;
    /**
     * Private and without a setter in AccountSessionInjector: only setUpAccount assigns it, from
     * the global component's getTeamsStore(). Both setup and release therefore null-check it
     * inline.
     */
    private AppComponent processLifecycleListener;
    public NotificationsContract pushNotificationsAccountInteractor;
    public PushMessageHandler pushNotificationsGlobalInteractor;
    public app.application.AppComponent startupDataRefreshInteractor;
    public PresenterContract teamworkWebSocket;

    @Override
    public Object createComponent(Context appContext, Object obj) {
        // The object passed in is cast to ActivityComponent, so any other type fails with
        // ClassCastException before any component is built.
        return createAccountComponent(appContext, (ActivityComponent) obj);
    }

    @Override
    public void onComponentCreated(Context appContext, Object obj) {
        // Casts to LaunchpadSubcomponent, the type createComponent returns; any other object fails
        // with ClassCastException.
        setUpAccount(appContext, (LaunchpadSubcomponent) obj);
    }

    /**
     * Returns the field once it has been assigned; while it is still null, the field's name goes
     * to l_2.s and then null is returned. Every getter below follows the same pattern.
     */
    public final AuthorizationFailureListener getAuthorizationFailureListener() {
        AuthorizationFailureListener authorizationFailureListener = this.authorizationFailureListener;
        if (authorizationFailureListener != null) {
            return authorizationFailureListener;
        }
        l_2.s("authorizationFailureListener");
        return null;
    }

    public final AccountDataCleaner getChatLogoutListener() {
        AccountDataCleaner accountDataCleaner = this.chatLogoutListener;
        if (accountDataCleaner != null) {
            return accountDataCleaner;
        }
        l_2.s("chatLogoutListener");
        return null;
    }

    public final AccountPushSubscriber getConfigurationListener() {
        AccountPushSubscriber accountPushSubscriber = this.configurationListener;
        if (accountPushSubscriber != null) {
            return accountPushSubscriber;
        }
        l_2.s("configurationListener");
        return null;
    }

    public final AccountCallback getDataLoginListener() {
        AccountCallback accountCallback = this.dataLoginListener;
        if (accountCallback != null) {
            return accountCallback;
        }
        l_2.s("dataLoginListener");
        return null;
    }

    public final AccountActions getDataLogoutListener() {
        AccountActions accountActions = this.dataLogoutListener;
        if (accountActions != null) {
            return accountActions;
        }
        l_2.s("dataLogoutListener");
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

    public final Attachable getLogoutInteractor() {
        Attachable attachable = this.logoutInteractor;
        if (attachable != null) {
            return attachable;
        }
        l_2.s("logoutInteractor");
        return null;
    }

    public final NotificationsContract getPushNotificationsAccountInteractor() {
        NotificationsContract notificationsContract = this.pushNotificationsAccountInteractor;
        if (notificationsContract != null) {
            return notificationsContract;
        }
        l_2.s("pushNotificationsAccountInteractor");
        return null;
    }

    public final PushMessageHandler getPushNotificationsGlobalInteractor() {
        PushMessageHandler pushMessageHandler = this.pushNotificationsGlobalInteractor;
        if (pushMessageHandler != null) {
            return pushMessageHandler;
        }
        l_2.s("pushNotificationsGlobalInteractor");
        return null;
    }

    public final app.application.AppComponent getStartupDataRefreshInteractor() {
        app.application.AppComponent startupDataRefreshInteractor = this.startupDataRefreshInteractor;
        if (startupDataRefreshInteractor != null) {
            return startupDataRefreshInteractor;
        }
        l_2.s("startupDataRefreshInteractor");
        return null;
    }

    public final PresenterContract getTeamworkWebSocket() {
        PresenterContract presenterContract = this.teamworkWebSocket;
        if (presenterContract != null) {
            return presenterContract;
        }
        l_2.s("teamworkWebSocket");
        return null;
    }

    @Override
    public void onComponentReleased(Context appContext) {
        l_2.e(appContext, "appContext");
        // Each call undoes the matching call in setUpAccount, in reverse order: the login
        // listeners and the logout callbacks are removed.
        getLoginInteractor().removeInteractor(getStartupDataRefreshInteractor());
        getLoginInteractor().removeListener(getConfigurationListener());
        getLoginInteractor().removeListener(getDataLoginListener());
        getLogoutInteractor().removeCallback(getChatLogoutListener());
        getLogoutInteractor().removeCallback(getStartupDataRefreshInteractor());
        getLogoutInteractor().removeCallback(getConfigurationListener());
        getLogoutInteractor().removeCallback(getDataLogoutListener());
        getPushNotificationsGlobalInteractor().unregisterListener(getPushNotificationsAccountInteractor());
        AppComponent appComponent = this.processLifecycleListener;
        if (appComponent == null) {
            l_2.s("processLifecycleListener");
            appComponent = null;
        }
        appComponent.onDetach(appContext);
        getTeamworkWebSocket().attachView(null);
    }

    public LaunchpadSubcomponent createAccountComponent(Context appContext, ActivityComponent globalComponent) {
        l_2.e(appContext, "appContext");
        l_2.e(globalComponent, "globalComponent");
        // The account component is built from the app context, the given global component and the
        // value held in app.di2.AppComponent.DEFAULT_SCOPE; the cast requires that holder to
        // contain an app.di2.AppComponent.
        LaunchpadSubcomponent accountComponent = LaunchpadComponentFactory.factory().create(appContext, globalComponent, (app.di2.AppComponent) app.di2.AppComponent.DEFAULT_SCOPE.get());
        // Stores the new component in both static holders before returning it, so other code can
        // reach it without a reference to this controller.
        LaunchpadComponent.INSTANCE.set(accountComponent);
        LaunchpadSubcomponent.Companion.set(accountComponent);
        return accountComponent;
    }

    public void setUpAccount(Context appContext, LaunchpadSubcomponent accountComponent) {
        l_2.e(appContext, "appContext");
        l_2.e(accountComponent, "accountComponent");
        // Taken from the global component stored in ActivityComponent.FACTORY, not from
        // accountComponent; that holder must already contain an ActivityComponent or the cast
        // fails.
        this.processLifecycleListener = ((ActivityComponent) ActivityComponent.FACTORY.get()).getTeamsStore();
        // Every getter read below needs a non-null field, and this call on the account component
        // is the only step that comes before those reads.
        accountComponent.injectMainActivity(this);
        AppComponent appComponent = this.processLifecycleListener;
        if (appComponent == null) {
            l_2.s("processLifecycleListener");
            appComponent = null;
        }
        // Binds the account component to the AppComponent before any listener is registered;
        // release calls onDetach on the same object.
        appComponent.bindAccount(appContext, accountComponent);
        // configurationListener and startupDataRefreshInteractor each appear twice below, once on
        // the login side and once on the logout side, so release must remove both registrations of
        // each.
        getLoginInteractor().addListener(getDataLoginListener());
        getLoginInteractor().addListener(getConfigurationListener());
        getLoginInteractor().addInteractor(getStartupDataRefreshInteractor());
        getLogoutInteractor().addCallback(getDataLogoutListener());
        getLogoutInteractor().addCallback(getConfigurationListener());
        getLogoutInteractor().addCallback(getStartupDataRefreshInteractor());
        getLogoutInteractor().addCallback(getChatLogoutListener());
        // Connects the account-level notifications contract to the global push handler; release
        // unregisters it from the same handler.
        getPushNotificationsGlobalInteractor().registerListener(getPushNotificationsAccountInteractor());
        // Last step of setup: the authorization failure listener becomes the web socket contract's
        // view, and release resets that view to null.
        getTeamworkWebSocket().attachView(getAuthorizationFailureListener());
    }
}
