/*
 * Handles user.modified frames according to the contents' key field. For the status key it applies
 * the new online status through a mapped person request and posts a UserModified event on success.
 * For any other key it reloads the person without the cache. OnlineStatusUpdater does the mapping,
 * and it flags the person only when the status actually changes.
 */
package app.chat.socket;

import app.people.storage.FlagAwareCallback;

import chat.events.ChatEvent;
import chat.events.ContextHelper;

import com.google.gson.JsonObject;
import com.zalvalin.chat.data.access.people.event.UserModifiedEvent;
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.data.repository.request.DataStrategy;

import person.request.PersonRequests;

public class OnlineStatusFrameHandler implements WebSocketFrameHandler {

    private final ContextHelper bus;
    private final PersonRequests people;

    OnlineStatusFrameHandler(final ContextHelper bus, final PersonRequests people) {
        this.bus = bus;
        this.people = people;
    }

    @Override
    public void handle(final WebSocketFrame frame) {
        final JsonObject contents = frame.getContents();
        // Both key and userId must be present. Gson's JsonObject.get returns null for a missing
        // member, and the getAs call then throws.
        final String key = contents.get("key").getAsString();
        final long userId = contents.get("userId").getAsLong();

        switch (key) {
            case "status":
                // The value member is read only for status changes; other keys never touch it.
                updateStatus(userId, frame.getContents().get("value").getAsString());
                break;

            default:
                fetchPerson(userId);
                break;
        }
    }

    @Override
    public boolean accepts(final String type) {
        return ("user.modified").equals(type);
    }

    private void updateStatus(final long userId, final String onlineStatus) {
        // publishModified is the success callback, so the event carries the person that the mapped
        // request yields.
        people.getMappedRequests(userId, new OnlineStatusUpdater(onlineStatus))
            .onSuccess(this::publishModified)
            .execute();
    }

    private void fetchPerson(final long userId) {
        // noCache forces a fresh load. No event is posted here for it.
        people.getRequestsForRoom(userId).withStrategy(DataStrategy.noCache).execute();
    }

    private Person setStatus(final Person person, final String onlineStatus) {
        person.setOnlineStatus(onlineStatus);
        return person;
    }

    /**
     * Posts the person's id and current online status as a UserModified event.
     */
    void publishModified(final Person person) {
        bus.post(ChatEvent.UserModified, new UserModifiedEvent(person.getId(), person.getOnlineStatus()));
    }

    private class OnlineStatusUpdater extends FlagAwareCallback {

        private final String status;

        OnlineStatusUpdater(final String status) {
            this.status = status;
        }

        @Override
        public Person map(final Person person) {
            // An unchanged status returns the person as is and leaves the flag unset.
            if (status.equals(person.getOnlineStatus())) {
                return person; // No need to update
            }

            // Flags the person as changed before setting the new status.
            setFlagged(true);

            return setStatus(person, status);
        }
    }

}
