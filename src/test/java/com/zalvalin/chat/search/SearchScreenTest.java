/*
 * Runs the global search screen against StandIn. Each test signs in as a third person and opens
 * SearchResultsActivity with a query; the first two post a message first and then look for its
 * row. search() builds the screen with the query in its intent, and foundRow() waits until the
 * posted message's row is bound. The last test waits on the empty-state container instead, because
 * no row will appear.
 */
package com.zalvalin.chat.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.actions.ActionsSheetTest;
import com.zalvalin.chat.conversation.SignedInAccountGraph;
import com.zalvalin.chat.search.view.SearchResultsActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The global search screen shows a found message's row, and with a word no message has its empty state. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class SearchScreenTest {
    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void foundMessageRowShowsItsSenderTimeAndText() throws Exception {
        // Another person posts before sign-in, so the search finds someone else's message, and the
        // row must show that author's name.
        long id = StandIn.post(StandIn.accessToken("ada@example.test"), 10L, "the quarterly zebra report");
        SignedInApp.signIn("dev@example.test");

        ActivityController<SearchResultsActivity> screen = search("zebra");
        View row = foundRow(screen, id);
        // Author name as the seed data gives it. The time only has to be non-empty, since its text
        // depends on when the test runs.
        assertEquals("Ada Lamb", ActionsSheetTest.text(row, R.id.message_author));
        assertFalse(ActionsSheetTest.text(row, R.id.message_time).isEmpty());
        assertEquals("the quarterly zebra report", ActionsSheetTest.text(row, R.id.text_message_body));
        screen.pause().stop().destroy();
    }

    /** A query holding a bracket is found as typed, and its row shows. */
    @Test
    public void queryWithABracketFindsItsMessage() throws Exception {
        // The bracket is left unclosed in both the message and the query, so only a literal match
        // finds the message.
        long id = StandIn.post(StandIn.accessToken("ada@example.test"), 10L, "draft (v2 notes");
        SignedInApp.signIn("dev@example.test");

        ActivityController<SearchResultsActivity> screen = search("(v2");
        View row = foundRow(screen, id);
        assertEquals("draft (v2 notes", ActionsSheetTest.text(row, R.id.text_message_body));
        screen.pause().stop().destroy();
    }

    private static ActivityController<SearchResultsActivity> search(String query) {
        return Robolectric.buildActivity(SearchResultsActivity.class,
                SearchResultsActivity.createIntent(RuntimeEnvironment.getApplication(), query)).setup();
    }

    /** The row of the found message, once the search screen shows it. */
    private static View foundRow(ActivityController<SearchResultsActivity> screen, long id) throws InterruptedException {
        // The search list's RecyclerView carries the swipeRefreshView id.
        RecyclerView list = screen.get().findViewById(R.id.swipeRefreshView);
        View[] row = new View[1];
        // The array lets the lambda hand the row out; assertTrue fails if await gives up before
        // the row shows.
        assertTrue(SignedInAccountGraph.await(() -> (row[0] = ActionsSheetTest.rowView(list, id)) != null));
        return row[0];
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyState() throws Exception {
        SignedInApp.signIn("dev@example.test");

        // A query chosen so that no message matches it.
        SearchResultsActivity screen = search("xylophonequartz").get();
        View empty = screen.findViewById(R.id.noSearchResultsContainer);
        View list = screen.findViewById(R.id.swipeRefreshView);

        // Up to 500 rounds, 20 ms apart with looper idling, about ten seconds, for the empty state
        // to appear.
        for (int i = 0; i < 500 && empty.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        // While the empty state shows, the list is gone, not just empty.
        assertEquals(View.GONE, list.getVisibility());
        // Not an error: the no-match title and the text naming the query.
        assertEquals(screen.getString(2131952172), ((TextView) empty.findViewById(2131362085)).getText().toString());
        // The second string is formatted with the query as its argument.
        assertEquals(screen.getString(2131952173, "xylophonequartz"), ((TextView) empty.findViewById(2131362082)).getText().toString());
    }
}
