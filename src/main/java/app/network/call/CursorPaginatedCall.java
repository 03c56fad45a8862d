/*
 * Network call for cursor-paginated service methods: the converted body is cast to
 * CursorPaginatedResponse and wrapped together with the raw response in a CursorResponse.
 */
package app.network.call;

import okhttp3.Response;

import androidx.annotation.NonNull;

import app.network.api.CursorCall;
import app.requests.RequestTracker;
import app.serialization3.ConverterFactory;

import com.zalvalin.data.api.network.response.CursorPaginatedResponse;
import com.zalvalin.data.api.network.response.CursorResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;

public final class CursorPaginatedCall extends AbstractNetworkCall implements CursorCall {

    public CursorPaginatedCall(
            @NonNull final Call retrofitCall,
            @NonNull final Type responseType,
            final Executor networkExecutor,
            final Executor callbackExecutor,
            final RequestTracker.Marker callback,
            @NonNull final ConverterFactory errorResponseParserFactory) {
        super(retrofitCall, responseType, networkExecutor, callbackExecutor, callback, errorResponseParserFactory);
    }

    @Override
    public TeamworkResponse buildResponse(Response response, Object responseBody) {
        // The cast assumes the service method's declared type converts to a
        // CursorPaginatedResponse; any other body type fails here with a ClassCastException, while
        // a null body passes the cast unchanged.
        return buildCursorResponse(response, (CursorPaginatedResponse) responseBody);
    }

    /**
     * Kept apart from buildResponse so the body is available already typed.
     */
    protected CursorResponse buildCursorResponse(@NonNull Response response, @NonNull CursorPaginatedResponse body) {
        return new CursorResponse(response, body);
    }
}
