/*
 * Network call for plain ApiCall service methods: the converted body, as an untyped Object, is
 * wrapped with the raw OkHttp response in a TeamworkResponse.
 */
package app.network.call;

import okhttp3.Response;

import app.network.api.ApiCall;
import app.requests.RequestTracker;
import app.serialization3.ConverterFactory;

import com.zalvalin.data.api.network.response.TeamworkResponse;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;

class SimpleResponseCall extends AbstractNetworkCall implements ApiCall {

    SimpleResponseCall(
            Call retrofitCall,
            Type responseType,
            Executor networkExecutor,
            Executor callbackExecutor,
            RequestTracker.Marker callback,
            ConverterFactory errorResponseParserFactory) {
        super(retrofitCall, responseType, networkExecutor, callbackExecutor, callback, errorResponseParserFactory);
    }

    @Override
    protected TeamworkResponse buildResponse(Response response, Object responseBody) {
        // No cast is applied, so whoever reads the body decides its type.
        return new TeamworkResponse(response, responseBody);
    }
}
