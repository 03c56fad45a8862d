/*
 * Network call used for PagedCall and ApiCall2 service methods: the converted body is passed on
 * uncast and wrapped with the raw OkHttp response in a HeaderPaginatedResponse.
 */
package app.network.call;

import okhttp3.Response;

import androidx.annotation.NonNull;

import app.network.api.PagedCall;
import app.requests.RequestTracker;
import app.serialization3.ConverterFactory;

import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;

public final class PagedResponseCall extends AbstractNetworkCall implements PagedCall {

    public PagedResponseCall(
            @NonNull final Call retrofitCall,
            @NonNull final Type responseType,
            final Executor networkExecutor,
            final Executor callbackExecutor,
            final RequestTracker.Marker callback,
            @NonNull final ConverterFactory errorResponseParserFactory) {

        super(retrofitCall, responseType, networkExecutor, callbackExecutor, callback, errorResponseParserFactory);
    }

    @Override
    protected HeaderPaginatedResponse buildResponse(@NonNull Response response, @NonNull Object responseBody) {
        // Unlike the cursor call, no cast is done here, so any body type is accepted.
        return new HeaderPaginatedResponse(response, responseBody);
    }
}
