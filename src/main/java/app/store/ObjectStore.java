package app.store;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.data.repository.request.DataRequestProcessor.CacheItemNotFoundException;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * The stored items of a cached data source.
 */
public interface ObjectStore {
    /**
     * The stored item for the key; CacheItemNotFoundException when nothing is stored.
     */
    Object loadCached(Object key) throws MalformedJsonException, CacheItemNotFoundException, EOFException, MalformedURLException, UnknownHostException;

    /**
     * Stores the item under the key and gives it back.
     */
    Object update(Object key, Object data);
}
