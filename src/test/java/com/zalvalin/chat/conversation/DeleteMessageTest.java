package com.zalvalin.chat.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.chat.presenter.CalendarSync;
import app.chat.presenter.CalendarSyncListener;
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

/** C9: deleting one's own message from the open conversation deletes it on the stand-in; undo restores it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeleteMessageTest {
    private static final long BEN = 2L;

    @Test
    public void deletedMessageIsGoneOnTheServer() throws Exception {
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        long pair = ben.pairConversation();
        long posted = ben.post(pair, "delete me");
        List<String> calls = new CopyOnWriteArrayList<>();
        Map<String, Object[]> args = new ConcurrentHashMap<>();
        ChatPresenter messages = ben.open(pair, calls, args);
        CalendarSync actions = ben.launchpad.getCalendarSync();
        actions.setPagingSource(messages);
        actions.setListener(SignedInAccountGraph.listener(CalendarSyncListener.class, calls, args));
        assertTrue(SignedInAccountGraph.await(() -> calls.contains("onValueResult")));
        Message shown = (Message) ((List<?>) ((DataItem) args.get("onValueResult")[0]).get()).get(0);
        assertEquals(posted, shown.id);

        // The message menu's delete.
        actions.deleteMessage(shown);

        assertTrue("calls: " + calls, SignedInAccountGraph.await(() -> calls.contains("onMessageSent")));
        assertEquals(posted, args.get("onMessageSent")[0]);
        MessageResponse onServer = ((MessagesResponse) ((HeaderPaginatedResponse) ben.client.messages
                .fetchMessagesUpdatedAfter(pair, 1, 20, null).execute()).getBody()).getMessages().get(0);
        assertEquals(posted, onServer.getId());
        assertEquals("redacted", onServer.getStatus());
    }

    @Test
    public void undoBringsTheDeletedMessageBackOnTheServer() throws Exception {
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        long pair = ben.pairConversation();
        long posted = ben.post(pair, "delete me, then undo");
        List<String> calls = new CopyOnWriteArrayList<>();
        Map<String, Object[]> args = new ConcurrentHashMap<>();
        ChatPresenter messages = ben.open(pair, calls, args);
        CalendarSync actions = ben.launchpad.getCalendarSync();
        actions.setPagingSource(messages);
        actions.setListener(SignedInAccountGraph.listener(CalendarSyncListener.class, calls, args));
        assertTrue(SignedInAccountGraph.await(() -> calls.contains("onValueResult")));
        Message shown = (Message) ((List<?>) ((DataItem) args.get("onValueResult")[0]).get()).get(0);
        actions.deleteMessage(shown);
        assertTrue("calls: " + calls, SignedInAccountGraph.await(() -> calls.contains("onMessageSent")));

        // The undo (the data layer's restore; no screen of the app offers it).
        actions.markAsRead(posted);

        assertTrue("calls: " + calls, SignedInAccountGraph.await(() -> calls.contains("onRoomJoined")));
        MessageResponse onServer = ((MessagesResponse) ((HeaderPaginatedResponse) ben.client.messages
                .fetchMessagesUpdatedAfter(pair, 1, 20, null).execute()).getBody()).getMessages().get(0);
        assertEquals(posted, onServer.getId());
        assertEquals("active", onServer.getStatus());
        assertEquals("delete me, then undo", onServer.getBody());
    }
}
