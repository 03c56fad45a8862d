/*
 * Writes each injectable field of an AccountSessionController through one static setter per field.
 * The setters do no checks, so a null passes straight into the field and only shows up later when
 * the controller's getter for it runs. Every field that setUpAccount reads must be written before
 * that method reaches its getters. The private processLifecycleListener has no setter here;
 * setUpAccount assigns it itself.
 */
package app.account3;

import login.AuthorizationFailureListener;
import login.ChatInteractor;

import account.session.AccountDataCleaner;

import app.lifecycle3.Attachable;

import app.notifications.NotificationsContract;

import app.presenter.contract.PresenterContract;

import app.push.PushMessageHandler;

import app.push3.AccountPushSubscriber;

import app.session3.AccountActions;

import auth.callback.AccountCallback;


public abstract class AccountSessionInjector {
    /**
     * The listener set here becomes the web socket contract's view in setUpAccount and is replaced
     * by null on release.
     */
    public static void setAuthorizationFailureListener(AccountSessionController instance, AuthorizationFailureListener field) {
        instance.authorizationFailureListener = field;
    }

    public static void setChatLogoutListener(AccountSessionController instance, AccountDataCleaner field) {
        instance.chatLogoutListener = field;
    }

    public static void setConfigurationListener(AccountSessionController instance, AccountPushSubscriber field) {
        instance.configurationListener = field;
    }

    public static void setDataLoginListener(AccountSessionController instance, AccountCallback field) {
        instance.dataLoginListener = field;
    }

    public static void setDataLogoutListener(AccountSessionController instance, AccountActions field) {
        instance.dataLogoutListener = field;
    }

    /**
     * setUpAccount adds two listeners and one interactor to this object, and release removes them
     * from whatever object the field then holds, so replacing it between the two leaves the first
     * object's registrations in place.
     */
    public static void setLoginInteractor(AccountSessionController instance, ChatInteractor field) {
        instance.loginInteractor = field;
    }

    /**
     * Setup adds the account's logout callbacks to this object and release removes them, so it
     * must be set before either runs.
     */
    public static void setLogoutInteractor(AccountSessionController instance, Attachable field) {
        instance.logoutInteractor = field;
    }

    public static void setPushNotificationsAccountInteractor(AccountSessionController instance, NotificationsContract field) {
        instance.pushNotificationsAccountInteractor = field;
    }

    public static void setPushNotificationsGlobalInteractor(AccountSessionController instance, PushMessageHandler field) {
        instance.pushNotificationsGlobalInteractor = field;
    }

    public static void setStartupDataRefreshInteractor(AccountSessionController instance, app.application.AppComponent field) {
        instance.startupDataRefreshInteractor = field;
    }

    public static void setTeamworkWebSocket(AccountSessionController instance, PresenterContract field) {
        instance.teamworkWebSocket = field;
    }
}
