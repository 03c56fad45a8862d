/*
 * Provider that reads a Context from its injected provider on each get call and returns the
 * platform AccountManager for it, obtained through AppModule and passed through e_2.d.
 */
package app.di7;

import android.accounts.AccountManager;
import android.content.Context;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class AccountManagerFactory implements c_2 {

    private final f_2 provider;

    public AccountManagerFactory(f_2 context) {
        this.provider = context;
    }

    public static AccountManager provideAccountManager(Context context) {
        return (AccountManager) e_2.d(AppModule.INSTANCE.provideAccountManager(context));
    }

    public static AccountManagerFactory create(f_2 context) {
        return new AccountManagerFactory(context);
    }

    @Override
    public AccountManager get() {
        return provideAccountManager((Context) this.provider.get());
    }
}
