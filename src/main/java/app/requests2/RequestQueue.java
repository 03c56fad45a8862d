/*
 * StatusesRepositoryWriter extended with flush and with request builders that load all requests,
 * pending ones, or one by int id.
 */
package app.requests2;

import com.zalvalin.data.repository.request.DataRequest;

import repository.StatusesRepositoryWriter;

public interface RequestQueue extends StatusesRepositoryWriter {
    void flush();

    DataRequest.DataRequestBuilder loadAll();

    DataRequest.DataRequestBuilder loadPending();

    DataRequest.DataRequestBuilder loadById(int requestId);
}
