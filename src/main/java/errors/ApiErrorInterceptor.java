package errors;

import java.io.IOException;

import callbacks3.ActionCallbacks;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The chat client's error step: it hands every response on unchanged (BaseCall reads the error
 * bodies) and keeps the callbacks of the screen that is told about account errors.
 */
public final class ApiErrorInterceptor implements Interceptor {
    private volatile ActionCallbacks callbacks;

    public void setCallbacks(ActionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
