/*
 * Converts a PersonResponse into a Person entity by copying each field in constructor order,
 * filling a default where the response has no status or no room id. The map method is the untyped
 * entry point: it casts its argument and hands it to toPerson.
 */
package app.people.storage;

import app.paging2.AccountMarker;

import com.zalvalin.chat.data.api.people.response.PersonResponse;
import com.zalvalin.chat.entity.person.Person;

import kotlin.jvm.internal.Intrinsics;

import app.converter.DndConverter;

public final class PersonResponseMapper implements DndConverter {
    public Person toPerson(PersonResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        long id = response.getId();
        String status = response.getStatus();
        // A missing status becomes "online", so every mapped Person has a non-null status.
        if (status == null) {
            status = "online";
        }
        // A null room id becomes -1; for example, a response without a room yields a Person whose
        // room id is -1L.
        return new Person(
                id,
                response.getFirstName(),
                response.getLastName(),
                response.getHandle(),
                status,
                response.getTitle(),
                response.getEmail(),
                response.getAvatar(),
                response.getUpdatedAt(),
                response.getDeleted(),
                response.isCurrentUserAllowedToChatDirectly(),
                response.getRole(),
                response.getRoomId() != null ? response.getRoomId().longValue() : -1L
        );
    }

    @Override
    public AccountMarker map(Object obj) {
        // The cast throws ClassCastException if obj is not a PersonResponse.
        return toPerson((PersonResponse) obj);
    }
}
