/*
 * Provider that reads a ChatAccountConverter from its injected provider on each get call and
 * returns that same object as an AccountMapper, through AppModule and e_2.d.
 */
package app.di7;

import login.AccountMapper;

import account2.ChatAccountConverter;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class ConverterFactory implements c_2 {

    private final f_2 provider;

    public ConverterFactory(f_2 provider) {
        this.provider = provider;
    }

    public static AccountMapper provideConverter(ChatAccountConverter converter) {
        return (AccountMapper) e_2.d(AppModule.INSTANCE.provideConverter(converter));
    }

    public static ConverterFactory create(f_2 provider) {
        return new ConverterFactory(provider);
    }

    @Override
    public AccountMapper get() {
        return provideConverter((ChatAccountConverter) this.provider.get());
    }
}
