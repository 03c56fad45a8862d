/*
 * Provider that reads an Executor from its injected provider and returns an
 * UnauthorizedInterceptor wrapped around it. HttpModule builds a new interceptor each time,
 * through the method named provideExecutor.
 */
package app.di7;

import app.auth.UnauthorizedInterceptor;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import java.util.concurrent.Executor;

public final class AuthenticatorFactory implements c_2 {

    private final f_2 provider;

    public AuthenticatorFactory(f_2 executor) {
        this.provider = executor;
    }

    public static UnauthorizedInterceptor provideAuthenticator(Executor executor) {
        return (UnauthorizedInterceptor) e_2.d(HttpModule.INSTANCE.provideExecutor(executor));
    }

    public static AuthenticatorFactory create(f_2 executor) {
        return new AuthenticatorFactory(executor);
    }

    @Override
    public UnauthorizedInterceptor get() {
        return provideAuthenticator((Executor) this.provider.get());
    }
}
