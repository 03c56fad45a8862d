package app.network.api;

import app.requests.RequestTracker;
import app.serialization3.ConverterFactory;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.data.api.network.TeamworkHttpException;
import com.zalvalin.data.repository.request.exception.DataSourceError;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one HTTP request: a successful response is parsed by the subclass, an error response is
 * parsed into the error type and thrown as TeamworkHttpException.
 */
public abstract class BaseCall {
    private final Executor networkExecutor;
    private final Executor callbackExecutor;
    private final RequestTracker.Marker marker;
    private final ConverterFactory errorParserFactory;
    private final Type errorType;
    private volatile long timeout;
    private volatile String headerValue;
    private volatile Class responseClass;

    protected BaseCall(Executor networkExecutor, Executor callbackExecutor, RequestTracker.Marker marker, ConverterFactory errorParserFactory, Type errorType) {
        this.networkExecutor = networkExecutor;
        this.callbackExecutor = callbackExecutor;
        this.marker = marker;
        this.errorParserFactory = errorParserFactory;
        this.errorType = errorType;
    }

    /**
     * Sends the request and gives the raw response.
     */
    protected abstract Response prepareRequest() throws IOException;

    protected abstract ResponseBody getErrorBody(Response response);

    protected abstract Object parseResponse(Response response) throws IOException;

    protected abstract void closeQuietly(Response response);

    public void configure(long timeout, String headerValue) {
        this.timeout = timeout;
        this.headerValue = headerValue;
    }

    public void setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public String getHeaderValue() {
        return this.headerValue;
    }

    /**
     * Runs the request on the calling thread. Any other failure than the declared ones (an
     * HTTP error, a time-out) is thrown as it is.
     */
    protected Object performRequest(Request request) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        try {
            Response response = prepareRequest();
            if (response.isSuccessful()) {
                return parseResponse(response);
            }
            DataSourceError error = parseError(response);
            closeQuietly(response);
            throw new TeamworkHttpException(error, response);
        } catch (MalformedJsonException | EOFException | MalformedURLException | UnknownHostException e) {
            throw e;
        } catch (Exception e) {
            throw BaseCall.<RuntimeException>sneakyThrow(e);
        }
    }

    private DataSourceError parseError(Response response) {
        ResponseBody body = getErrorBody(response);
        if (body == null || errorParserFactory == null) {
            return null;
        }
        try {
            Type type = responseClass != null ? responseClass : errorType;
            Object error = errorParserFactory.createConverter(type).fromElement(body);
            return error instanceof DataSourceError ? (DataSourceError) error : null;
        } catch (RuntimeException e) {
            // An error body that is not the error JSON leaves the exception without details.
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneakyThrow(Throwable t) throws E {
        throw (E) t;
    }
}
