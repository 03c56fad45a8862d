/*
 * Performs one HTTPS GET. execute appends the URL-encoded parameters to the base URL and opens an
 * HttpsURLConnection with 10-second timeouts and the headers from addHeader. It reads the whole
 * body as UTF-8 text and returns it with the status code in a c_2. Headers must be added before
 * execute to be sent. The stream and connection are closed in finally, even when reading fails.
 */
package net.jalvovia;

import h5.g_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import l5.f_2;

import net.jalvovia.c_2;

public class HttpGetRequest
{
    private final String url;

    /**
     * Keys and values are cast to String when the query is built, and a null value yields an empty
     * value.
     */
    private final Map params;

    private final Map requestHeaders;

    public HttpGetRequest(String url, Map params)
    {
        this.url = url;
        this.params = params;
        this.requestHeaders = new HashMap();
    }

    
    /**
     * Joins entries as key=value separated by &, URL-encoding only the values; keys are appended
     * as they are. For example, {q: "a b", x: null} gives q=a+b&x=, in the map's iteration order.
     * An empty map gives an empty string.
     */
    private String buildQueryString(Map params)
            throws UnsupportedEncodingException
    {
        StringBuilder result = new StringBuilder();

        Iterator i = params.entrySet().iterator();
        if (!i.hasNext())
            return "";

        Map.Entry param = (Map.Entry) i.next();
        result.append((String) param.getKey())
                .append("=")
                .append(param.getValue() != null ? URLEncoder
                        .encode((String) param.getValue(), "UTF-8") : "");

        while (i.hasNext())
        {
            param = (Map.Entry) i.next();
            result.append("&")
                    .append((String) param.getKey())
                    .append("=")
                    .append(param.getValue() != null ? URLEncoder
                            .encode((String) param.getValue(), "UTF-8") : "");
        }

        return result.toString();
    }

    private String appendQueryString(String url, Map params)
            throws UnsupportedEncodingException
    {
        String queryString = buildQueryString(params);
        if (queryString.isEmpty())
            return url;

        // Adds & only when the URL already has a ? and does not end in &. So "/s?a=1" with "b=2"
        // becomes "/s?a=1&b=2", while a URL without ? gets "?" first.
        if (url.contains("?"))
            url += (!url.endsWith("&")) ? "&" + queryString : queryString;
        else
            url += "?" + queryString;

        return url;
    }

    private String readStream(InputStream inputStream) throws IOException
    {
        Reader reader = new BufferedReader(new InputStreamReader(inputStream,
                "UTF-8"));
        // Reads in 8192-char chunks until read returns -1 at end of stream.
        char[] charBuffer = new char[8192];
        StringBuilder output = new StringBuilder();
        int readChars;
        while ((readChars = reader.read(charBuffer)) != -1)
            output.append(charBuffer, 0, readChars);
        return output.toString();
    }

    public c_2 execute() throws IOException
    {
        f_2.d();

        HttpsURLConnection conn = null;
        InputStream inputStream = null;
        String content = null;
        int statusCode;
        try
        {
            String query = appendQueryString(url, params);
            g_2.f().i("GET Request URL: " + query);

            URL url = new URL(query);
            // The cast requires an https URL; an http URL yields a plain HttpURLConnection and
            // throws ClassCastException.
            conn = (HttpsURLConnection) url.openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");

            for (Map.Entry rq : (Set<Map.Entry>) requestHeaders.entrySet())
                conn.addRequestProperty((String) rq.getKey(), (String) rq.getValue());

            conn.connect();
            statusCode = conn.getResponseCode();
            // getInputStream throws IOException for status 400 and above, so such responses end in
            // an exception instead of a returned c_2.
            inputStream = conn.getInputStream();

            if (inputStream != null)
                content = readStream(inputStream);
        } finally
        {
            if (inputStream != null)
                inputStream.close();
            if (conn != null)
                conn.disconnect();
        }

        return new c_2(statusCode, content);
    }

    /**
     * Returns this so calls can be chained. Headers live in a HashMap, so a repeated name replaces
     * the earlier value.
     */
    public HttpGetRequest addHeader(String name, String value)
    {
        requestHeaders.put(name, value);
        return this;
    }
}
