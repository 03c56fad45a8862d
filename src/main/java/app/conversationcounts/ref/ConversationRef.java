package app.conversationcounts.ref;

import app.files.MediaUris;

/**
 * An uploaded attachment that a message (or a new conversation's first message) refers to: the
 * server's temp id, the content type, and the picked file's display info.
 */
public final class ConversationRef {
    private final String tempId;
    /**
     * The content type of the file.
     */
    public final String title;
    public final MediaUris.UriDisplayInfo source;

    public ConversationRef(String tempId, String title, MediaUris.UriDisplayInfo source) {
        this.tempId = tempId;
        this.title = title;
        this.source = source;
    }

    public String getTempId() {
        return tempId;
    }
}
