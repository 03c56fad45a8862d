/*
 * Stateless provider that returns AppModule's AccountKeyImpl singleton, passed through e_2.d.
 * create returns the one Holder instance, built when Holder is first loaded.
 */
package app.di7;

import accountkey.AccountKey;

import pe.c_2;
import pe.e_2;

public final class AccountLogoutFactory implements c_2 {

    public static AccountKey provideAccountLogoutListener() {
        return (AccountKey) e_2.d(AppModule.INSTANCE.provideAccountLogoutListener());
    }

    public static AccountLogoutFactory create() {
        return AccountLogoutFactory.Holder.INSTANCE;
    }

    @Override
    public AccountKey get() {
        return provideAccountLogoutListener();
    }

    private abstract static class Holder {

        static final AccountLogoutFactory INSTANCE = new AccountLogoutFactory();
    }
}
