package app.network.call;

import Lg.D_2;
import Lg.E_2;

import app.network.api.BaseCall;
import app.network.api.NetworkCall;
import app.network.tracking.RequestTracker;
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

import th.K_2;
import th.d_2;

/**
 * Base for calls that run a request through BaseCall and pass the parsed body to a subclass, which
 * wraps it as a TeamworkResponse.
 */
public abstract class AbstractNetworkCall extends BaseCall implements NetworkCall {

    private static final Type ERROR_TYPE = TeamworkErrorResponse.class;

    private final d_2 callSource;
    private final Type responseType;
    /**
     * Set by prepareRequest and read later by getErrorBody and parseResponse, so those must only
     * run after it. It is volatile so a value written on one thread is seen on another.
     */
    private volatile K_2 call;

    AbstractNetworkCall(
            d_2 retrofitCall,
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
    protected void closeQuietly(D_2 response) {
        try {
            response.close();
        } catch (Throwable ignore) {
        }
    }

    @Override
    protected D_2 prepareRequest() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        // Kept in call before the request is returned, because the error and parse steps read this
        // same object later.
        call = callSource.d();
        return call.g();
    }

    @Override
    protected E_2 getErrorBody(D_2 response) {
        return call.d();
    }

    @Override
    public TeamworkResponse execute() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        return (TeamworkResponse) performRequest(callSource.e());
    }

    @Override
    protected TeamworkResponse parseResponse(D_2 response) throws IOException {
        final Object body = call.a();
        if (body == null && responseType.equals(void.class)) {
            throw new IOException("Null response body");
        }

        return buildResponse(response, body);
    }

    protected abstract TeamworkResponse buildResponse(D_2 response, Object responseBody);
}
