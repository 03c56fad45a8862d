/*
 * Immutable status entry shown in profile info lists and person rows. It keeps the status's
 * creation date together with a reference time fixed by whoever built it. formatTime renders the
 * gap between the two through DateFormatter, so the text reflects that reference time rather than
 * the clock at display time. isSameAs compares every field, so any change to a status makes the
 * old and new entries differ.
 */
package app.status;

import android.content.res.Resources;

import app.observable.ObservableItem;
import app.profile2.ProfileInfoItem;
import app.profile2.ProfileInfoItemType;
import app.util.DateFormatter;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class StatusUiModel extends ObservableItem implements ProfileInfoItem, model.PersonItem.StatusInfo {
    @Override
    public ProfileInfoItemType getItemType() {
        return statusType;
    }

    private final long statusId;

    private final String emoji;

    private final String body;

    private final Date createdDate;

    /**
     * Reference "now" for formatTime; e.g. with this at 10:00 and createdDate at 9:30, formatTime
     * reports 30 minutes however late the item is shown.
     */
    private final Date currentTime;

    private final ProfileInfoItemType statusType;

    public StatusUiModel(long statusId, String emoji, String body, Date dateSet, Date currentTime) {
        super(statusId);

        Intrinsics.checkNotNullParameter(dateSet, "dateSet");
        Intrinsics.checkNotNullParameter(currentTime, "currentTime");

        this.statusId = statusId;
        this.emoji = emoji;
        this.body = body;
        this.createdDate = dateSet;
        this.currentTime = currentTime;
        this.statusType = ProfileInfoItemType.STATUS;
    }

    public final String getEmoji() {
        return this.emoji;
    }

    public final String formatTime(Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        return DateFormatter.INSTANCE.formatRelativeTime(resources, this.currentTime, this.createdDate);
    }

    public final String getBody() {
        return this.body;
    }

    /**
     * A person row shows the status body as its label.
     */
    @Override
    public String getStatusText() {
        return this.body;
    }

    @Override
    public String resolveText(Resources resources) {
        return ProfileInfoItem.TextResolver.resolveText(this, resources);
    }

    @Override
    public boolean isSameAs(Object other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (other instanceof StatusUiModel) {
            long j = this.statusId;
            StatusUiModel statusUiModel = (StatusUiModel) other;
            // currentTime is part of the check, so two models of the same status built with
            // different reference times are not the same.
            if (j == statusUiModel.statusId &&
                    Intrinsics.areEqual(this.emoji, statusUiModel.emoji) &&
                    Intrinsics.areEqual(this.body, statusUiModel.body) &&
                    Intrinsics.areEqual(this.createdDate, statusUiModel.createdDate) &&
                    getItemType() == statusUiModel.getItemType() &&
                    Intrinsics.areEqual(this.currentTime, statusUiModel.currentTime)) {
                return true;
            }
        }
        return false;
    }

}
