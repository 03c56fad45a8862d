/*
 * Carries the page, page size and conversation id for a starred-messages request, with value
 * equality over those three fields.
 */
package chat.message;

import com.zalvalin.chat.entity.conversation.Conversation;

import paging.RequestParams;

public final class StarredMessagesParams extends RequestParams {
    private final long conversationId;
    private final int page;
    private final int pageSize;

    public StarredMessagesParams(int page, int pageSize, long conversationId) {
        // The superclass receives the same page and pageSize and null for both String arguments;
        // this class keeps its own copies, and its getters return those.
        super(page, pageSize, (String) null, (String) null);
        this.page = page;
        this.pageSize = pageSize;
        this.conversationId = conversationId;
    }

    @Override
    public int getPage() {
        return this.page;
    }

    @Override
    public int getPageSize() {
        return this.pageSize;
    }

    public final long getConversationId() {
        return this.conversationId;
    }

    /**
     * Equality compares only page, pageSize and conversationId, matching hashCode; state held by
     * RequestParams is not compared.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StarredMessagesParams)) {
            return false;
        }
        StarredMessagesParams starredMessagesParams = (StarredMessagesParams) other;
        if (this.page != starredMessagesParams.page) {
            return false;
        }
        if (this.pageSize != starredMessagesParams.pageSize) {
            return false;
        }
        if (this.conversationId != starredMessagesParams.conversationId) {
            return false;
        }
        return true;
    }

    public final boolean hasValidConversationId() {
        // The primitive id is boxed so that Conversation.hasConversationId decides whether it is
        // valid.
        return Conversation.hasConversationId(Long.valueOf(this.conversationId));
    }

    @Override
    public int hashCode() {
        // Example: page 2, pageSize 20 and conversationId 5 give (2*31+20)*31+5 = 82*31+5 = 2547.
        return (((Integer.hashCode(this.page) * 31) + Integer.hashCode(this.pageSize)) * 31) + Long.hashCode(this.conversationId);
    }

    @Override
    public String toString() {
        return "StarredMessagesParams(page=" + this.page + ", pageSize=" + this.pageSize + ", conversationId=" + this.conversationId + ")";
    }
}
