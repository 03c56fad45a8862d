/*
 * Stateless provider that returns AppModule's fixed account type string "com.zalvalin.account".
 * create returns the single Holder instance.
 */
package app.di7;

import pe.c_2;
import pe.e_2;

public final class AccountTypeFactory implements c_2 {

    public static String provideAccountType() {
        return (String) e_2.d(AppModule.INSTANCE.provideAccountType());
    }

    public static AccountTypeFactory create() {
        return AccountTypeFactory.Holder.INSTANCE;
    }

    @Override
    public String get() {
        return provideAccountType();
    }

    private abstract static class Holder {

        static final AccountTypeFactory INSTANCE = new AccountTypeFactory();
    }
}
