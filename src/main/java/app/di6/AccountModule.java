/*
 * Holds account-level bindings: the current account key, an OkHttpClient.Builder step that adds a
 * StagingInterceptor when chat network logging is on, and the binding of AccountPrefs as
 * AccountInfo.
 */
package app.di6;

import okhttp3.OkHttpClient;

import account.AccountInfo;

import com.zalvalin.chat.data.api.network.ChatNetworkConfigurator;

import app.account2.AccountPrefs;

import app.account.session.ActiveAccountRepository;

import app.staging.StagingInterceptor;

public final class AccountModule {
    public static final AccountModule INSTANCE = new AccountModule();

    private AccountModule() {
    }

    public final String provideAccountKey(ActiveAccountRepository accountRepo) {
        gf.l_2.e(accountRepo, "accountRepo");
        String accountKey = accountRepo.getAccountKey();
        gf.l_2.b(accountKey);
        return accountKey;
    }

    /**
     * Adds the StagingInterceptor only while ChatNetworkConfigurator reports logging enabled.
     * Otherwise the builder comes back unchanged, so callers can chain it either way.
     */
    public final OkHttpClient.Builder addInterceptors(OkHttpClient.Builder builder) {
        gf.l_2.e(builder, "<this>");
        if (ChatNetworkConfigurator.INSTANCE.isLoggingEnabled()) {
            builder.addInterceptor(new StagingInterceptor());
        }
        return builder;
    }

    /**
     * Returns the same AccountPrefs object typed as AccountInfo, without wrapping it.
     */
    public final AccountInfo provideRepository(AccountPrefs repository) {
        gf.l_2.e(repository, "repository");
        return repository;
    }
}
