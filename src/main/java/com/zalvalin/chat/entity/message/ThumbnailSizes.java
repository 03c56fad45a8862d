/*
 * Holds up to three thumbnail sizes, any of which may be null.
 */
package com.zalvalin.chat.entity.message;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class ThumbnailSizes {
    private final Thumbnail small;
    private final Thumbnail medium;
    private final Thumbnail large;

    public ThumbnailSizes(Thumbnail small, Thumbnail medium, Thumbnail large) {
        this.small = small;
        this.medium = medium;
        this.large = large;
    }

    public Thumbnail getLarge() {
        return large;
    }

    @Nullable public Thumbnail getLargestThumbnail() {
        // Falls back from large to medium to small. With only small set it returns small, and with
        // all three null it returns null.
        if (large != null) {
            return large;
        }
        if (medium != null) {
            return medium;
        }
        if (small != null) {
            return small;
        }
        return null;
    }

    public Thumbnail getMedium() {
        return medium;
    }

    public Thumbnail getSmall() {
        return small;
    }
}
