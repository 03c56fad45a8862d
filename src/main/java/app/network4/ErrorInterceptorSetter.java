package app.network4;

import app.serialization.ErrorInterceptor;

import callbacks3.ActionCallbacks;
import callbacks3.SubscriptionErrorNotifier;

/**
 * Forwards the callbacks to the wrapped interceptor, replacing whatever it held.
 */
public final class ErrorInterceptorSetter implements SubscriptionErrorNotifier {
    private final ErrorInterceptor errorInterceptor;

    @Override
    public void setInterceptor(ActionCallbacks interceptor) {
        errorInterceptor.setCallbacks(interceptor);
    }

    public ErrorInterceptorSetter(ErrorInterceptor errorInterceptor) {
        this.errorInterceptor = errorInterceptor;
    }
}
