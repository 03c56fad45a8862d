/*
 * Supplies ErrorInterceptorSetter objects. Each get() asks the held provider for an interceptor,
 * casts it to ApiErrorInterceptor and wraps it in a new setter.
 */
package app.network4;

import errors.ApiErrorInterceptor;

import pe.c_2;
import pe.f_2;

public final class ErrorInterceptorFactory implements c_2 {
    private final f_2 interceptorProvider;

    public ErrorInterceptorFactory(f_2 interceptorProvider) {
        this.interceptorProvider = interceptorProvider;
    }

    public static ErrorInterceptorFactory create(f_2 interceptorProvider) {
        return new ErrorInterceptorFactory(interceptorProvider);
    }

    public static ErrorInterceptorSetter invoke(ApiErrorInterceptor errorInterceptor) {
        return new ErrorInterceptorSetter(errorInterceptor);
    }

    @Override
    public ErrorInterceptorSetter get() {
        return invoke((ApiErrorInterceptor) interceptorProvider.get());
    }
}
