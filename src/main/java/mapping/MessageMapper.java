/*
 * Converts chat API response objects into entity objects field by field, with toMessage as the
 * entry point calling the protected helpers, which SearchResultMapper reuses. Each child built
 * from a message (attachment, cards, reaction counts) is handed the message's id. A null section
 * in the response stays null in the entity rather than becoming an empty list.
 */
package mapping;

import com.zalvalin.chat.data.api.messages.response.MessageAttachmentResponse;
import com.zalvalin.chat.data.api.messages.response.MessageResponse;
import com.zalvalin.chat.data.api.messages.response.ReactionCountResponse;
import com.zalvalin.chat.data.api.messages.response.ThirdPartyCardResponse;
import com.zalvalin.chat.data.api.messages.response.ThumbnailSizeResponse;
import com.zalvalin.chat.data.api.messages.response.ThumbnailSizesResponse;
import com.zalvalin.chat.entity.message.Attachment;
import com.zalvalin.chat.entity.message.AuthorInfo;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.message.ThirdPartyCard;
import com.zalvalin.chat.entity.message.Thumbnail;
import com.zalvalin.chat.entity.message.ThumbnailSizes;
import com.zalvalin.chat.entity.reaction.ReactionCount;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the chat API's message responses into Message entities: the author inline, the file with
 * three thumbnail sizes (small 160, medium 480, large 800, each falling back to the next smaller
 * size the server gave), third-party cards and reaction counts keyed by the message id.
 */
public class MessageMapper {

    public Message toMessage(MessageResponse response) {
        // A null response maps to null rather than failing.
        if (response == null) {
            return null;
        }
        MessageResponse.MessageAuthorResponse author = response.getAuthor();
        // A missing user reaction id is stored as 0L.
        return new Message(response.getType(), response.getId(), response.getRoomId(),
                response.getUserReactionId() == null ? 0L : response.getUserReactionId(), response.getBody(),
                response.getCreatedAt(), response.getEditedAt(), response.getStatus(),
                toAttachment(response.getId(), response.getFile()),
                toCards(response.getId(), response.getThirdPartyCards()),
                toReactionCounts(response.getId(), response.getReactions()),
                new AuthorInfo(author.getId(), author.getType(), author.getStatus(), author.getFullName(), author.getAvatar()),
                response.isStarred(), response.getMessageStarUpdatedAt());
    }

    protected Attachment toAttachment(long messageId, MessageAttachmentResponse file) {
        if (file == null) {
            return null;
        }
        return new Attachment(file.getId(), file.getBytes(), file.getName(), file.getContentType(), file.getUrl(),
                messageId, toThumbnails(file.getThumbnails()));
    }

    /**
     * Example: a server that sends only 80 and 360 gives small 80, medium 360 and large 360; one
     * that sends only 64 gives 64 for all three. With no sizes at all the result still exists but
     * holds three nulls.
     */
    private static ThumbnailSizes toThumbnails(ThumbnailSizesResponse sizes) {
        if (sizes == null) {
            return null;
        }
        Thumbnail small = first(sizes.getSize160(), sizes.getSize80(), sizes.getSize64());
        Thumbnail medium = first(sizes.getSize480(), sizes.getSize360(), null);
        Thumbnail large = first(sizes.getSize800(), null, null);
        return new ThumbnailSizes(small, medium == null ? small : medium, large == null ? (medium == null ? small : medium) : large);
    }

    /**
     * Picks the first non-null argument in order and copies its width, height and url; returns
     * null when all three are null. Callers pass null for the slots a size has no fallback for.
     */
    private static Thumbnail first(ThumbnailSizeResponse a, ThumbnailSizeResponse b, ThumbnailSizeResponse c) {
        ThumbnailSizeResponse size = a != null ? a : b != null ? b : c;
        return size == null ? null : new Thumbnail(size.getWidth(), size.getHeight(), size.getUrl());
    }

    protected List<ThirdPartyCard> toCards(long messageId, List<ThirdPartyCardResponse> cards) {
        if (cards == null) {
            return null;
        }
        // Cards keep the response order, one entity per card; an empty list maps to an empty list.
        List<ThirdPartyCard> result = new ArrayList<>(cards.size());
        for (ThirdPartyCardResponse card : cards) {
            result.add(new ThirdPartyCard(messageId, card.getType(), card.getTitle(), card.getProviderName(),
                    card.getProviderUrl(), card.getUrl(), card.getDescription(), card.getThumbnailUrl(), card.getHtml()));
        }
        return result;
    }

    protected List<ReactionCount> toReactionCounts(long messageId, List<ReactionCountResponse> reactions) {
        if (reactions == null) {
            return null;
        }
        List<ReactionCount> result = new ArrayList<>(reactions.size());
        // Each reaction keeps its id and count and gains the message id.
        for (ReactionCountResponse reaction : reactions) {
            result.add(new ReactionCount(reaction.getId(), messageId, reaction.getCount()));
        }
        return result;
    }
}
