/*
 * Retrofit call-adapter factory that turns service methods returning ApiCall, PagedCall, ApiCall2
 * or CursorCall into the matching network call. get picks an adapter from the raw return type, and
 * each adapter's adapt builds the call and then configures it. The executors and error parser
 * factory given to the constructor are shared by every call created, while the timeout, header
 * value and callback marker come from subclass hooks queried again on each adapt. Other return
 * types are declined with null, so Retrofit can consult its remaining factories.
 */
package app.network.call;

import androidx.annotation.NonNull;

import app.network.api.ApiCall;
import app.network.api.ApiCall2;
import app.network.api.CursorCall;
import app.network.api.NetworkCall;
import app.network.api.PagedCall;
import app.requests.RequestTracker;
import app.serialization3.ConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * Creates call adapters for service methods that return {@link ApiCall}, {@link PagedCall}
 * or {@link CursorCall}.
 */
public abstract class NetworkCallAdapterFactory extends CallAdapter.Factory {

    private final Executor networkExecutor;
    private final Executor callbackExecutor;
    private final ConverterFactory errorParserFactory;
    /**
     * Read by every adapter before it hands a call out; when null, no response class is set on new
     * calls.
     */
    private volatile Class responseClass;

    public NetworkCallAdapterFactory(@NonNull Executor networkExecutor, @NonNull Executor callbackExecutor, @NonNull ConverterFactory errorResponseParserFactory) {
        this.networkExecutor = networkExecutor;
        this.callbackExecutor = callbackExecutor;
        this.errorParserFactory = errorResponseParserFactory;
    }

    @Override
    public CallAdapter get(
            @NonNull final Type returnType,
            @NonNull final Annotation[] annotations,
            @NonNull final Retrofit retrofit) {

        final Class rawType = CallAdapter.Factory.getRawType(returnType);

        boolean isApiCall = rawType.equals(ApiCall.class);
        // ApiCall2 is routed to the paged adapter, not the simple one.
        boolean isPagedCall = rawType.equals(PagedCall.class) || rawType.equals(ApiCall2.class);
        boolean isCursorCall = rawType.equals(CursorCall.class);

        if (!isApiCall && !isPagedCall && !isCursorCall) {
            return null;
        }
        // A raw return type with no type argument has no response type to convert to, so it is
        // rejected rather than declined.
        if (!(returnType instanceof ParameterizedType)) {
            final String name = "TeamworkCall return type must be parametrized as TeamworkCall<T>";
            throw new IllegalStateException(name);
        }

        // Upper bound of the first type argument, e.g. PagedCall<? extends Item> gives Item, which
        // Retrofit then uses to pick the body converter.
        final Type responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) returnType);
        // Cursor is checked before paged, though the flags cannot overlap since each compares the
        // same raw type against a different class.
        if (isCursorCall) {
            return new CursorCallAdapter(responseType);
        } else if (isPagedCall) {
            return new PagedCallAdapter(responseType);
        } else {
            return new SimpleCallAdapter(responseType);
        }
    }

    /**
     * Called for each adapted call, so an override can supply a different marker per call.
     */
    protected RequestTracker.Marker getCallback() {
        // No callback by default.
        return null;
    }

    protected abstract long getTimeout();

    protected abstract String getHeaderValue();

    /**
     * Inner rather than static, so the adapters reach the factory's executors, error parser and
     * hooks.
     */
    private abstract class BaseCallAdapter implements CallAdapter {

        private final Type responseType;

        public BaseCallAdapter(@NonNull Type responseType) {
            this.responseType = responseType;
        }

        protected abstract NetworkCall createNetworkCall(Call retrofitCall);

        @Override
        public final Type responseType() {
            return responseType;
        }

        @Override
        public final NetworkCall adapt(@NonNull Call retrofitCall) {
            // Configuration is applied after creation: timeout and header first, then the response
            // class if one is set.
            NetworkCall networkCall = createNetworkCall(retrofitCall);
            applyTimeout(networkCall);
            applyResponseClass(networkCall);
            return networkCall;
        }

        public final Type getResponseType() {
            return responseType;
        }

        public final void applyTimeout(@NonNull NetworkCall teamworkCall) {
            teamworkCall.configure(getTimeout(), getHeaderValue());
        }

        public final void applyResponseClass(@NonNull NetworkCall teamworkCall) {
            // Read once into a local so the null check and the set use the same value even if the
            // volatile field changes meanwhile.
            Class currentResponseClass = responseClass;
            if (currentResponseClass != null) {
                teamworkCall.setResponseClass(currentResponseClass);
            }
        }
    }

    private final class SimpleCallAdapter extends BaseCallAdapter {

        public SimpleCallAdapter(@NonNull Type responseType) {
            super(responseType);
        }

        @Override
        protected ApiCall createNetworkCall(@NonNull Call retrofitCall) {
            Type responseType = getResponseType();
            // The callback marker is passed to the created call.
            RequestTracker.Marker marker = getCallback();
            // The three adapters differ only in the call class they construct; the arguments
            // passed are the same.
            return new SimpleResponseCall(
                    retrofitCall,
                    responseType,
                    networkExecutor,
                    callbackExecutor,
                    marker,
                    errorParserFactory
            );
        }
    }

    private final class PagedCallAdapter extends BaseCallAdapter {

        public PagedCallAdapter(@NonNull Type responseType) {
            super(responseType);
        }

        @Override
        protected PagedCall createNetworkCall(@NonNull Call retrofitCall) {
            Type responseType = getResponseType();
            // The callback marker is passed to the created call.
            RequestTracker.Marker marker = getCallback();
            return new PagedResponseCall(
                    retrofitCall,
                    responseType,
                    networkExecutor,
                    callbackExecutor,
                    marker,
                    errorParserFactory
            );
        }
    }

    private final class CursorCallAdapter extends BaseCallAdapter {

        public CursorCallAdapter(@NonNull Type responseType) {
            super(responseType);
        }

        @Override
        protected CursorCall createNetworkCall(@NonNull Call retrofitCall) {
            Type responseType = getResponseType();
            // The callback marker is passed to the created call.
            RequestTracker.Marker marker = getCallback();
            return new CursorPaginatedCall(
                    retrofitCall,
                    responseType,
                    networkExecutor,
                    callbackExecutor,
                    marker,
                    errorParserFactory
            );
        }
    }

}
