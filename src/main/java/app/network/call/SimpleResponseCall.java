package app.network.call;

import Lg.D_2;

import app.network.api.ApiCall;
import app.network.tracking.RequestTracker;
import app.serialization3.ConverterFactory;

import com.zalvalin.data.api.network.response.TeamworkResponse;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import th.d_2;

/**
 * Used for service methods that return ApiCall. It wraps the response and body in a plain
 * TeamworkResponse.
 */
class SimpleResponseCall extends AbstractNetworkCall implements ApiCall {

    SimpleResponseCall(
            d_2 retrofitCall,
            Type responseType,
            Executor networkExecutor,
            Executor callbackExecutor,
            RequestTracker.Marker callback,
            ConverterFactory errorResponseParserFactory) {
        super(retrofitCall, responseType, networkExecutor, callbackExecutor, callback, errorResponseParserFactory);
    }

    @Override
    protected TeamworkResponse buildResponse(D_2 response, Object responseBody) {
        return new TeamworkResponse(response, responseBody);
    }
}
