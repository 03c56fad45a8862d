/*
 * Opens ViewConversationActivity for pairs, groups and a project as seed users, taps toolbar items
 * by title, and checks the effects on screen or by asking StandIn over its HTTP API. Each step
 * follows the same order: act, idle the main looper, then poll with SignedInAccountGraph.await,
 * since menu visibility and server state settle asynchronously. The first test creates its own
 * groups, so the leave and rename rules are checked on conversations whose starter is known.
 */
package com.zalvalin.chat.actions;

import static com.zalvalin.chat.conversation.SignedInAccountGraph.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.people.peopleinroom.PeopleInConversationActivity;
import com.zalvalin.chat.starred.StarredMessagesActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;
import com.zalvalin.chat.viewconversation.ViewConversationFragment;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Each item of the conversation menu, picked on the screen, does what its title says; leave is offered in a group someone else started. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class ConversationMenuTest {
    /**
     * Runs once before the first test, as every test here talks to StandIn.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void menuItemsDoWhatTheirTitlesSay() throws Exception {
        SignedInApp.signIn("ben@example.test");
        String ben = StandIn.accessToken("ben@example.test");
        // Ben starts this group, so he may rename it but not leave it.
        long bens = group(ben, 1);
        // A group Ada started with Ben and Cleo: only there may Ben leave (not in his pair, nor in a group he started).
        long adas = group(StandIn.accessToken("ada@example.test"), 2);

        // Conversation 11 is Ben's pair, as the starred screens in ActionsSheetTest also use it.
        ActivityController<ViewConversationActivity> pair = open(11L);
        assertFalse(item(pair, R.id.action_leave).isVisible());
        assertFalse(item(pair, R.id.action_rename).isVisible());
        pair.pause().stop().destroy();

        ActivityController<ViewConversationActivity> screen = open(bens);
        // Rename shows only once the conversation has loaded, so it is awaited; the false checks
        // after it then see the settled menu.
        assertTrue(await(() -> item(screen, R.id.action_rename).isVisible()));
        assertFalse(item(screen, R.id.action_leave).isVisible());
        // Copy link is offered in a project's conversation, as the second test shows.
        assertFalse(item(screen, R.id.action_copy_link).isVisible());

        pick(screen, "Star conversation");
        // starred() removes spaces, so matching "id":N works whatever spacing the JSON has.
        assertTrue(await(() -> starred(ben).contains("\"id\":" + bens)));
        // The same item toggles, so its changed title shows that the screen learned of the star.
        assertTrue(await(() -> "Unstar conversation".equals(item(screen, R.id.action_star).getTitle().toString())));

        pick(screen, "Rename conversation");
        // dialog() looks for the fragment in the activity and in ViewConversationFragment's child
        // manager.
        AlertDialog rename = dialog(screen, "tag_change_conversation_title_dialog");
        ((EditText) rename.findViewById(R.id.conversation_title)).setText("Plans");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The new title is checked on StandIn, not on screen, so it proves the request was sent.
        assertTrue(await(() -> onServer(ben, bens).contains("\"title\":\"Plans\"")));

        // Its starred messages, one of them starred elsewhere.
        long kept = StandIn.post(StandIn.accessToken("ada@example.test"), bens, "keep this");
        // Starred through the API rather than the screen, so the starred screen has to fetch it.
        StandIn.call(ben, "PUT", "chat/v7/messages/" + kept + "/star.json", "{}");
        pick(screen, "Starred messages");
        // The menu only records the started intent; the screen is built from it here.
        ActivityController<StarredMessagesActivity> starredScreen = Robolectric.buildActivity(StarredMessagesActivity.class,
                SignedInApp.nextStartedActivity()).setup();
        // starredRow awaits the row, since the list loads after setup.
        assertEquals("keep this", ActionsSheetTest.text(ActionsSheetTest.starredRow(starredScreen.get(), kept), R.id.text_message_body));
        starredScreen.pause().stop().destroy();
        pick(screen, "Members");
        // Members is checked only by the class of the activity it starts.
        assertEquals(PeopleInConversationActivity.class.getName(), SignedInApp.nextStartedActivity().getComponent().getClassName());

        // The search item opens the screen's search field.
        screen.get().findViewById(R.id.action_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checks that the search field is both open and shown.
        assertTrue(screen.get().getSearchView().isSearchOpen());
        assertTrue(screen.get().getSearchView().isShown());
        screen.pause().stop().destroy();

        // Leave: Cancel keeps Ben in; OK takes him out on the stand-in and closes the screen.
        ActivityController<ViewConversationActivity> other = open(adas);
        assertTrue(await(() -> item(other, R.id.action_leave).isVisible()));
        pick(other, "Leave");
        // A wait cannot prove that nothing happened, so after Cancel the loop idles ten times over
        // about a second before checking that the screen is open and Ben still sees the
        // conversation.
        dialog(other, "tag_leave_conversation_dialog").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertFalse(other.get().isFinishing());
        // A non-null answer containing the id means Ben is still a member.
        assertTrue(onServer(ben, adas).contains("\"id\":" + adas));
        pick(other, "Leave");
        dialog(other, "tag_leave_conversation_dialog").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> other.get().isFinishing()));
        // Null means StandIn.call threw IOException for the GET, which onServer takes as Ben
        // having left.
        assertNull(onServer(ben, adas));
        other.pause().stop().destroy();
    }

    /** A project's conversation offers "Copy link", which puts the project's overview link on the clipboard. */
    @Test
    public void copyLinkCopiesTheProjectsOverviewLink() throws Exception {
        SignedInApp.signIn("ada@example.test");
        // Conversation 9 is a project's conversation that Ada can open.
        ActivityController<ViewConversationActivity> project = open(9L);
        assertTrue(await(() -> item(project, R.id.action_copy_link).isVisible()));
        pick(project, "Copy link");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Only the scheme and the end of the path are compared; on failure, the message shows the
        // whole link.
        assertTrue(link, link.startsWith("projects://") && link.endsWith(".workspace.example/projects/301/overview/summary"));
        project.pause().stop().destroy();
    }

    /** A group conversation the person with this token starts with the other seed person and Cleo; its id. */
    private static long group(String token, long other) throws IOException {
        // One POST creates the group with the other person, id 3, and a first message; StandIn.id
        // reads the "roomId" field of the answer.
        return StandIn.id("roomId", StandIn.call(token, "POST", "chat/v7/conversations.json",
                "{\"type\":\"private\",\"people\":[" + other + ",3],\"message\":{\"body\":\"hello\"}}"));
    }

    private static ActivityController<ViewConversationActivity> open(long conversation) {
        // setup() runs create, start, resume and visible, so the toolbar menu exists when this
        // returns.
        return Robolectric.buildActivity(ViewConversationActivity.class,
                ViewConversationActivity.createConversationIntent(RuntimeEnvironment.getApplication(), conversation)).setup();
    }

    private static MenuItem item(ActivityController<ViewConversationActivity> screen, int id) {
        // Reads from the toolbar's menu, so items in the bar and in the overflow are both found.
        return ((Toolbar) screen.get().findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Taps the menu item with this title: its view in the bar, else its row in the overflow menu. */
    private static void pick(ActivityController<ViewConversationActivity> screen, String title) {
        Toolbar bar = screen.get().findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getMenu().size(); i++) {
            MenuItem item = bar.getMenu().getItem(i);
            // An item shown in the bar has a view under its item id; an overflow item has none, so
            // shown is null.
            View shown = bar.findViewById(item.getItemId());
            if (title.equals(String.valueOf(item.getTitle())) && shown != null) {
                shown.performClick();
                // Idling runs the work the click posted before the caller checks results.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The fallback opens the overflow popup, which Robolectric exposes as the latest popup
        // window.
        bar.showOverflowMenu();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow overflow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is either the ListView itself or a container holding one under
        // android.R.id.list.
        ListView rows = overflow.getContentView() instanceof ListView ? (ListView) overflow.getContentView()
                : overflow.getContentView().findViewById(android.R.id.list);
        for (int i = 0; i < rows.getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) rows.getItemAtPosition(i)).getTitle()))) {
                // getChildAt takes an index among the shown rows, so the position is offset by the
                // first visible one; for example, position 5 with first visible 2 is child 3.
                rows.performItemClick(rows.getChildAt(i - rows.getFirstVisiblePosition()), i, rows.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when neither a bar view nor an overflow row carries the title.
        throw new AssertionError("no menu item " + title);
    }

    /** The shown dialog of the dialog fragment under this tag, on the screen or its conversation fragment. */
    public static AlertDialog dialog(ActivityController<ViewConversationActivity> screen, String tag) throws InterruptedException {
        // A one-element array so that the lambda can hand the found fragment out.
        DialogFragment[] found = new DialogFragment[1];
        assertTrue(await(() -> {
            found[0] = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(tag);
            for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
                // The fragment's child manager is searched only when the activity's manager found
                // nothing, so the first match is kept.
                if (found[0] == null && f instanceof ViewConversationFragment) {
                    found[0] = (DialogFragment) f.getChildFragmentManager().findFragmentByTag(tag);
                }
            }
            // Waits until the dialog exists and is showing, not just until the fragment is added.
            return found[0] != null && found[0].getDialog() != null && found[0].getDialog().isShowing();
        }));
        return (AlertDialog) found[0].getDialog();
    }

    /** The person's starred conversations on the stand-in (its answer). */
    private static String starred(String token) {
        try {
            // Spaces are removed so callers can match fragments such as "id":12 whatever spacing
            // the answer uses.
            return StandIn.call(token, "GET", "chat/v7/conversations/starred.json", null).replace(" ", "");
        } catch (IOException e) {
            // Rethrown unchecked so the lambdas passed to await can call this.
            throw new IllegalStateException(e);
        }
    }

    /** The conversation as the stand-in shows it to the person, or null once they are no longer in it. */
    private static String onServer(String token, long conversation) {
        try {
            // Spaces are removed here too, for matches such as "title":"Plans".
            return StandIn.call(token, "GET", "chat/v7/conversations/" + conversation + ".json", null).replace(" ", "");
        } catch (IOException e) {
            // Any IOException becomes null, which callers read as no longer being a member.
            return null;
        }
    }
}
