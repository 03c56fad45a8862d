/*
 * Adapts a Retrofit call to the shared request flow of BaseCall. prepareRequest executes the
 * Retrofit call synchronously and keeps its response, and the error-body and parse hooks later
 * read from that kept response. Subclasses only decide which response wrapper the parsed body goes
 * into, through buildResponse.
 */
package app.network.call;

import okhttp3.Response;
import okhttp3.ResponseBody;

import app.network.api.BaseCall;
import app.network.api.NetworkCall;
import app.requests.RequestTracker;
import app.serialization3.ConverterFactory;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.data.api.network.response.TeamworkErrorResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;

import retrofit2.Call;

public abstract class AbstractNetworkCall extends BaseCall implements NetworkCall {

    private static final Type ERROR_TYPE = TeamworkErrorResponse.class;

    private final Call callSource;
    private final Type responseType;
    /**
     * Set by prepareRequest; getErrorBody and parseResponse dereference it, so they must only run
     * after prepareRequest for this call.
     */
    private volatile retrofit2.Response call;

    AbstractNetworkCall(
            Call retrofitCall,
            Type responseType,
            Executor networkExecutor,
            Executor callbackExecutor,
            RequestTracker.Marker callback,
            ConverterFactory errorResponseParserFactory) {
        super(networkExecutor, callbackExecutor, callback, errorResponseParserFactory, ERROR_TYPE);
        this.callSource = retrofitCall;
        this.responseType = responseType;
    }

    @Override
    protected void closeQuietly(Response response) {
        // Any failure while closing is swallowed, so a close error never propagates out of
        // cleanup.
        try {
            response.close();
        } catch (Throwable ignore) {
        }
    }

    @Override
    protected Response prepareRequest() throws IOException {
        call = callSource.execute();
        return call.raw();
    }

    @Override
    protected ResponseBody getErrorBody(Response response) {
        return call.errorBody();
    }

    @Override
    public TeamworkResponse execute() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        // Runs the base request flow on the Retrofit call's request and casts its result back to
        // TeamworkResponse.
        return (TeamworkResponse) performRequest(callSource.request());
    }

    @Override
    protected TeamworkResponse parseResponse(Response response) throws IOException {
        final Object body = call.body();
        if (body == null && responseType.equals(void.class)) {
            throw new IOException("Null response body");
        }

        return buildResponse(response, body);
    }

    /**
     * Receives the raw OkHttp response and the converted body as an Object; each subclass casts or
     * wraps it into its own response type.
     */
    protected abstract TeamworkResponse buildResponse(Response response, Object responseBody);
}
