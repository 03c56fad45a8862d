/*
 * Provider that turns the Context from its injected provider into a CryptoCipher. Each get asks
 * AppModule, which constructs a new PrefsKeystoreCipher for that context on every call.
 */
package app.di7;

import android.content.Context;

import crypto.CryptoCipher;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class AccountLocatorFactory implements c_2 {

    private final f_2 provider;

    public AccountLocatorFactory(f_2 provider) {
        this.provider = provider;
    }

    public static AccountLocatorFactory create(f_2 context) {
        return new AccountLocatorFactory(context);
    }

    public static CryptoCipher provideAccountLocator(Context context) {
        return (CryptoCipher) e_2.d(AppModule.INSTANCE.provideAccountLocator(context));
    }

    @Override
    public CryptoCipher get() {
        return provideAccountLocator((Context) this.provider.get());
    }
}
