package com.zalvalin.chat.reactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;

import app.cards.ReactionUiModel;
import app.cards.RichMessage;
import app.chat.rich.ReactionCountersHolder;

import com.zalvalin.chat.R;
import com.zalvalin.chat.data.api.conversation.response.ConversationsResponse;
import com.zalvalin.chat.data.api.messages.request.ReplyToRoomRequest;
import com.zalvalin.chat.data.api.messages.response.MessagesResponse;
import com.zalvalin.chat.data.api.messages.response.PostNewMessageResponse;
import com.zalvalin.chat.data.api.reaction.request.PutReactionRequest;
import com.zalvalin.chat.data.api.reaction.request.ReactionsResponse;
import com.zalvalin.chat.data.api.reaction.response.ReactionResponse;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.reaction.Reaction;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;
import com.zalvalin.ui.components.view.ReactionCounterView;

import mapping.MessageMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** C12: a reaction given on the stand-in comes back as a counter on the message row, marked as the user's own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReactionCountersTest {
    private static final long BEN = 2L;

    @Test
    public void givenReactionShowsAsOwnCounter() throws Exception {
        SignedInClient ben = new SignedInClient("ben@example.test", BEN);
        long pair = ((ConversationsResponse) ((HeaderPaginatedResponse) ben.conversations
                .getConversations(0, 20, null, "lastActivityAt", "pair", null).execute()).getBody())
                .getConversations().get(0).getId();
        long posted = ((PostNewMessageResponse) ((TeamworkResponse) ben.messages
                .postMessage(pair, ReplyToRoomRequest.from("react to me")).execute()).getBody()).getId();

        Map<Long, Reaction> available = new HashMap<>();
        Object body = ((TeamworkResponse) ben.reactions.getReactions().execute()).getBody();
        for (ReactionResponse r : ((ReactionsResponse) body).getReactions()) {
            available.put(r.getId(), new Reaction(r.getId(), r.getShortCode(), r.getUnicode()));
        }
        ReactionResponse first = ((ReactionsResponse) body).getReactions().get(0);
        ben.reactions.updateReactions(posted, new PutReactionRequest(first.getId())).execute();

        Message message = new MessageMapper().toMessage(((MessagesResponse) ((HeaderPaginatedResponse) ben.messages
                .fetchMessagesUpdatedAfter(pair, 1, 20, null).execute()).getBody()).getMessages().get(0));
        assertEquals(posted, message.id);
        RichMessage row = new RichMessage(RuntimeEnvironment.getApplication().getResources(), message, true, true, true);
        row.applyReactions(available);
        List<ReactionUiModel> reactions = row.getReactions();
        assertEquals(1, reactions.size());
        assertEquals(1, reactions.get(0).getCount());

        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LinearLayout container = new LinearLayout(context);
        ReactionCounterView own = new ReactionCounterView(context, null);
        ReactionCounterView spare = new ReactionCounterView(context, null);
        container.addView(own);
        container.addView(spare);
        new ReactionCountersHolder(container).bindReactions(reactions, message.userReactionId);

        assertEquals(first.getId(), own.getReactionId());
        assertEquals(View.VISIBLE, own.getVisibility());
        // The counter of Ben's own reaction is the highlighted one.
        assertEquals(first.getId(), message.userReactionId);
        assertTrue(reactions.get(0).matchesId(message.userReactionId));
        assertEquals(View.GONE, spare.getVisibility());
    }
}
