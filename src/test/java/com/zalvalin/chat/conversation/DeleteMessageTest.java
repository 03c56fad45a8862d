/*
 * Posts a message, opens the conversation, takes the composer presenter from SignedInAccountGraph,
 * and deletes the first shown message through it. It then checks the server copy with a direct
 * client fetch. After the delete the status must be "redacted"; after markAsRead it must be
 * "active" again with the original body. Each step waits for its callback name, onDeleteSucceeded
 * and then onRoomJoined, before fetching.
 */
package com.zalvalin.chat.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.chat.presenter.CalendarSync;
import app.messages.ChatPresenter;


import com.zalvalin.chat.data.api.messages.response.MessageResponse;
import com.zalvalin.chat.data.api.messages.response.MessagesResponse;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;

import data.DataItem;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Deleting one's own message from the open conversation deletes it on the stand-in; undo restores it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeleteMessageTest {
    private static final long BEN = 2L;

    @Test
    public void deletedMessageIsGoneOnTheServerAndUndoBringsItBack() throws Exception {
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        long pair = ben.pairConversation();
        long posted = ben.post(pair, "delete me");
        List<String> calls = new CopyOnWriteArrayList<>();
        Map<String, Object[]> args = new ConcurrentHashMap<>();
        ChatPresenter messages = ben.open(pair, calls, args);
        CalendarSync actions = ben.composer(messages, calls, args);
        assertTrue(SignedInAccountGraph.await(() -> calls.contains("onValueResult")));
        // The first element of the first page must be the post just made, otherwise the delete
        // below would target another message.
        Message shown = (Message) ((List<?>) ((DataItem) args.get("onValueResult")[0]).get()).get(0);
        assertEquals(posted, shown.id);

        // The message menu's delete.
        actions.deleteMessage(shown);

        // The first argument of onDeleteSucceeded is the deleted message's id.
        assertTrue("calls: " + calls, SignedInAccountGraph.await(() -> calls.contains("onDeleteSucceeded")));
        assertEquals(posted, args.get("onDeleteSucceeded")[0]);
        MessageResponse onServer = latestOnServer(ben, pair);
        assertEquals(posted, onServer.getId());
        assertEquals("redacted", onServer.getStatus());

        // The undo (the data layer's restore; no screen of the app offers it).
        actions.markAsRead(posted);

        // The restore is confirmed by the onRoomJoined callback name, not by a restore-specific
        // one.
        assertTrue("calls: " + calls, SignedInAccountGraph.await(() -> calls.contains("onRoomJoined")));
        onServer = latestOnServer(ben, pair);
        assertEquals(posted, onServer.getId());
        assertEquals("active", onServer.getStatus());
        assertEquals("delete me", onServer.getBody());
    }

    /**
     * Newest message as the server returns it, read through the raw client rather than the
     * presenters, so it reflects the server's state instead of the screen's.
     */
    private static MessageResponse latestOnServer(SignedInAccountGraph ben, long pair) throws Exception {
        return ((MessagesResponse) ((HeaderPaginatedResponse) ben.client.messages
                .fetchMessagesUpdatedAfter(pair, 1, 20, null).execute()).getBody()).getMessages().get(0);
    }
}
