/*
 * Singleton holding the account-related provide methods that the factory classes call. Some build
 * values: the platform AccountManager for a context, a new PrefsKeystoreCipher per call, and the
 * protected key list. Others return their argument unchanged, so one concrete object, such as
 * ChatAccountConverter or CombinedApi, is exposed under an interface type.
 */
package app.di7;

import api.CombinedApi;

import accountkey.AccountKey;
import accountkey.AccountKeyImpl;

import login.AccountMapper;

import account2.ChatAccountConverter;
import account2.ProtectedAccountKeys;

import app.account8.AccountSource;
import app.account8.AccountStore;

import android.accounts.AccountManager;
import android.content.Context;

import crypto.CryptoCipher;
import crypto.PrefsKeystoreCipher;

import kotlin.jvm.internal.l_2;

import app.account.session.AccountSessionApi;

import java.util.List;

public final class AppModule {

    public static final AppModule INSTANCE = new AppModule();

    private AppModule() {
    }

    public final AccountMapper provideConverter(ChatAccountConverter converter) {
        l_2.e(converter, "converter");
        return converter;
    }

    public final AccountKey provideAccountLogoutListener() {
        // Every caller gets the same shared AccountKeyImpl instance.
        return AccountKeyImpl.INSTANCE;
    }

    public final AccountManager provideAccountManager(Context context) {
        l_2.e(context, "context");
        // AccountManager.get resolves the manager through the given context.
        AccountManager accountManager = AccountManager.get(context);
        l_2.d(accountManager, "get(...)");
        return accountManager;
    }

    public final String provideAccountType() {
        return "com.zalvalin.account";
    }

    public final List provideAccountList() {
        // The list comes from ProtectedAccountKeys on each call.
        return ProtectedAccountKeys.INSTANCE.getProtectedKeys();
    }

    public final AccountSessionApi provideAccountRepository(CombinedApi repo) {
        l_2.e(repo, "repo");
        return repo;
    }

    public final CryptoCipher provideAccountLocator(Context context) {
        l_2.e(context, "context");
        // A new cipher is built on every call; nothing is cached here.
        return new PrefsKeystoreCipher(context);
    }

    public final AccountSource provideAuthRepository(AccountStore repo) {
        // AccountStore is returned unchanged, typed as AccountSource.
        l_2.e(repo, "repo");
        return repo;
    }
}
