/*
 * Runs a request through a fixed pipeline that subclasses fill in: executeRequest calls
 * validateRequest, gets the Response from createRequest and passes it to handleResponse. For an
 * unsuccessful response, the error body from parseError is converted with the converter for the
 * current responseType, and the exception from createException is thrown. A successful response
 * goes through parseResponse, validateBody and afterExecute, in that order, and the HttpResponse
 * is returned. Any throwable raised in handleResponse is rethrown unchanged through sneakyThrow.
 */
package data.request;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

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

public abstract class AbstractDataSourceRequest implements DataRequest
{
    private final Executor ioExecutor;
    private final Executor mainExecutor;
    private final ConverterFactory converterFactory;
    /**
     * Volatile, so a type set through setResponseType on one thread is seen by a later
     * handleResponse on another; it picks the converter used for error bodies.
     */
    private volatile Type responseType;

    protected AbstractDataSourceRequest( Executor executor, Executor executor2, DataRequest.Marker marker, ConverterFactory converterFactory, Type responseType )
    {
        this.ioExecutor = executor;
        this.mainExecutor = executor2;
        this.converterFactory = converterFactory;
        this.responseType = responseType;
    }

    /**
     * A response for which isSuccessful is false is turned into a TeamworkHttpException. If there is no
     * error body, the error is null.
     */
    private HttpResponse handleResponse( Response response )
    {
        try
        {
            if( !response.isSuccessful() )
            {
                ResponseBody errorBody = parseError( response );
                // The exception thrown here is caught by the catch below and rethrown as it is, so
                // callers get createException's result itself and not a wrapper.
                throw createException( response, errorBody != null ? ( (DataSourceError) converterFactory.createConverter( responseType ).fromElement( errorBody ) ) : null );
            }

            // Only successful responses get this far; afterExecute runs only after parseResponse
            // and validateBody finish, so a parse failure skips it.
            HttpResponse httpResponse = parseResponse( response );
            validateBody( httpResponse.getBody() );
            afterExecute( response );
            return httpResponse;
        }
        catch( Throwable throwable )
        {
            // sneakyThrow never returns, and the throw only satisfies the compiler; checked
            // exceptions such as an IOException from parseResponse leave without being wrapped.
            throw sneakyThrow( throwable );
        }
    }

    private void validateBody( Object obj )
    {

    }

    private void validateRequest( Request request )
    {

    }

    @Override
    public void setResponseType( Class cls )
    {
        this.responseType = cls;
    }

    /**
     * dataSourceError may be null; subclasses can override this to return a different
     * TeamworkHttpException.
     */
    protected TeamworkHttpException createException( Response response, DataSourceError dataSourceError )
    {
        return new TeamworkHttpException( dataSourceError, response );
    }

    /**
     * The request argument goes only to validateRequest, and the Response that gets handled comes
     * from the subclass's createRequest.
     */
    protected final HttpResponse executeRequest( Request request ) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException
    {
        validateRequest( request );

        Response response = createRequest();
        return handleResponse( response );
    }

    protected abstract void afterExecute( Response response );

    protected abstract Response createRequest() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException;

    protected abstract ResponseBody parseError( Response response );

    protected abstract HttpResponse parseResponse( Response response ) throws IOException;

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable throwable ) throws T
    {
        // The cast to T is erased at run time, so it cannot fail, and the original throwable
        // propagates with its own type.
        throw (T) throwable;
    }
}
