package app.network.call;

import Lg.D_2;

import androidx.annotation.NonNull;

import app.network.api.PagedCall;
import app.network.tracking.RequestTracker;
import app.serialization3.ConverterFactory;

import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import th.d_2;

/**
 * Used for service methods that return PagedCall. Every response is wrapped as a
 * HeaderPaginatedResponse.
 */
public final class PagedResponseCall extends AbstractNetworkCall implements PagedCall {

    public PagedResponseCall(
            @NonNull final d_2 retrofitCall,
            @NonNull final Type responseType,
            final Executor networkExecutor,
            final Executor callbackExecutor,
            final RequestTracker.Marker callback,
            @NonNull final ConverterFactory errorResponseParserFactory) {

        super(retrofitCall, responseType, networkExecutor, callbackExecutor, callback, errorResponseParserFactory);
    }

    @Override
    protected HeaderPaginatedResponse buildResponse(@NonNull D_2 response, @NonNull Object responseBody) {
        return new HeaderPaginatedResponse(response, responseBody);
    }
}
