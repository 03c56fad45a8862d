/*
 * Describes a file attached to a message: its size, name, content type, URL and optional thumbnail
 * sizes. Every field is final except messageId, which setMessageId can change, and equality and
 * hashing use only the id.
 */
package com.zalvalin.chat.entity.message;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.Objects;

@Keep
public class Attachment {
    public Attachment(long id, long bytes, String name, String contentType, String url,
                      long messageId, ThumbnailSizes thumbnails) {
        this.id = id;
        this.bytes = bytes;
        this.name = name;
        this.contentType = contentType;
        this.url = url;
        this.messageId = messageId;
        this.thumbnails = thumbnails;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Attachment that = (Attachment) o;
        // Identity is the id alone, so two objects with the same id but different URLs are equal.
        return id == that.id;
    }

    private final long id;
    private final long bytes;
    private final String name;
    private final String contentType;
    private final String url;
    /**
     * Volatile so a value written by setMessageId on one thread is seen by readers on others.
     */
    private volatile long messageId;
    private final ThumbnailSizes thumbnails;

    public long getBytes() {
        return bytes;
    }

    public String getContentType() {
        return contentType;
    }

    public long getId() {
        return id;
    }

    @Nullable public Thumbnail getLargestThumbnail() {
        // Null when there are no thumbnails, as well as when none of the sizes is set.
        if (thumbnails == null) {
            return null;
        }
        return thumbnails.getLargestThumbnail();
    }

    public long getMessageId() {
        return messageId;
    }

    public String getName() {
        return name;
    }

    public ThumbnailSizes getThumbnails() {
        return thumbnails;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, consistent with equals.
        return Objects.hash(id);
    }

    public boolean isImage() {
        // A prefix match: "image/png" gives true. A null contentType throws here and in isVideo.
        return contentType.startsWith("image");
    }

    public boolean isVideo() {
        return contentType.startsWith("video");
    }

    /**
     * Sets the id of the message this attachment belongs to.
     *
     * @param messageId the messageId
     */
    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }
}
