/*
 * Writes each injectable field of a GlobalSessionController through one static setter per field.
 * The setters do no checks, so a null is stored as given and only shows up when the matching
 * getter runs. All fields that attachGlobalComponent reads must be written before that method
 * reaches its getters. launchpadModule has no setter; only the constructor sets it.
 */
package app.account3;

import app.lifecycle3.Attachable;

import account.update.AccountUpdateCallback;

import app.logout2.RemoveAccountInteractor;

import app.auth.accounts.AccountCleaner;

import app.components.AppComponent;

import login.AuthorizationFailureListener;
import login.ChatInteractor;

import login.AccountListener;

import callbacks3.SubscriptionErrorNotifier;

import di.factory.NotificationsLoginListener;

public abstract class GlobalSessionInjector {
    public static void setAppLoginFlowAuthenticator(GlobalSessionController instance, AccountListener field) {
        instance.appLoginFlowAuthenticator = field;
    }

    /**
     * The listener set here is handed to both the login flow authenticator and the subscription
     * error notifier during attachGlobalComponent.
     */
    public static void setAuthorizationFailureListener(GlobalSessionController instance, AuthorizationFailureListener field) {
        instance.authorizationFailureListener = field;
    }

    public static void setLoginInteractor(GlobalSessionController instance, ChatInteractor field) {
        instance.loginInteractor = field;
    }

    public static void setLogoutInteractor(GlobalSessionController instance, Attachable field) {
        instance.logoutInteractor = field;
    }

    public static void setNotificationsLoginListener(GlobalSessionController instance, NotificationsLoginListener field) {
        instance.notificationsLoginListener = field;
    }

    public static void setOnboardingLoginListener(GlobalSessionController instance, AccountUpdateCallback field) {
        instance.onboardingLoginListener = field;
    }

    /**
     * Added as an observer of the process lifecycle in attachGlobalComponent, so it must be set
     * before that method runs.
     */
    public static void setProcessLifecycleListener(GlobalSessionController instance, AppComponent field) {
        instance.processLifecycleListener = field;
    }

    public static void setRemoveAccountInteractor(GlobalSessionController instance, RemoveAccountInteractor field) {
        instance.removeAccountInteractor = field;
    }

    public static void setSubscriptionErrorNotifier(GlobalSessionController instance, SubscriptionErrorNotifier field) {
        instance.subscriptionErrorNotifier = field;
    }

    public static void setValidateAccountsInteractor(GlobalSessionController instance, AccountCleaner field) {
        instance.validateAccountsInteractor = field;
    }
}
