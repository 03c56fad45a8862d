/*
 * Checks the conversation screen's header and the server's read marker while another user, acting
 * through the cleo token, drives the conversation. Each test creates its own conversation through
 * StandIn.call and keeps only the returned roomId. Each check polls with MainScreen.await, which
 * runs the main looper with its clock moving, so socket events and HTTP replies can reach the UI.
 * The private helpers read state back: read() asks the server whether DEV has seen the newest
 * message, unread() reads a list row's badges, and dnd() reads the status view's drawable state.
 */
package com.zalvalin.chat.lists;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

import java.util.Arrays;

import okhttp3.WebSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import timeline.TimelineFragment;

/**
 * Cleo starts a chat with Dev, who opens it at once (before the app has it stored). The header shows Cleo,
 * opening marks the chat read on the server, and the header follows Cleo's presence, typing and do-not-disturb.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class ConversationHeaderTest {
    /**
     * The signed-in user in both tests, and the user whose read marker read() checks.
     */
    private static final String DEV = "dev@example.test";

    @BeforeClass
    public static void startServer() {
        // Runs once before any test in the class.
        StandIn.url();
    }

    @Test
    public void headerFollowsTheOtherPersonAndOpeningMarksRead() throws Exception {
        // The other participant's token; every server-side action by the other person below is
        // made with it.
        String cleo = StandIn.accessToken("cleo@example.test");
        // DEV is signed in before the screen is built, so the screen runs as that user.
        SignedInApp.signIn(DEV);
        // StandIn.id takes the roomId field from the JSON the POST returns.
        long room = StandIn.id("roomId", StandIn.call(cleo, "POST", "chat/v7/conversations.json",
                "{\"type\":\"pair\",\"people\":[4],\"message\":{\"body\":\"just us\"}}"));
        assertFalse(read(room));

        // The screen is built straight from createConversationIntent with the room id, not by
        // tapping a list row.
        ViewConversationActivity screen = Robolectric.buildActivity(ViewConversationActivity.class,
                ViewConversationActivity.createConversationIntent(RuntimeEnvironment.getApplication(), room)).setup().get();
        TextView title = screen.findViewById(R.id.title);
        TextView subtitle = screen.findViewById(R.id.subtitle);
        View status = screen.findViewById(R.id.online_status_indicator);
        assertTrue(MainScreen.await(() -> title.getText().toString().contains("Cleo")));
        assertTrue(MainScreen.await(() -> read(room)));

        WebSocket cleoOnline = StandIn.socket(cleo);
        // Online is taken to mean the indicator is visible and has a drawable set.
        assertTrue(MainScreen.await(() -> status.getVisibility() == View.VISIBLE && ((android.widget.ImageView) status).getDrawable() != null));
        // The expected subtitle is the typing_one string formatted with "Cleo", as the header
        // should render it.
        String typing = screen.getString(R.string.typing_one, "Cleo");
        // A room.typing event with isTyping true for this room, sent over the other user's socket;
        // the subtitle must then be shown with exactly the typing text.
        cleoOnline.send("{\"name\":\"room.typing\",\"contents\":{\"roomId\":" + room + ",\"isTyping\":true}}");
        assertTrue(MainScreen.await(() -> subtitle.isShown() && typing.contentEquals(subtitle.getText())));
        cleoOnline.send("{\"name\":\"room.typing\",\"contents\":{\"roomId\":" + room + ",\"isTyping\":false}}");
        // After isTyping false, the subtitle must be hidden again, not just emptied.
        assertTrue(MainScreen.await(() -> !subtitle.isShown()));

        // Checks the status starts without the active state, so the later awaits show a change.
        assertFalse(dnd(status));
        StandIn.call(cleo, "POST", "chat/v7/dnd.json", "{\"durationMin\":30}");
        assertTrue(MainScreen.await(() -> dnd(status)));
        StandIn.call(cleo, "DELETE", "chat/v7/dnd.json", null);
        assertTrue(MainScreen.await(() -> !dnd(status)));

        // Closing the socket with code 1000, a normal closure, must hide the indicator completely
        // (GONE).
        cleoOnline.close(1000, null);
        assertTrue(MainScreen.await(() -> status.getVisibility() == View.GONE));
    }

    /**
     * Opens a room whose newest message is far past the first page; read() only passes when the
     * marker reaches maxMessageId, not the end of the first page loaded.
     */
    @Test
    public void openingFromTheListMarksReadUpToTheNewestMessage() throws Exception {
        // More unread messages than the first page (40) holds.
        String cleo = StandIn.accessToken("cleo@example.test");
        long room = StandIn.id("roomId", StandIn.call(cleo, "POST", "chat/v7/conversations.json",
                "{\"type\":\"private\",\"people\":[4],\"message\":{\"body\":\"unread 0\"}}"));
        // Adds 69 messages to the first one, so the room holds 70 unread messages.
        for (int i = 1; i < 70; i++) {
            StandIn.post(cleo, room, "unread " + i);
        }
        // tabList signs in as DEV only now, after all messages exist, and returns the timeline
        // tab's list.
        RecyclerView timeline = MainScreen.tabList(DEV, TimelineFragment.class);
        // "dot" means the row shows the plain unread indicator rather than the important-message
        // count.
        assertTrue(MainScreen.await(() -> "dot".equals(unread(timeline, room))));

        // MainScreen.open taps the row and stops the main screen while the conversation screen is
        // up.
        ActivityController<ViewConversationActivity> screen = MainScreen.open(timeline, room);
        assertTrue(MainScreen.await(() -> read(room)));
        MainScreen.back(screen);
        // After returning, the row must show neither badge; "" is what unread() returns in that
        // case.
        assertTrue(MainScreen.await(() -> "".equals(unread(timeline, room))));
    }

    /** What the conversation's row shows of its unread messages: the count, "dot", or "" for none; null while no row. */
    private static String unread(RecyclerView list, long room) {
        // Null while the row has no view holder; callers compare with equals, so null just keeps
        // the await polling.
        View row = MainScreen.row(list, room);
        if (row == null) return null;
        // The important count wins: when its container is visible, its label is returned even if
        // the dot is visible too.
        if (row.findViewById(R.id.important_message_container).getVisibility() == View.VISIBLE) {
            return ((TextView) row.findViewById(R.id.important_message_count_label)).getText().toString();
        }
        return row.findViewById(R.id.none_important_unread_indicator).getVisibility() == View.VISIBLE ? "dot" : "";
    }

    /** Whether Dev's read marker on the server has reached the newest message of the room. */
    private static boolean read(long room) {
        try {
            // The room's entry sits under the counts object, keyed by the room id as a string.
            JsonObject counts = JsonParser.parseString(SignedInApp.get(DEV, "chat/v7/conversations/counts.json")).getAsJsonObject()
                    .getAsJsonObject("counts").getAsJsonObject(String.valueOf(room));
            // For example, lastViewedMessageId 120 with maxMessageId 120 counts as read; 119 with
            // 120 does not.
            return counts.get("lastViewedMessageId").getAsLong() == counts.get("maxMessageId").getAsLong();
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked because read() is called inside
            // BooleanSupplier lambdas, which cannot throw checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /** The header's status shows the do-not-disturb (active) state. */
    private static boolean dnd(View status) {
        // Do-not-disturb shows as R.attr.state_active in the view's current drawable state, not as
        // a separate view.
        return Arrays.stream(status.getDrawableState()).anyMatch(state -> state == R.attr.state_active);
    }
}
