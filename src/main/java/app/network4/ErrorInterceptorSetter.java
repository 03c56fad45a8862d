package app.network4;

import errors.ApiErrorInterceptor;

import callbacks3.ActionCallbacks;
import callbacks3.SubscriptionErrorNotifier;

/**
 * Passes the callbacks it receives straight to the wrapped ApiErrorInterceptor through
 * setCallbacks, and keeps no state of its own.
 */
public final class ErrorInterceptorSetter implements SubscriptionErrorNotifier {
    private final ApiErrorInterceptor errorInterceptor;

    @Override
    public void setInterceptor(ActionCallbacks interceptor) {
        errorInterceptor.setCallbacks(interceptor);
    }

    public ErrorInterceptorSetter(ApiErrorInterceptor errorInterceptor) {
        this.errorInterceptor = errorInterceptor;
    }
}
