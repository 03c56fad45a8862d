/*
 * Abstract cache store that looks up an attachment by id and counts the attachments for an id.
 */
package app.chat.db;

import com.zalvalin.chat.entity.message.Attachment;

import app.cache.list.CacheStore;

public abstract class AttachmentLookup implements CacheStore {
    public abstract Attachment findAttachment(long id);

    public abstract int countAttachments(long id);
}
