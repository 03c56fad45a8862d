/*
 * Checks starring end to end. BadgeCounter sends star and unstar requests, starredOnServer reads
 * the server's starred list over plain HTTP, and show() hosts StarredMessagesFragment to list the
 * rows. The first test follows one message through starring, listing on the screen for
 * conversation id -1, a tap that starts ViewConversationActivity, unstarring, and a socket frame
 * that must remove the row. The second shows that a screen made for one conversation id lists only
 * that conversation's messages, while -1 lists both. MessageActionsTest reuses show().
 */
package com.zalvalin.chat.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DelegateAdapter;

import com.zalvalin.chat.R;
import com.zalvalin.chat.conversation.SignedInAccountGraph;
import com.zalvalin.chat.message.starred.StarredMessagesFragment;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

import app.websocket.WebSocketClient;
import chat.starred.BadgeCounter;
import messageitems.ConversationMessageItem;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A starred message is listed on the starred screen, opens at its conversation, and unstars on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StarredMessagesTest {
    private static final long BEN = 2L;

    @Test
    public void starredMessageIsListedOpensAndUnstars() throws Exception {
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        long pair = ben.pairConversation();
        long posted = ben.post(pair, "star me");
        ben.screens();
        List<String> calls = new CopyOnWriteArrayList<>();
        Map<String, Object[]> args = new ConcurrentHashMap<>();
        BadgeCounter stars = ben.launchpad.getBadgeCounter();
        // Star and unstar callbacks record into the same list and map, which is why calls is
        // cleared before unstarring.
        stars.setStarCallbacks(SignedInAccountGraph.listener(BadgeCounter.StarCallbacks.class, calls, args));
        stars.setUnstarCallbacks(SignedInAccountGraph.listener(BadgeCounter.UnstarCallbacks.class, calls, args));

        stars.starMessage(posted);
        // onValueResult in the list marks the star request as answered; only then is the server
        // checked.
        assertTrue(SignedInAccountGraph.await(() -> calls.contains("onValueResult")));
        assertTrue(starredOnServer(ben, posted));

        // -1 gives the screen not limited to one conversation, as the second test contrasts with a
        // real id.
        StarredMessagesFragment screen = show(StarredMessagesFragment.FACTORY.newInstance(-1L));
        RecyclerView list = screen.requireView().findViewById(R.id.recyclerView);
        // A one-element array lets the lambda store the row it finds.
        ConversationMessageItem[] row = new ConversationMessageItem[1];
        assertTrue(SignedInAccountGraph.await(() -> (row[0] = find(list, posted)) != null));

        // A tap on the row opens the conversation at the message.
        View[] shown = new View[1];
        // The row's view exists only once the list has laid it out, so it is polled too.
        assertTrue(SignedInAccountGraph.await(() -> (shown[0] = ActionsSheetTest.rowView(list, posted)) != null));
        shown[0].performClick();
        // Robolectric records the started intent instead of launching the activity, and
        // getNextStartedActivity returns it.
        Intent open = shadowOf(screen.requireActivity()).getNextStartedActivity();
        assertEquals(ViewConversationActivity.class.getName(), open.getComponent().getClassName());
        // The -1 defaults make a missing extra fail the assertions.
        assertEquals(pair, open.getLongExtra("arg_conversation_id", -1));
        assertEquals(posted, open.getLongExtra("arg_message_id", -1));

        // Cleared so the next wait sees only the unstar's onValueResult, not the star's.
        calls.clear();
        stars.unstarMessage(posted);
        assertTrue(SignedInAccountGraph.await(() -> calls.contains("onValueResult")));
        assertFalse(starredOnServer(ben, posted));
        // The socket's star update, as the stand-in sends it, takes the row off the screen (the empty state when it was the last).
        String frame = "{\"name\":\"message-star.updated\",\"contentType\":\"object\",\"contents\":{\"messageId\":"
                + posted + ",\"conversationId\":" + pair + ",\"isStarred\":false}}";
        // onMessage is not public, so it is reached by reflection and made accessible before it is
        // invoked on the frame handler.
        Method received = WebSocketClient.class.getDeclaredMethod("onMessage", String.class);
        received.setAccessible(true);
        // The frame is delivered off the test thread, and get() waits for it and rethrows any
        // failure from the handler.
        Executors.newSingleThreadExecutor().submit(() -> received.invoke(ben.start.getChatFrameHandler(), frame)).get();
        // Either outcome passes: the row is gone, or the list is hidden because the screen now
        // shows its empty state.
        assertTrue(SignedInAccountGraph.await(() -> find(list, posted) == null || list.getVisibility() == View.GONE));
    }

    @Test
    public void conversationsStarredScreenListsOnlyItsOwnMessages() throws Exception {
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        long pair = ben.pairConversation();
        long inPair = ben.post(pair, "starred in the pair");
        // Posted outside the pair conversation, so the pair's screen must leave it out.
        long inGeneral = ben.post(10L, "starred in general");
        ben.screens();
        List<String> calls = new CopyOnWriteArrayList<>();
        BadgeCounter stars = ben.launchpad.getBadgeCounter();
        stars.setStarCallbacks(SignedInAccountGraph.listener(BadgeCounter.StarCallbacks.class, calls, new ConcurrentHashMap<>()));
        stars.starMessage(inPair);
        stars.starMessage(inGeneral);
        // Only star callbacks are registered, so two calls mean both stars are done.
        assertTrue(SignedInAccountGraph.await(() -> calls.size() == 2));

        RecyclerView all = show(StarredMessagesFragment.FACTORY.newInstance(-1L)).requireView().findViewById(R.id.recyclerView);
        RecyclerView pairs = show(StarredMessagesFragment.FACTORY.newInstance(pair)).requireView().findViewById(R.id.recyclerView);

        assertTrue(SignedInAccountGraph.await(() -> find(all, inPair) != null && find(all, inGeneral) != null
                && find(pairs, inPair) != null));
        // Checked only after the pair's screen has listed its own row, so an absent row means it
        // was filtered out rather than not yet loaded.
        assertEquals(null, find(pairs, inGeneral));
    }

    /**
     * Hosts any fragment in a new FragmentActivity themed with AppTheme, added under the content
     * view. commitNow adds it synchronously, so requireView() works as soon as this returns.
     */
    static <T extends androidx.fragment.app.Fragment> T show(T fragment) {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Same scan as MessageActionsTest.row but for ConversationMessageItem rows; null when absent.
     */
    private static ConversationMessageItem find(RecyclerView list, long messageId) {
        for (Object item : ((DelegateAdapter) list.getAdapter()).getItems()) {
            if (item instanceof ConversationMessageItem && ((ConversationMessageItem) item).messageId == messageId) {
                return (ConversationMessageItem) item;
            }
        }
        return null;
    }

    /** Whether the stand-in lists the message among the signed-in person's starred messages. */
    private static boolean starredOnServer(SignedInAccountGraph graph, long messageId) throws IOException {
        Request request = new Request.Builder().url(HttpUrl.get(StandIn.url()).resolve("chat/v7/messages/starred.json"))
                .header("Authorization", "Bearer " + graph.client.account.token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            for (JsonElement message : JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("messages")) {
                if (message.getAsJsonObject().get("id").getAsLong() == messageId) return true;
            }
            return false;
        }
    }
}
