package app.reactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.zalvalin.chat.conversation.SignedInAccountGraph;
import com.zalvalin.chat.data.api.messages.response.MessageResponse;
import com.zalvalin.chat.data.api.messages.response.MessagesResponse;
import com.zalvalin.chat.data.api.reaction.request.ReactionsResponse;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;

import reactions.ReactionsView;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * C12: a reaction tapped in the reaction picker (its presenter as the screens component builds it, over the
 * reactions presenter) reaches the stand-in; tapping the selected reaction again takes it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReactToMessageTest {
    private static final long BEN = 2L;

    @Test
    public void tappedReactionReachesTheServerAndASecondTapTakesItBack() throws Exception {
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        long pair = ben.pairConversation();
        long posted = ben.post(pair, "react to me");
        long reaction = ((ReactionsResponse) ((TeamworkResponse) ben.client.reactions.getReactions().execute())
                .getBody()).getReactions().get(1).getId();
        List<String> calls = new CopyOnWriteArrayList<>();
        Map<String, Object[]> args = new ConcurrentHashMap<>();
        ReactionsView reactions = ben.launchpad.getReactionsView();
        reactions.registerListener(SignedInAccountGraph.listener(ReactionsView.ReactionsViewCallbacks.class, calls, args));
        ReactionPickerPresenter picker = PresenterFactory.createPresenter(reactions);
        // The picker's arguments for a message without a reaction of Ben's.
        Bundle message = new Bundle();
        message.putLong("arg_message_id", posted);
        message.putBoolean("arg_message_is_active", true);
        message.putLong("arg_selected_reaction_id", -1L);
        picker.onCreate2(message);

        picker.toggleReaction(reaction);

        assertTrue("calls: " + calls, SignedInAccountGraph.await(() -> calls.contains("onReactSuccess")));
        assertEquals(posted, args.get("onReactSuccess")[0]);
        assertEquals(reaction, onServer(ben, pair, posted).getUserReactionId().longValue());

        // The same reaction, tapped again while selected, is taken back.
        picker.toggleReaction(reaction);

        assertTrue(SignedInAccountGraph.await(() -> onServer(ben, pair, posted).getUserReactionId() == null));
        assertNull(args.get("onUnreactError"));
    }

    private static MessageResponse onServer(SignedInAccountGraph graph, long conversation, long message) {
        try {
            for (MessageResponse m : ((MessagesResponse) ((HeaderPaginatedResponse) graph.client.messages
                    .fetchMessagesUpdatedAfter(conversation, 1, 50, null).execute()).getBody()).getMessages()) {
                if (m.getId() == message) return m;
            }
            throw new AssertionError("message " + message + " not on the stand-in");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
