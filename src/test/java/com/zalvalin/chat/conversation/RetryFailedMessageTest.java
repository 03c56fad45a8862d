/*
 * Another account creates a private conversation with people 2 and 4; account 2 opens it and
 * starts the composer. That account then sets the people to 3 and 4, which drops account 2, so
 * sendMessage fails with showConversationError carrying the failed message's id. After the people
 * are set back to 2, 3 and 4, retryMessage with that id must end in onPostSucceeded. The server's
 * newest body must then be the retried text.
 */
package com.zalvalin.chat.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.chat.presenter.CalendarSync;
import app.messages.ChatPresenter;

import com.zalvalin.chat.data.api.messages.response.MessagesResponse;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * A message the server refuses (Ben was taken out of the conversation) fails; once Ben is
 * back, retrying it sends it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = Application.class)
public class RetryFailedMessageTest {
    private static final long BEN = 2L;

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void failedMessageIsSentByTheRetry() throws Exception {
        String cleo = StandIn.accessToken("cleo@example.test");
        // StandIn.id takes roomId from the creation reply.
        long conversation = StandIn.id("roomId", StandIn.call(cleo, "POST", "chat/v7/conversations.json",
                "{\"type\":\"private\",\"people\":[2,4],\"message\":{\"body\":\"three of us\"}}"));
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        List<String> calls = new CopyOnWriteArrayList<>();
        Map<String, Object[]> args = new ConcurrentHashMap<>();
        ChatPresenter messages = ben.open(conversation, calls, args);
        CalendarSync send = ben.composer(messages, calls, args);
        // start and subscribe come first, and no send happens until onLoadFinished is recorded.
        send.start();
        send.subscribe();
        assertTrue(SignedInAccountGraph.await(() -> calls.contains("onLoadFinished")));

        // Cleo takes Ben out: his post is refused and the message stays, marked failed.
        people(cleo, conversation, "3,4");
        send.sendMessage("sent while out");
        assertTrue("calls: " + calls, SignedInAccountGraph.await(() -> calls.contains("showConversationError")));
        // The failed message's id is the first argument of showConversationError; the cast expects
        // it boxed as a Long.
        long failedId = (Long) args.get("showConversationError")[0];
        // Back in, the retry (the retry snackbar, by the failed message's id) sends it.
        people(cleo, conversation, "2,3,4");
        // Cleared so the wait below sees only callbacks from the retry, not from the failed send.
        calls.clear();
        send.retryMessage(failedId);
        assertTrue("calls: " + calls, SignedInAccountGraph.await(() -> calls.contains("onPostSucceeded")));
        assertEquals("sent while out", newestOnServer(ben, conversation));
    }

    /**
     * Replaces the whole people list with the given comma-separated ids through a PUT on the
     * conversation.
     */
    private static void people(String token, long conversation, String ids) throws Exception {
        StandIn.call(token, "PUT", "chat/v7/conversations/" + conversation + ".json", "{\"conversation\":{\"people\":[" + ids + "]}}");
    }

    /**
     * Reads the server's newest message body through the raw client, independent of the
     * presenters.
     */
    private static String newestOnServer(SignedInAccountGraph graph, long conversation) throws Exception {
        return ((MessagesResponse) ((HeaderPaginatedResponse) graph.client.messages
                .fetchMessagesUpdatedAfter(conversation, 1, 20, null).execute()).getBody()).getMessages().get(0).getBody();
    }
}
