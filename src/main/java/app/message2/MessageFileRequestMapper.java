/*
 * Converts a ConversationRef into a MessageFileRequest: the source's name, the temp id used both
 * as the request reference and as the original file's id, and the title.
 */
package app.message2;

import com.zalvalin.chat.data.api.messages.request.MessageFileRequest;
import com.zalvalin.chat.data.api.messages.request.OriginalFileRequest;

import app.conversationcounts.ref.ConversationRef;

import kotlin.jvm.internal.Intrinsics;

public abstract class MessageFileRequestMapper {
    public static final MessageFileRequest toMessageFileRequest(ConversationRef conversationRef) {
        return buildMessageFileRequest(conversationRef);
    }

    private static final MessageFileRequest buildMessageFileRequest(ConversationRef conversationRef) {
        String value = conversationRef.source.getName();
        String requestRef = conversationRef.getTempId();
        String tempId = conversationRef.getTempId();
        // A null temp id throws NullPointerException here, before any request object is built.
        Intrinsics.checkNotNullExpressionValue(tempId, "getTempId(...)");
        OriginalFileRequest originalFile = new OriginalFileRequest(tempId);
        String str = conversationRef.title;
        return new MessageFileRequest(value, requestRef, str, originalFile);
    }

}
