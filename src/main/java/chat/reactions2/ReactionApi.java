/*
 * Implements ReactionsApi by forwarding each call to the service returned by
 * ServiceHolder.getService(), cast to ReactionsApi. Each method returns the ApiCall produced by
 * that service.
 */
package chat.reactions2;

import app.network.call.ServiceHolder;

import app.network.api.ApiCall;

import com.zalvalin.chat.data.api.reaction.request.PutReactionRequest;

import kotlin.jvm.internal.Intrinsics;

public final class ReactionApi extends ServiceHolder implements ReactionsApi {
    @Override
    public ApiCall getReactions() {
        return ((ReactionsApi) getService()).getReactions();
    }

    @Override
    public ApiCall updateReactions(long messageId, PutReactionRequest reaction) {
        Intrinsics.checkNotNullParameter(reaction, "reaction");
        // A null request fails here, before the service is reached.
        return ((ReactionsApi) getService()).updateReactions(messageId, reaction);
    }

    @Override
    public ApiCall resetReactions(long messageId) {
        return ((ReactionsApi) getService()).resetReactions(messageId);
    }
}
