package app.network.api;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.data.api.network.response.TeamworkResponse;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * A prepared HTTP request of the chat API. execute() runs it on the calling thread and gives the
 * response; an HTTP error arrives as TeamworkHttpException.
 */
public interface NetworkCall {
    TeamworkResponse execute() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException;

    /**
     * The same as execute() (the name some callers use).
     */
    default TeamworkResponse sync() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        return execute();
    }

    /**
     * The adapter factory sets these on every new call.
     */
    void configure(long timeout, String headerValue);

    void setResponseClass(Class responseClass);

    /**
     * The class the body of an error response is read as (the same slot as setResponseClass).
     */
    default void setErrorType(Class errorClass) {
        setResponseClass(errorClass);
    }
}
