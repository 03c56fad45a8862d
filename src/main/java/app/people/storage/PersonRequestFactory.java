/*
 * Builds requests that reload one person or all people from the secondary cache into memory.
 */
package app.people.storage;

import com.zalvalin.data.repository.request.DataRequest;

public interface PersonRequestFactory  {

    DataRequest.DataRequestBuilder updatePersonInMemory(long personId);

    DataRequest.DataRequestBuilder updatePeopleInMemory();
}
