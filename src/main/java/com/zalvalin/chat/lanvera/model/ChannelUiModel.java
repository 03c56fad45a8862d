/*
 * Turns a chat Channel into an immutable row model for a channel list. From its fields it derives
 * everything a row needs: icon, button label, colors, description text and typeface, and a click
 * action that reports either an open or a join request to a LanveRaListener. Equality rests on the
 * id alone, while isContentEqual compares every displayed field, so a list diff can tell the same
 * channel with changed content apart from a different channel. A shared comparator orders models,
 * and a Placeholder subclass fills in fixed dummy values.
 */
package com.zalvalin.chat.lanvera.model;

import app.ui.util.ThemeUtils;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.graphics.ColorUtils;

import butterknife.BindFont;

import com.zalvalin.chat.entity.channel.Channel;

import java.util.Comparator;
import java.util.Objects;

import lanvera.LanveRaListener;

public class ChannelUiModel {
    /**
     * Descending order. Equal ids give 0. Otherwise, when both dates are present they are compared
     * as strings in reverse, and the reverse id order decides only if the dates match or one is
     * missing. For ids 3 and 9 with no dates, Long.compare(9, 3) is 1, so id 9 sorts before id 3.
     */
    private static final Comparator COMPARATOR = (Comparator<ChannelUiModel>) (channel1, channel2) -> {
        int compare = Long.compare(channel2.id, channel1.id);
        if (compare == 0) return 0;
        if (channel1.latestMessageDate != null && channel2.latestMessageDate != null) {
            int resultCompare = channel2.latestMessageDate.compareTo(channel1.latestMessageDate);
            if (resultCompare != 0) return resultCompare;
        }
        return compare;
    };
    private final long id;
    private final String type;
    private final String name;
    private final int numberOfMembers;
    private final String description;
    private final boolean member;
    private final boolean canLeave;
    /**
     * Filled on first use by normalizeDescription and reused afterwards; it is the only non-final
     * field.
     */
    private String normalizedDescription;
    private final String latestMessageDate;

    static public ChannelUiModel fromChannel(Channel channel) {
        return new ChannelUiModel(channel.getId(), channel.getChannelType(),
                channel.getName(), channel.getNumberOfMembers(), channel.getDescription(),
                channel.isMember(), channel.canCurrentUserLeave(), channel.getLatestMessageDate());
    }

    /**
     * Computes the value once, turning each line feed and each carriage return into a space, so
     * "a\r\nb" becomes "a  b" with two spaces. Later calls return the cached value and ignore
     * their argument.
     */
    private String normalizeDescription(String originalString) {
        if (normalizedDescription == null) {
            normalizedDescription = originalString.replace("\n", " ").replace("\r", " ");
        }
        return normalizedDescription;
    }

    static public Comparator getComparator() {
        return COMPARATOR;
    }

    private void onOpenClick(LanveRaListener listener, View view) {
        listener.onChannelClicked(this);
    }

    private void onJoinClick(LanveRaListener listener, View view) {
        listener.onChannelJoinRequested(this);
    }

    /**
     * A null old item counts as changed. Otherwise every field except the cached
     * normalizedDescription must match, and Objects.equals handles null strings.
     */
    public boolean isContentEqual(ChannelUiModel oldItem) {
        if (oldItem == null) return false;
        return id == oldItem.id &&
                numberOfMembers == oldItem.numberOfMembers &&
                member == oldItem.member &&
                canLeave == oldItem.canLeave &&
                Objects.equals(type, oldItem.type) &&
                Objects.equals(name, oldItem.name) &&
                Objects.equals(description, oldItem.description) &&
                Objects.equals(latestMessageDate, oldItem.latestMessageDate);
    }

    public boolean canLeave() {
        return canLeave;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check rules out matches across classes, so a Placeholder never equals a
        // plain model, even one with id -1.
        if (o == null || getClass() != o.getClass()) return false;
        ChannelUiModel that = (ChannelUiModel) o;
        return id == that.id;
    }

    @ColorInt
    public int getBackgroundColor(Resources.Theme theme) {
        // Members get the member color, drawn at alpha 88 out of 255 when they cannot leave;
        // non-members get a separate theme color.
        if (member) {
            int memberBackgroundColor = ThemeUtils.resolveThemeInt(theme, 2130969405);
            return canLeave ? memberBackgroundColor :
                    ColorUtils.setAlphaComponent(memberBackgroundColor, 88);
        } else {
            return ThemeUtils.resolveThemeInt(theme, 2130969314);
        }
    }

    @BindFont.TypefaceStyle
    public int getDescriptionTypeface() {
        // Italic marks the fallback text that getDescriptionText shows for a null or empty
        // description.
        return description == null || description.isEmpty() ? Typeface.ITALIC : Typeface.NORMAL;
    }

    public View.OnClickListener getClickListener(LanveRaListener listener) {
        // The lambda captures the listener: members report onChannelClicked and non-members report
        // onChannelJoinRequested.
        return member ? view -> onOpenClick(listener, view) : view -> onJoinClick(listener, view);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @StringRes
    public int getButtonLabelRes() {
        return member ? 2131951984 : 2131951981;
    }

    @ColorInt
    public int getTextColor(Resources.Theme theme) {
        // Works like getBackgroundColor, but a member who cannot leave gets the text color at
        // alpha 64.
        if (member) {
            int memberTextColor = ThemeUtils.resolveThemeInt(theme, 2130969406);
            return canLeave ? memberTextColor :
                    ColorUtils.setAlphaComponent(memberTextColor, 64);
        } else {
            return ThemeUtils.resolveThemeInt(theme, 2130969315);
        }
    }

    public String getDescriptionText(Resources r) {
        return description != null && !description.isEmpty() ?
                normalizeDescription(description) :
                r.getString(2131951711);
    }

    @DrawableRes
    public int getIconRes() {
        // Any type other than public or private, including project and the Placeholder's empty
        // type, falls to the default icon.
        switch (type) {
            case "public":
                return 2131230982;
            case "private":
                return 2131230981;
            case "project":
            default:
                return 2131231038;
        }
    }

    public long getId() {
        return id;
    }

    public int getNumberOfMembers() {
        return numberOfMembers;
    }

    public String getName() {
        return name;
    }

    public boolean isMember() {
        return member;
    }

    public boolean isPrivate() {
        return type.equals("private");
    }

    public boolean isProject() {
        return type.equals("project");
    }

    public ChannelUiModel(long id, String type, String name, int numberOfMembers,
                          String description, boolean member, boolean canLeave, String
                                  latestMessageDate) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.numberOfMembers = numberOfMembers;
        this.description = description;
        this.member = member;
        this.canLeave = canLeave;
        this.latestMessageDate = latestMessageDate;
    }

    /**
     * Copies every field from the source except membership and member count, which come from the
     * arguments. normalizedDescription starts empty again and is recomputed on first use.
     */
    public ChannelUiModel(ChannelUiModel from, boolean member,
                          int numberOfMembers) {
        this.latestMessageDate = from.latestMessageDate;
        this.id = from.id;
        this.type = from.type;
        this.name = from.name;
        this.numberOfMembers = numberOfMembers;
        this.description = from.description;
        this.member = member;
        this.canLeave = from.canLeave;
    }

    /**
     * Fixed values: id -1, empty type, name and description, member count -1, not a member, no
     * date.
     */
    public static class Placeholder extends ChannelUiModel {
        public Placeholder() {
            super(-1, "", "", -1, "", false, false,
                    null);
        }
    }
}
