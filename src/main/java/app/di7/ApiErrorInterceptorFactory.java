/*
 * Presents HttpModule's error interceptor as a provider. create() returns one shared factory, and
 * get() goes through the static provideErrorInterceptor, which asks HttpModule.INSTANCE for the
 * interceptor on each call.
 */
package app.di7;

import errors.ApiErrorInterceptor;

import pe.c_2;
import pe.e_2;

/**
 * Each get() builds the chat client's error interceptor (HttpModule.provideErrorInterceptor).
 */
public final class ApiErrorInterceptorFactory implements c_2 {

    /**
     * The factory has no state, so one instance serves every create() call.
     */
    private static final ApiErrorInterceptorFactory INSTANCE = new ApiErrorInterceptorFactory();

    public static ApiErrorInterceptorFactory create() {
        return INSTANCE;
    }

    public static ApiErrorInterceptor provideErrorInterceptor() {
        return (ApiErrorInterceptor) e_2.d(HttpModule.INSTANCE.provideErrorInterceptor());
    }

    @Override
    public ApiErrorInterceptor get() {
        return provideErrorInterceptor();
    }
}
