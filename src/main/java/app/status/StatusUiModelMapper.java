/*
 * Maps Status entities to StatusUiModel items and stamps each one with the single reference date
 * the mapper holds. The no-argument constructor uses the moment of construction. All models from
 * one mapper instance therefore measure their age against the same time.
 */
package app.status;

import app.paging2.AccountMarker;

import com.zalvalin.chat.entity.status.Status;

import dates.DateUtils;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import mapping.Mapper;

import xg.n_2;

public final class StatusUiModelMapper implements Mapper {
    private final Date currentDate;

    public StatusUiModelMapper() {
        this(new Date());
    }

    public StatusUiModelMapper(Date currentDate) {
        Intrinsics.checkNotNullParameter(currentDate, "currentDate");
        this.currentDate = currentDate;
    }

    private final String replaceLineBreaks(String str) {
        // Applies n_2.H twice to the string, first with "\n" and " ", then with "\r" and " ".
        return n_2.H(n_2.H(str, "\n", " ", false, 4, null), "\r", " ", false, 4, null);
    }

    @Override
    public Object map(AccountMarker item) {
        return toUiModel((Status) item);
    }

    public StatusUiModel toUiModel(Status entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        // The user id, not a status id, becomes the model's statusId, so equality in isSameAs is
        // keyed on the user.
        long userId = entity.getUserId();
        String emoji = entity.getEmoji();
        String body = entity.getBody();
        // A null body stays null and is not passed to replaceLineBreaks.
        String body2 = body != null ? replaceLineBreaks(body) : null;
        Date dateParsedFromCache = DateUtils.parseIso8601(entity.getCreatedAt());
        Intrinsics.checkNotNullExpressionValue(dateParsedFromCache, "parseIso8601(...)");
        return new StatusUiModel(userId, emoji, body2, dateParsedFromCache, this.currentDate);
    }

}
