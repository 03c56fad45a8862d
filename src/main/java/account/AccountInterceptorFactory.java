/*
 * Builds TeamworkAccountCache objects from an account type, an AccountManager and an
 * AccountMapper. The three inputs are held as providers and read only when get() runs, so each
 * get() asks every provider once and returns a new cache. newInstance builds a cache directly from
 * values already in hand, and create is a static form of the constructor.
 */
package account;

import android.accounts.AccountManager;

import login.AccountMapper;

import pe.c_2;
import pe.f_2;

/**
 * Each get() builds a TeamworkAccountCache over the accounts of the provided type.
 */
public final class AccountInterceptorFactory implements c_2 {

    private final f_2 accountTypeProvider;

    private final f_2 accountManagerProvider;

    private final f_2 accountMapperProvider;

    public AccountInterceptorFactory(f_2 accountTypeProvider, f_2 accountManagerProvider, f_2 accountMapperProvider) {
        this.accountTypeProvider = accountTypeProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.accountMapperProvider = accountMapperProvider;
    }

    public static AccountInterceptorFactory create(f_2 accountTypeProvider, f_2 accountManagerProvider, f_2 accountMapperProvider) {
        return new AccountInterceptorFactory(accountTypeProvider, accountManagerProvider, accountMapperProvider);
    }

    public static TeamworkAccountCache newInstance(String accountType, AccountManager accountManager, AccountMapper accountMapper) {
        return new TeamworkAccountCache(accountType, accountManager, accountMapper);
    }

    @Override
    public TeamworkAccountCache get() {
        // The casts throw ClassCastException if a provider returns a value of another type, and
        // the cast order must match the constructor's parameter order: account type, manager,
        // mapper.
        return newInstance((String) accountTypeProvider.get(), (AccountManager) accountManagerProvider.get(),
                (AccountMapper) accountMapperProvider.get());
    }
}
