/*
 * Contract for a request whose execute returns an HttpResponse directly and whose response type
 * can be changed through setResponseType; Marker is an empty tag type.
 */
package data.request;

import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public interface DataRequest
{
    HttpResponse execute() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException;

    void setResponseType( Class cls );

    public interface Marker
    {
    }
}
