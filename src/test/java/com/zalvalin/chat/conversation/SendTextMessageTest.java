/*
 * Covers sending in two ways. The first test drives the composer presenter directly: after
 * loading, sendMessage must record updateMessageStatus before onPostSucceeded and leave the text
 * as the server's newest message. The second builds the real main screen as a third account, opens
 * a conversation another account started, and sends by clicking. It then types a draft, goes back
 * and reopens, and expects the draft in the message box again.
 */
package com.zalvalin.chat.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.presenter.CalendarSync;
import app.messages.ChatPresenter;


import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.data.api.messages.response.MessageResponse;
import com.zalvalin.chat.data.api.messages.response.MessagesResponse;
import com.zalvalin.chat.lists.MainScreen;
import com.zalvalin.chat.testing.HostApplication;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import timeline.TimelineFragment;

/**
 * A text typed in an open conversation (whose composer asks for a message, not a first one) is shown at once as
 * pending, then posted to the stand-in; the draft left in the composer is there again when the conversation is opened
 * next.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = Application.class)
public class SendTextMessageTest {
    private static final long BEN = 2L;

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void sentTextIsShownThenPosted() throws Exception {
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        long pair = ben.pairConversation();
        List<String> calls = new CopyOnWriteArrayList<>();
        Map<String, Object[]> args = new ConcurrentHashMap<>();
        ChatPresenter messages = ben.open(pair, calls, args);
        // The composer's presenter, as the conversation screen joins it to the messages interactor.
        CalendarSync send = ben.composer(messages, calls, args);
        // start and subscribe come before waiting for onLoadFinished; the send is made only after
        // that callback.
        send.start();
        send.subscribe();
        assertTrue(SignedInAccountGraph.await(() -> calls.contains("onLoadFinished")));

        // Cleared so the order check below sees only calls from this send.
        calls.clear();
        send.sendMessage("hello from the composer");

        // Once onPostSucceeded arrives, the check after it compares the first occurrence of each
        // call name.
        assertTrue(SignedInAccountGraph.await(() -> calls.contains("onPostSucceeded")));
        // The message was stored and shown as pending before the server's answer came.
        assertTrue("calls: " + calls, calls.contains("updateMessageStatus")
                && calls.indexOf("updateMessageStatus") < calls.indexOf("onPostSucceeded"));
        // Read from the server directly; index 0 is taken as the newest.
        MessageResponse newest = ((MessagesResponse) ((HeaderPaginatedResponse) ben.client.messages
                .fetchMessagesUpdatedAfter(pair, 1, 20, null).execute()).getBody()).getMessages().get(0);
        assertEquals("hello from the composer", newest.getBody());
    }

    /**
     * The method-level Config replaces the class's Application with HostApplication and adds the
     * AccountService shadow for the screen-driven flow.
     */
    @Test
    @Config(application = HostApplication.class, shadows = AccountJobsTest.AccountService.class)
    public void sentThenLeftKeepsTheDraftForTheNextOpening() throws Exception {
        String cleo = StandIn.accessToken("cleo@example.test");
        // The other account starts a private conversation with person 4 and an opening message;
        // the room id comes from roomId in the reply.
        long room = StandIn.id("roomId", StandIn.call(cleo, "POST", "chat/v7/conversations.json",
                "{\"type\":\"private\",\"people\":[4],\"message\":{\"body\":\"write back\"}}"));
        // The main screen's timeline tab, signed in as a third account; the conversation is opened
        // from that list by id.
        RecyclerView timeline = MainScreen.tabList("dev@example.test", TimelineFragment.class);
        ActivityController<ViewConversationActivity> screen = MainScreen.open(timeline, room);
        EditText body = screen.get().findViewById(R.id.messageBody);
        // The hint must be "Write a message", the wording for an existing conversation rather than
        // a first message.
        assertEquals("Write a message", String.valueOf(body.getHint()));
        body.setText("sent from the screen");
        screen.get().findViewById(R.id.sendLayout).performClick();
        // Confirms the send by searching the raw JSON the conversation's creator gets back.
        assertTrue(MainScreen.await(() -> messages(cleo, room).contains("sent from the screen")));

        // Typed after the send and never sent, so this text exists only as a draft.
        body.setText("kept for later");
        MainScreen.back(screen);
        EditText reopened = MainScreen.open(timeline, room).get().findViewById(R.id.messageBody);
        // contentEquals compares against the EditText's editable text; the wait allows the draft
        // to be restored after the screen opens.
        assertTrue(MainScreen.await(() -> "kept for later".contentEquals(reopened.getText())));
    }

    /**
     * Wraps IOException in AssertionError so that callers, such as the await lambda above, need
     * not handle it.
     */
    private static String messages(String token, long room) {
        try {
            return StandIn.call(token, "GET", "chat/v7/conversations/" + room + "/messages.json", null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

}
