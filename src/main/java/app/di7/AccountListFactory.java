/*
 * Stateless provider whose get returns AppModule's protected account key list, passed through
 * e_2.d. create returns the one Holder instance, which is built when Holder is first loaded.
 */
package app.di7;

import pe.c_2;
import pe.e_2;

import java.util.List;

public final class AccountListFactory implements c_2 {

    public static List provideAccountList() {
        return (List) e_2.d(AppModule.INSTANCE.provideAccountList());
    }

    public static AccountListFactory create() {
        return AccountListFactory.Holder.INSTANCE;
    }

    @Override
    public List get() {
        return provideAccountList();
    }

    private abstract static class Holder {

        static final AccountListFactory INSTANCE = new AccountListFactory();
    }
}
