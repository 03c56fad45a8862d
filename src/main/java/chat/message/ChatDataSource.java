/*
 * Declares message and conversation operations on top of ConversationSource. All but three return
 * a DataRequest.DataRequestBuilder rather than a result: getLastSyncTime and getUnreadCount return
 * plain longs, and resetState returns nothing.
 */
package chat.message;

import android.net.Uri;

import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.data.repository.request.DataRequest;

import java.util.List;

import data.ConversationSource;
import attachment.AttachmentSource;

public interface ChatDataSource extends ConversationSource {
    /**
     * A new draft is keyed by a String draftId, whereas editDraft addresses an existing message by
     * its long id.
     */
    DataRequest.DataRequestBuilder createDraft(long conversationId, String draftId, String body);

    DataRequest.DataRequestBuilder deleteAttachment(long conversationId, long attachmentId);

    DataRequest.DataRequestBuilder editDraft(long conversationId, long messageId, String body);

    long getLastSyncTime();

    /**
     * Forgets the state kept for the conversation being shown (pending sends, sync markers).
     */
    void resetState();

    long getUnreadCount(long conversationId);

    DataRequest.DataRequestBuilder markRead(long conversationId, long messageId);

    DataRequest.DataRequestBuilder markThreadRead(long conversationId, long messageId);

    DataRequest.DataRequestBuilder pinMessage(long conversationId, long messageId);

    /**
     * Takes a whole list, so several messages are resent through a single builder.
     */
    DataRequest.DataRequestBuilder resendMessages(List<Message> messages);

    DataRequest.DataRequestBuilder sendMessage(Message message);

    DataRequest.DataRequestBuilder syncConversations();

    DataRequest.DataRequestBuilder unpinMessage(long conversationId, long messageId);

    DataRequest.DataRequestBuilder updateMessage(long messageId, Message message);

    /**
     * The file arrives as a Uri with a separate fileName and an AttachmentSource.
     */
    DataRequest.DataRequestBuilder uploadAttachment(long conversationId, String fileName, Uri uri, AttachmentSource attachmentSource);
}
