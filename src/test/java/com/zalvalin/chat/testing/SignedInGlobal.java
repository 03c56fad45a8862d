package com.zalvalin.chat.testing;

import android.accounts.Account;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.account.session.ActiveAccountRepository;
import app.di5.ChatNotificationComponent;
import app.startup2.GlobalComponentInitializer;

import java.lang.reflect.Proxy;

/**
 * The app's global component as the program builds it (WorkManager set up first), with the given
 * account as the one the account store reports signed in.
 */
public final class SignedInGlobal {
    private SignedInGlobal() {
    }

    public static ChatNotificationComponent create(Context app, ActiveAccountRepository account) {
        ChatNotificationComponent global = global(app);
        return (ChatNotificationComponent) Proxy.newProxyInstance(
                ChatNotificationComponent.class.getClassLoader(), new Class<?>[]{ChatNotificationComponent.class},
                (proxy, method, args) -> method.getName().equals("getActiveAccountRepository") ? account : method.invoke(global, args));
    }

    /** The global component alone, as the app builds it at start (WorkManager set up first). */
    public static ChatNotificationComponent global(Context app) {
        try {
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        return new GlobalComponentInitializer().createGlobalComponent(app);
    }

    /** A signed-in account with this e-mail whose key (the name of its database) is accountKey. */
    public static ActiveAccountRepository account(String email, String accountKey) {
        return new ActiveAccountRepository() {
            final Account account = new Account(email, "com.zalvalin.account");
            @Override public Account getActiveAndroidAccount() { return account; }
            @Override public String getActiveAccountKey() { return accountKey; }
            @Override public boolean isAuthenticated() { return true; }
            @Override public String readActiveAccountKey() { return accountKey; }
        };
    }
}
