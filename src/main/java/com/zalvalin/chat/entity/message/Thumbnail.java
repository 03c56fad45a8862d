package com.zalvalin.chat.entity.message;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * One size of an attachment's preview image: its pixel size and where it is served.
 */
@Keep
public class Thumbnail {
    private final int width;
    private final int height;
    @Nullable
    private final String url;

    public Thumbnail(int width, int height, @Nullable String url) {
        this.width = width;
        this.height = height;
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Nullable
    public String getUrl() {
        return url;
    }
}
