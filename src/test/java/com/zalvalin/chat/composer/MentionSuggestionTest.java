/*
 * Opens a real ViewConversationActivity for the signed-in account's first pair conversation
 * against the test server. It types "@" into the composer and checks that the suggestion adapter
 * lists only the other participant and converts a pick to an @-handle. The class runs with
 * AccountJobsTest's AccountService shadow and Conscrypt off.
 */
package com.zalvalin.chat.composer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Filterable;
import android.widget.ListAdapter;

import chat.ChatUserModel;

import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;
import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.data.api.conversation.response.ConversationsResponse;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** "@" typed in a conversation's composer offers that conversation's other people. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class MentionSuggestionTest {

    @BeforeClass
    public static void startServer() {
        // Called only so the server is started once, before any test runs.
        StandIn.url();
    }

    @Test
    public void atListsThePeopleOfTheConversationButNotTheSignedInOne() throws Exception {
        SignedInApp.signIn("ben@example.test");
        SignedInClient ben = new SignedInClient("ben@example.test", 2L);
        // Takes the first pair conversation from a page of up to 20 sorted by lastActivityAt; this
        // needs the account to have at least one.
        long pair = ((ConversationsResponse) ((HeaderPaginatedResponse) ben.conversations
                .getConversations(0, 20, null, "lastActivityAt", "pair", null).execute()).getBody())
                .getConversations().get(0).getId();
        ViewConversationActivity conversation = Robolectric.buildActivity(ViewConversationActivity.class,
                ViewConversationActivity.createConversationIntent(RuntimeEnvironment.getApplication(), pair)).setup().get();
        MultiAutoCompleteEditText composer = conversation.findViewById(R.id.messageBody);

        // People arrive after the screen opens; "@" typed before then finds none, so it is typed again.
        for (int round = 0; round < 20 && type(composer, "@") == 0; round++) {
            composer.setText("");
        }
        assertEquals(List.of("ada"), handles(composer.getAdapter()));
        // convertResultToString gives the text a pick inserts, the handle prefixed with "@".
        assertEquals("@ada", ((Filterable) composer.getAdapter()).getFilter().convertResultToString(composer.getAdapter().getItem(0)));
    }

    /**
     * Appends the text, then idles the main looper and sleeps 10 ms up to 50 times, about half a
     * second, until suggestions arrive. It returns their count, 0 if none came.
     */
    private static int type(MultiAutoCompleteEditText composer, String text) throws InterruptedException {
        composer.getText().append(text);
        for (int i = 0; i < 50 && composer.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return composer.getAdapter().getCount();
    }

    /**
     * Each item is cast to ChatUserModel, so any other item type would fail the test.
     */
    private static List<String> handles(ListAdapter suggestions) {
        List<String> handles = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) {
            handles.add(((ChatUserModel) suggestions.getItem(i)).getHandle());
        }
        return handles;
    }
}
