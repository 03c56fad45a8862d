package com.zalvalin.chat.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.chat.presenter.CalendarSync;
import app.messages.ChatPresenter;


import com.zalvalin.chat.data.api.messages.response.MessageResponse;
import com.zalvalin.chat.data.api.messages.response.MessagesResponse;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;


import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** C6: a text typed in an open conversation is shown at once as pending, then posted to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendTextMessageTest {
    private static final long BEN = 2L;

    @Test
    public void sentTextIsShownThenPosted() throws Exception {
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        long pair = ben.pairConversation();
        List<String> calls = new CopyOnWriteArrayList<>();
        Map<String, Object[]> args = new ConcurrentHashMap<>();
        ChatPresenter messages = ben.open(pair, calls, args);
        // The composer's presenter, as the conversation screen joins it to the messages interactor.
        CalendarSync send = ben.composer(messages, calls, args);
        send.start();
        send.subscribe();
        assertTrue(SignedInAccountGraph.await(() -> calls.contains("onLoadFinished")));

        calls.clear();
        send.sendMessage("hello from the composer");

        assertTrue(SignedInAccountGraph.await(() -> calls.contains("onPostSucceeded")));
        // The message was stored and shown as pending before the server's answer came.
        assertTrue("calls: " + calls, calls.contains("updateMessageStatus")
                && calls.indexOf("updateMessageStatus") < calls.indexOf("onPostSucceeded"));
        MessageResponse newest = ((MessagesResponse) ((HeaderPaginatedResponse) ben.client.messages
                .fetchMessagesUpdatedAfter(pair, 1, 20, null).execute()).getBody()).getMessages().get(0);
        assertEquals("hello from the composer", newest.getBody());
    }

}
