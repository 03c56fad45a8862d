/*
 * Turns status payloads into Status entities. Websocket UserStatusUpdated messages go through
 * mapUpdate, and API StatusResponse objects go through mapResponse, which convert also uses.
 */
package app.statuses;

import com.zalvalin.chat.data.api.statuses.response.StatusResponse;
import com.zalvalin.chat.data.websocket.message.incoming.UserStatusUpdated;
import com.zalvalin.chat.entity.status.Status;

import app.paging2.AccountMarker;
import app.converter.DndConverter;

public final class StatusMapper implements DndConverter {
    public final Status mapUpdate(UserStatusUpdated userStatusUpdated) {
        gf.l_2.e(userStatusUpdated, "userStatusUpdated");
        // All three text fields must be present; if any is null, the update is rejected with
        // IllegalArgumentException. A mapped update is never marked reset.
        if (userStatusUpdated.getBody() == null || userStatusUpdated.getCreatedAt() == null || userStatusUpdated.getEmoji() == null) {
            throw new IllegalArgumentException("Missing obligatory fields to create a Status.");
        }
        return new Status(userStatusUpdated.getUserId(), false, userStatusUpdated.getBody(), userStatusUpdated.getCreatedAt(), userStatusUpdated.getEmoji());
    }

    public Status mapResponse(StatusResponse response) {
        gf.l_2.e(response, "response");
        Boolean reset = response.isReset();
        // A missing reset flag counts as false, while body, createdAt and emoji are copied without
        // null checks.
        return new Status(response.getUserId(), reset != null ? reset.booleanValue() : false, response.getBody(), response.getCreatedAt(), response.getEmoji());
    }

    @Override
    public AccountMarker convert(Object item) {
        return mapResponse((StatusResponse) item);
    }
}
