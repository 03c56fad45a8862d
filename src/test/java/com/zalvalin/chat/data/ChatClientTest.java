package com.zalvalin.chat.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zalvalin.chat.data.api.conversation.response.ConversationsResponse;
import com.zalvalin.chat.data.api.messages.request.ReplyToRoomRequest;
import com.zalvalin.chat.data.api.messages.response.MessageResponse;
import com.zalvalin.chat.data.api.messages.response.MessagesResponse;
import com.zalvalin.chat.data.api.messages.response.PostNewMessageResponse;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.data.api.network.TeamworkHttpException;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Requests of the per-account chat client against the chat-server stand-in, signed in as Ben. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatClientTest {
    private static final long BEN = 2L;

    @Test
    public void signedInRequestsReachTheServerAndParse() throws Exception {
        SignedInClient ben = new SignedInClient("ben@example.test", BEN);
        List<String> refused = new ArrayList<>();
        ben.unauthorized.onResult(refused::add);

        // GET with the path's fixed query and the call's own; the answer is Ben's pair with Ada.
        HeaderPaginatedResponse list = (HeaderPaginatedResponse) ben.conversations
                .getConversations(0, 20, null, "lastActivityAt", "pair", null).execute();
        long pair = ((ConversationsResponse) list.getBody()).getConversations().get(0).getId();

        // POST with a JSON body; the new message is Ben's, first in the conversation's page.
        PostNewMessageResponse posted = (PostNewMessageResponse) ((TeamworkResponse) ben.messages
                .postMessage(pair, ReplyToRoomRequest.from("sent through the client")).execute()).getBody();
        MessagesResponse page = (MessagesResponse) ((HeaderPaginatedResponse) ben.messages
                .fetchMessagesUpdatedAfter(pair, 1, 20, null).execute()).getBody();
        MessageResponse newest = page.getMessages().get(0);
        assertEquals(posted.getId(), newest.getId());
        assertEquals("sent through the client", newest.getBody());
        assertEquals(BEN, newest.getAuthor().getId());

        // Without the account's token the server refuses the same call, and the refusal is reported
        // on the main thread.
        ben.account.token = null;
        try {
            ben.conversations.getConversations(0, 20, null, "lastActivityAt", "pair", null).execute();
            throw new AssertionError("expected 401");
        } catch (Exception e) {
            assertEquals(401, ((TeamworkHttpException) e).getErrorCode());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refused.size());
    }
}
