/*
 * Converts conversation API responses into Conversation entities and pages of them. toConversation
 * copies the scalar fields and maps the latest message through the injected MessageMapper. It maps
 * the people list and avatar through private helpers and fills defaults for absent values.
 * toConversationPage runs each response through toConversationOrNull and drops any that fail to
 * convert. convert exposes toConversation through the DndConverter interface.
 */
package chat.conversation.mapper;

import app.converter.DndConverter;
import Se.q_2;

import app.paging2.AccountMarker;

import com.zalvalin.chat.data.api.conversation.response.ConversationResponse;
import com.zalvalin.chat.data.api.conversation.response.ConversationsResponse;
import com.zalvalin.chat.data.api.messages.response.BaseMessageResponse;
import com.zalvalin.chat.data.api.messages.response.MessageResponse;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.conversation.ConversationAvatar;
import com.zalvalin.chat.entity.conversation.ConversationPage;
import com.zalvalin.chat.entity.conversation.PersonConversationData;
import com.zalvalin.chat.entity.message.Message;

import kotlin.jvm.internal.l_2;

import mapping.MessageMapper;

import wh.a_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 대화 정보를 매핑해주는 클래스
 */
public final class ConversationMapper implements DndConverter {

    /**
     * Used only to map a conversation's latest message.
     */
    private final MessageMapper messageConverter;

    public ConversationMapper(MessageMapper messageConverter) {
        l_2.e(messageConverter, "messageConverter");
        this.messageConverter = messageConverter;
    }

    /**
     * A missing avatar returns null, so the Conversation gets a null avatar rather than one with
     * empty fields.
     */
    private final ConversationAvatar toConversationAvatar(ConversationResponse.ConversationAvatarResponse conversationAvatarResponse) {
        if (conversationAvatarResponse == null) {
            return null;
        }

        String icon = conversationAvatarResponse.getIcon();
        String color = conversationAvatarResponse.getColor();
        String url = conversationAvatarResponse.getUrl();

        return new ConversationAvatar(icon, color, url);
    }

    private final List toPersonConversationDataList(List response) {
        // The value from q_2.u is used as the initial capacity. Each person then maps one-to-one,
        // in order, to PersonConversationData with its id and last-activity time.
        ArrayList personConversationData = new ArrayList(q_2.u(response, 10));

        for (Iterator responses = response.iterator(); responses.hasNext();) {
            ConversationResponse.PersonConversationDataResponse responseItem = (ConversationResponse.PersonConversationDataResponse)responses.next();
            long id = responseItem.getId();
            String lastActivityAt = responseItem.getLastActivityAt();
            PersonConversationData newItem = new PersonConversationData(id, lastActivityAt);

            personConversationData.add(newItem);
        }

        return personConversationData;

    }

    /**
     * Any exception from toConversation is logged via a_2.a.v and turned into null. This lets
     * toConversationPage skip one bad response instead of failing the whole page.
     */
    private final Conversation toConversationOrNull(ConversationResponse conversationResponse) {
        try {
            return this.toConversation(conversationResponse);
        } catch (Exception e) {
            a_2.a.v(e, "Failed to convert a ConversationResponse to Conversation.");
            return null;
        }

    }

    /**
     * Keeps response order and the server's offset, limit and total. The page can therefore hold
     * fewer items than the response: three responses with one malformed give a page of two that
     * still carries the original total.
     */
    public final ConversationPage toConversationPage(ConversationsResponse response) {
        l_2.e(response, "response");
        Iterable conversations = response.getConversations();
        Collection result = (Collection)(new ArrayList());
        Iterator iterator = conversations.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            ConversationResponse it = (ConversationResponse)element;
            Conversation conversation = this.toConversationOrNull(it);
            if (conversation != null) {
                result.add(conversation);
            }
        }

        return new ConversationPage((List)result, response.getOffset(), response.getLimit(), response.getTotal());
    }

    /**
     * Builds a page from conversations that are already mapped. With no total available here, the
     * total is set to Integer.MAX_VALUE.
     */
    public final ConversationPage createConversationPage(List conversations, int offset, int limit) {
        l_2.e(conversations, "conversations");
        return new ConversationPage(conversations, offset, limit, Integer.MAX_VALUE);
    }

    public Conversation toConversation(ConversationResponse response) {
        l_2.e(response, "response");
        long id = response.getId();
        long creatorId = response.getCreatorId();
        String lastActivityAt = response.getLastActivityAt();
        String updatedAt = response.getUpdatedAt();
        String title = response.getTitle();
        String status = response.getStatus();
        String createdAt = response.getCreatedAt();
        String type = response.getType();
        String description = response.getDescription();
        MessageResponse latestMessageResponse = response.getLatestMessage();
        Message latestMessage = null;
        // The message mapper is called only when a latest message exists; otherwise latestMessage
        // stays null.
        if (latestMessageResponse != null) {
            latestMessage = this.messageConverter.toMessage(response.getLatestMessage());
        }

        List people = this.toPersonConversationDataList(response.getPeople());
        BaseMessageResponse baseLatestMessage = response.getLatestMessage();
        // A missing latest message gives latestMessageId 0.
        long latestMessageId = baseLatestMessage != null ? baseLatestMessage.getId() : 0L;
        Conversation.Project project = null;
        // Only the project's id is carried into the entity.
        if (response.getProject() != null) {
            project = new Conversation.Project(response.getProject().getId());
        }

        Long historyStartsAfter = response.getMessageIdHistoryStartsAfter();
        // A null history marker becomes -1, so null gives -1L while 42 stays 42.
        long messageIdHistoryStartsAfter = historyStartsAfter != null ? historyStartsAfter : -1L;
        ConversationAvatar avatar = this.toConversationAvatar(response.getAvatar());
        return new Conversation(id, creatorId, lastActivityAt, updatedAt, title, status, createdAt, type, description, latestMessage, people, latestMessageId, project, messageIdHistoryStartsAfter, avatar, response.isDefault(), response.isStarred(), response.getStarredOrder());
    }

    @Override
    public AccountMarker convert(Object value) {
        // Casts without checking, so a value that is not a ConversationResponse throws
        // ClassCastException.
        return this.toConversation((ConversationResponse)value);
    }

}
