package person.request;

import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.data.repository.request.DataRequest;

/**
 * The people store: requests for one person, all people and changes to a person.
 * PersonRepository is the implementation.
 */
public interface PersonRequests {
    DataRequest.DataRequestBuilder getAllRequests();

    DataRequest.DataRequestBuilder getRequests();

    DataRequest.DataRequestBuilder getRequestsForRoom(long personId);

    DataRequest.DataRequestBuilder getRequestsForUser(long personId);

    DataRequest.DataRequestBuilder getRequestsFor(Person person);

    DataRequest.DataRequestBuilder getMappedRequests(long personId, PersonMapper mapper);

    void refresh();

    void clear();

    void clear3();

    /**
     * Changes a stored person; what map returns is stored.
     */
    interface PersonMapper {
        Person map(Person person);
    }
}
