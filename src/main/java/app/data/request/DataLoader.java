/*
 * A synchronous loader for one value; the call may fail with an HTTP error, a missing cache item
 * or an I/O error.
 */
package app.data.request;

import com.zalvalin.data.api.network.TeamworkHttpException;
import com.zalvalin.data.repository.request.DataRequestProcessor;

import java.io.IOException;

public interface DataLoader<T> {
  T load() throws TeamworkHttpException, DataRequestProcessor.CacheItemNotFoundException, IOException;
}
