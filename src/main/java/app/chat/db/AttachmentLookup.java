package app.chat.db;

import com.zalvalin.chat.entity.message.Attachment;

import app.cache.list.Cache;

/**
 * Subclasses look up one attachment, or a count, by long id.
 */
public abstract class AttachmentLookup implements Cache {
    public abstract Attachment findAttachment(long id);

    public abstract int countAttachments(long id);
}
