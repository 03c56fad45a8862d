/*
 * Checks that a conversation opened from a search result shows the message that was found together
 * with the messages around it. The test posts 70 messages, puts the search term in an early one,
 * opens the search screen as the receiving user, taps that result, and builds the conversation
 * screen from the intent the tap starts. ids() lists the message ids the conversation list holds.
 * The assertions use it to check that the found message's neighbours are loaded too.
 */
package com.zalvalin.chat.lists;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.ChatMessageItem;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.actions.ActionsSheetTest;
import com.zalvalin.chat.search.view.SearchResultsActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** A conversation opened at a message (from search, starred, a notification) shows the messages around it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class OpenAtMessageTest {
    @BeforeClass
    public static void startServer() {
        // Runs once before any test in the class.
        StandIn.url();
    }

    @Test
    public void searchResultOpensAtItsMessage() throws Exception {
        // A conversation with more messages than the first page (40); the one found is one of the first.
        String cleo = StandIn.accessToken("cleo@example.test");
        long conversation = StandIn.id("roomId", StandIn.call(cleo, "POST", "chat/v7/conversations.json",
                "{\"type\":\"private\",\"people\":[4],\"message\":{\"body\":\"long talk 0\"}}"));
        long target = 0;
        // With the opening message, the room holds 70 messages; the sixth (i == 5) is the only one
        // containing "walrus", far from the newest ones.
        for (int i = 1; i < 70; i++) {
            long posted = StandIn.post(cleo, conversation, i == 5 ? "long talk about a walrus" : "long talk " + i);
            // Keeps the id StandIn.post returns for the walrus message; this is the message the
            // conversation screen must show.
            if (i == 5) target = posted;
        }
        // Signs in only after posting, as the user the conversation was created with.
        SignedInApp.signIn("dev@example.test");
        SearchResultsActivity search = Robolectric.buildActivity(SearchResultsActivity.class,
                SearchResultsActivity.createIntent(RuntimeEnvironment.getApplication(), "walrus")).setup().get();
        // The results list is looked up by the swipeRefreshView id and used as a RecyclerView.
        RecyclerView results = search.findViewById(R.id.swipeRefreshView);
        // A final copy of target, because target is reassigned in the loop and so can't be
        // captured by the lambdas.
        long wanted = target;
        // A one-element array lets the polling lambda pass the row it found out to the click
        // below.
        View[] found = new View[1];
        assertTrue(MainScreen.await(() -> (found[0] = ActionsSheetTest.rowView(results, wanted)) != null));

        found[0].performClick();
        // The conversation screen is built from the intent the tap started, so the test uses the
        // extras the search screen put in it.
        ActivityController<ViewConversationActivity> screen = Robolectric.buildActivity(ViewConversationActivity.class,
                SignedInApp.nextStartedActivity()).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);

        // The failure message lists the ids that were loaded, to show which part of the
        // conversation was shown instead.
        assertTrue("shown: " + ids(list), MainScreen.await(() -> ActionsSheetTest.rowView(list, wanted) != null));
        // Checks that the neighbours are loaded too; this relies on the messages posted in a row
        // having consecutive ids.
        assertTrue(ids(list).contains(wanted - 1) && ids(list).contains(wanted + 1));
        screen.pause().stop().destroy();
    }

    /**
     * Collects the ids of the list's ChatMessageItem entries in adapter order and skips every
     * other kind of item.
     */
    private static List<Long> ids(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        for (Object item : MainScreen.items(list)) {
            if (item instanceof ChatMessageItem) ids.add(((ChatMessageItem) item).getId());
        }
        return ids;
    }
}
