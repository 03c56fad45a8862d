/*
 * Drives reactions through the conversation screen against StandIn. One test picks a reaction in
 * the long-press sheet, checks that the server records it and that a highlighted counter appears,
 * then taps the counter to take it back. The other test has a second person react while the screen
 * is open, then taps that counter to join. Every check polls with SignedInAccountGraph.await
 * because both screen and server update asynchronously. counter() and count() read the row's first
 * shown counter and its number; message() and reaction() read the person's own reaction as the
 * server reports it.
 */
package com.zalvalin.chat.reactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.messageactions.MessageActionsPresenter;
import app.chat.rich.BaseMessageViewHolder;
import app.reactions.ReactionPickerFragment;
import app.ui.util.ThemeUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.actions.ActionsSheetTest;
import com.zalvalin.chat.conversation.SignedInAccountGraph;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;
import com.zalvalin.ui.components.view.ReactionCounterView;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Reactions through the conversation screen: reactions picked in the actions sheet, reactions of others, and taps on the row's counters. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class ReactionCountersTest {
    /**
     * Conversation both tests post into and open; message() lists its messages when looking up a
     * post.
     */
    private static final long PAIR = 11L;

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void reactionPickedInTheSheetReachesTheStandInAndShowsOnTheRow() throws Exception {
        SignedInApp.signIn("ben@example.test");
        String ben = StandIn.accessToken("ben@example.test");
        long id = StandIn.post(StandIn.accessToken("ada@example.test"), PAIR, "react to me");
        ActivityController<ViewConversationActivity> screen = open();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        // One-element array so the lambda can hand the found row out, since lambdas capture only
        // effectively final locals.
        View[] row = new View[1];
        // Rows drawn before the screen's render settings arrive offer no actions; it waits for the row that does.
        assertTrue(SignedInAccountGraph.await(() -> (row[0] = ActionsSheetTest.rowView(list, id)) != null
                && ((BaseMessageViewHolder) list.getChildViewHolder(row[0])).getItem() != null
                && ((BaseMessageViewHolder) list.getChildViewHolder(row[0])).getItem().getCanShowActions()));

        // The long press opens the actions sheet, found by the presenter's class name plus
        // .dialog_actions.
        row[0].performLongClick();
        ReactionPickerFragment sheet = (ReactionPickerFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag(MessageActionsPresenter.class.getName() + ".dialog_actions");
        // The picker's children are the reactions in order; waiting for index 4 to show means all
        // five are laid out before one is picked.
        ViewGroup picker = sheet.requireDialog().findViewById(R.id.reaction_container);
        // The stand-in's five reactions; the second is the heart.
        assertTrue(SignedInAccountGraph.await(() -> picker.isShown() && picker.getChildAt(4).isShown()));
        // Index 1 is the second reaction. The text check guards the pick, so a reordering fails
        // here rather than at the server check.
        TextView heart = (TextView) picker.getChildAt(1);
        assertEquals("\u2764\ufe0f", heart.getText().toString());
        heart.performClick();

        // The picked reaction is id 2 on the server, as the counter's id confirms below; await
        // polls message() until the server reports it for this person.
        assertTrue(SignedInAccountGraph.await(() -> reaction(message(ben, id)) == 2L));
        ReactionCounterView[] counter = new ReactionCounterView[1];
        assertTrue(SignedInAccountGraph.await(() -> (counter[0] = counter(list, id)) != null));
        assertEquals(2L, counter[0].getReactionId());
        // Count 1 in the highlight colour: only this person reacted, and the highlight marks a
        // counter of one's own reaction.
        assertEquals("1", count(counter[0]).getText().toString());
        assertEquals(highlight(counter[0]), count(counter[0]).getCurrentTextColor());

        // A tap on one's own counter takes the reaction back.
        counter[0].performClick();
        // reaction() gives -1 once userReactionId is missing or null, meaning the server no longer
        // has it. After that the row shows no counter at all.
        assertTrue(SignedInAccountGraph.await(() -> reaction(message(ben, id)) == -1L));
        assertTrue(SignedInAccountGraph.await(() -> counter(list, id) == null));
        screen.pause().stop().destroy();
    }

    @Test
    public void anotherPersonsReactionShowsItsCounterAndATapJoinsIt() throws Exception {
        SignedInApp.signIn("ben@example.test");
        String ben = StandIn.accessToken("ben@example.test");
        String ada = StandIn.accessToken("ada@example.test");
        // Both messages are posted before the screen opens; the reactions come later, while the
        // screen shows.
        long own = StandIn.post(ben, PAIR, "mine");
        long hers = StandIn.post(ada, PAIR, "hers");
        ActivityController<ViewConversationActivity> screen = open();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        // Waits for the row before the other person reacts, so the counters must arrive as updates
        // to a screen already showing.
        assertTrue(SignedInAccountGraph.await(() -> ActionsSheetTest.rowView(list, hers) != null));

        // Ada reacts to Ben's message and to her own while Ben reads the conversation.
        StandIn.call(ada, "PUT", "chat/v7/messages/" + own + "/reactions.json", "{\"reactionId\":3}");
        // Both reactions use id 3, so the counter checked below carries 3.
        StandIn.call(ada, "PUT", "chat/v7/messages/" + hers + "/reactions.json", "{\"reactionId\":3}");

        ReactionCounterView[] counter = new ReactionCounterView[1];
        // Both rows must show a counter. The one on the other person's message is kept to check
        // and tap.
        assertTrue(SignedInAccountGraph.await(() -> counter(list, own) != null && (counter[0] = counter(list, hers)) != null));
        assertEquals(3L, counter[0].getReactionId());
        assertEquals("1", count(counter[0]).getText().toString());
        // Count 1 in the normal colour: the only reaction is someone else's.
        assertNotEquals(highlight(counter[0]), count(counter[0]).getCurrentTextColor());

        // Ben's tap on her counter adds his reaction to it.
        counter[0].performClick();
        // After the tap the server reports reaction 3 as this person's own, the counter's id.
        assertTrue(SignedInAccountGraph.await(() -> reaction(message(ben, hers)) == 3L));
        // The counter is looked up afresh on every poll rather than reusing the old reference. It
        // must read 2, one reaction from each person.
        assertTrue(SignedInAccountGraph.await(() -> (counter[0] = counter(list, hers)) != null
                && "2".contentEquals(count(counter[0]).getText())));
        // Highlighted now, because one of the two reactions is this person's.
        assertEquals(highlight(counter[0]), count(counter[0]).getCurrentTextColor());
        screen.pause().stop().destroy();

        // Opened again, the rows show their counters from the start.
        RecyclerView again = open().get().findViewById(R.id.recyclerView);
        // A new activity loads the conversation again; both counters show with no further
        // reaction, and the shared count is still 2.
        assertTrue(SignedInAccountGraph.await(() -> counter(again, own) != null && (counter[0] = counter(again, hers)) != null));
        assertEquals("2", count(counter[0]).getText().toString());
    }

    private static ActivityController<ViewConversationActivity> open() {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test looks them up.
        return Robolectric.buildActivity(ViewConversationActivity.class,
                ViewConversationActivity.createConversationIntent(RuntimeEnvironment.getApplication(), PAIR)).setup();
    }

    /** The first shown reaction counter on the message's row (null when none shows). */
    private static ReactionCounterView counter(RecyclerView list, long messageId) {
        // Null when the row is not bound. The loop also stops at once when the container is
        // hidden, so a hidden container with children still gives null.
        View row = ActionsSheetTest.rowView(list, messageId);
        ViewGroup counters = row == null ? null : row.findViewById(R.id.reaction_container);
        for (int i = 0; counters != null && counters.isShown() && i < counters.getChildCount(); i++) {
            if (counters.getChildAt(i).isShown()) return (ReactionCounterView) counters.getChildAt(i);
        }
        return null;
    }

    private static TextView count(ReactionCounterView counter) {
        return counter.findViewById(R.id.reaction_count);
    }

    /** The count's colour on a counter of one's own reaction. */
    private static int highlight(ReactionCounterView counter) {
        // The theme's textColorHighlight, resolved through the counter's own context.
        return ThemeUtils.resolveThemeInt(counter.getContext().getTheme(), android.R.attr.textColorHighlight);
    }

    /** The message as the stand-in gives it to the person with this token. */
    private static JsonObject message(String token, long id) {
        try {
            // Fetches the whole conversation as this token's person and scans it for the id. An
            // unknown id fails with an AssertionError, and an I/O failure is rethrown unchecked so
            // the method can sit inside await lambdas.
            for (JsonElement m : JsonParser.parseString(StandIn.call(token, "GET", "chat/v7/conversations/" + PAIR + "/messages.json", null))
                    .getAsJsonObject().getAsJsonArray("messages")) {
                if (m.getAsJsonObject().get("id").getAsLong() == id) return m.getAsJsonObject();
            }
            throw new AssertionError("message " + id + " not on the stand-in");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The person's own reaction on the message (-1: none). */
    private static long reaction(JsonObject message) {
        JsonElement id = message.get("userReactionId");
        // An absent field and a JSON null both mean no reaction. For example, "userReactionId": 2
        // gives 2, and a message without the field gives -1.
        return id == null || id.isJsonNull() ? -1L : id.getAsLong();
    }
}
