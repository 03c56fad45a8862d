/*
 * Converts a ReactionResponse into a Reaction by copying its id, short code and unicode into the
 * Reaction constructor in that order.
 */
package chat.reactions2;

import com.zalvalin.chat.data.api.reaction.response.ReactionResponse;
import com.zalvalin.chat.entity.reaction.Reaction;

import app.converter.DndConverter;

import kotlin.jvm.internal.Intrinsics;

public final class ReactionMapper implements DndConverter<ReactionResponse, Reaction> {
    @Override
    public Reaction map(ReactionResponse response) {
        // A null response fails here with NullPointerException.
        Intrinsics.checkNotNullParameter(response, "response");
        return new Reaction(response.getId(), response.getShortCode(), response.getUnicode());
    }
}
