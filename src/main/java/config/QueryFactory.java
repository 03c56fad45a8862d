package config;

import com.zalvalin.data.api.network.TeamworkHttpException;
import com.zalvalin.data.repository.request.DataRequestProcessor.CacheItemNotFoundException;

import java.io.IOException;

import params.QueryParams;

/**
 * One query of a keyed repository: its cache key, how a stored result is read, and how it is
 * loaded from the server.
 */
public interface QueryFactory {
    String query(QueryParams params);

    Object transform(QueryParams params, Object stored);

    Object source(QueryParams params) throws TeamworkHttpException, CacheItemNotFoundException, IOException;
}
