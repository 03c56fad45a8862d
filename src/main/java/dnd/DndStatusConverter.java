/*
 * Maps do-not-disturb network responses to DndStatus. Active entries are copied field for field,
 * while a post reply has its start time truncated to whole seconds and formatted as ISO 8601 text,
 * so both paths give a text start. convert is the DndConverter entry point and only handles
 * ActiveDnd.
 */
package dnd;

import app.converter.DndConverter;
import app.paging2.AccountMarker;

import com.zalvalin.chat.data.api.dnd.response.ActiveDnd;
import com.zalvalin.chat.data.api.dnd.response.PostDndResponse;
import com.zalvalin.chat.entity.dnd.DndStatus;

import dates.DateUtils;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DndStatusConverter implements DndConverter {

    @Override
    public AccountMarker convert(Object response) {
        // An argument that is not an ActiveDnd throws a ClassCastException.
        return this.fromActiveResponse((ActiveDnd) response);
    }

    public DndStatus fromActiveResponse(ActiveDnd response) {
        Intrinsics.checkNotNullParameter(response, "response");
        long userId = response.getUserId();
        String start = response.getStartAt();
        int duration = response.getDurationMin();
        return new DndStatus(userId, start, duration);
    }

    // Drops the sub-second part of a millisecond timestamp.
    private final long roundToSeconds(long millis) {
        long millisInSecond = 1000;
        // Integer division discards the remainder: 12345 / 1000 = 12, times 1000 = 12000; a
        // negative value rounds toward zero, so -1500 gives -1000.
        return millis / millisInSecond * millisInSecond;
    }

    public final DndStatus fromPostResponse(PostDndResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        long userId = response.getId();
        long roundedMillis = this.roundToSeconds(response.getStartDate());
        // Formatting happens after truncation, so the text never carries milliseconds.
        String start = DateUtils.formatIso8601(new Date(roundedMillis));
        Intrinsics.checkNotNullExpressionValue(start, "formatIso8601(...)");
        int duration = response.getDuration();
        return new DndStatus(userId, start, duration);
    }
}
