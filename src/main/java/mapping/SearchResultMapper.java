/*
 * Extends MessageMapper to reuse its protected attachment, card and reaction helpers; the message
 * fields are copied here in the same order toMessage uses.
 */
package mapping;

import com.zalvalin.chat.data.api.messages.response.search.SearchResultMessageResponse;
import com.zalvalin.chat.entity.message.SearchResultMessage;

/**
 * Turns the search API's results into SearchResultMessage entities: the message as MessageMapper
 * reads it, plus the author's @handle, the conversation and the highlighted words.
 */
public class SearchResultMapper extends MessageMapper {

    /**
     * The response, its author and its conversation must be present; a missing highlight alone
     * maps to a null Highlight.
     */
    public SearchResultMessage toSearchResult(SearchResultMessageResponse response) {
        SearchResultMessageResponse.SearchMessageAuthorResponse author = response.getAuthor();
        SearchResultMessageResponse.ConversationInfoResponse conversation = response.getConversation();
        SearchResultMessageResponse.HighlightResponse highlight = response.getHighlight();
        // The id is read once and handed to the attachment, cards and reaction counts, as
        // toMessage does.
        long id = response.getId();
        // A missing user reaction id is stored as 0L, as in toMessage; the conversation keeps both
        // its title and its title to display.
        return new SearchResultMessage(response.getType(), id, response.getRoomId(),
                response.getUserReactionId() == null ? 0L : response.getUserReactionId(), response.getBody(),
                response.getCreatedAt(), response.getEditedAt(), response.getStatus(),
                toAttachment(id, response.getFile()), toCards(id, response.getThirdPartyCards()),
                toReactionCounts(id, response.getReactions()),
                new SearchResultMessage.SearchAuthorInfo(author.getId(), author.getType(), author.getStatus(),
                        author.getFullName(), author.getAvatar(), author.getHandle()),
                response.isStarred(), response.getMessageStarUpdatedAt(),
                new SearchResultMessage.ConversationInfo(conversation.getId(), conversation.getTitle(),
                        conversation.getTitleToDisplay(), conversation.getType()),
                highlight == null ? null : new SearchResultMessage.Highlight(highlight.getBody(), highlight.getFileName()));
    }
}
