/*
 * Exercises LanveRaActivity, which lists the server's channels, against channels created over HTTP
 * on the StandIn server. Membership changes are checked on the server, while filtering and up
 * navigation are checked on screen. Channels are made with ConversationMembersTest.post under one
 * account and browsed as another, and waits reuse PeoplePickerTest.await. The helpers read the
 * list in two ways: row looks up a ChannelUiModel among the DelegateAdapter's items, whereas names
 * and button walk the child views that are laid out, so they only see bound rows. UpNavigation is
 * installed only for the search test, so that up starts the parent intent and finishes the
 * activity.
 */
package com.zalvalin.chat.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.lanvera.model.ChannelUiModel;
import com.zalvalin.chat.lanvera.view.LanveRaActivity;
import com.zalvalin.chat.main.MainActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.ui.ChatSearchView;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/** The channel browser lists the server's channels, joins one and leaves it again, and its app bar's search filters them. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class ChannelBrowserTest {

    /**
     * Runs once before the tests; the URL StandIn.url() returns is dropped here.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void joinsAndLeavesAChannel() throws Exception {
        // The creator's token is used only to create the channel; membership is later checked with
        // the browsing account's token.
        String ada = StandIn.accessToken("ada@example.test");
        // Keeps the new conversation's roomId so isMember can match it in the other account's
        // channels.json.
        long id = ConversationMembersTest.post(ada, "chat/v7/conversations.json",
                "{\"type\":\"public\",\"title\":\"browse-p7\",\"people\":[]}").get("roomId").getAsLong();
        // The browsing account signs in before the browser is built straight from createIntent,
        // without the main screen.
        SignedInApp.signIn("cleo@example.test");
        String cleo = StandIn.accessToken("cleo@example.test");
        LanveRaActivity browser = Robolectric.buildActivity(LanveRaActivity.class,
                LanveRaActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = browser.findViewById(com.zalvalin.chat.R.id.list);

        // Waits until the channel is among the adapter items and is shown as not joined before
        // tapping; row scans the current items on each call.
        assertTrue(PeoplePickerTest.await(() -> row(list, "browse-p7") != null && !row(list, "browse-p7").isMember()));
        // While the account is not a member, the row's button joins at once.
        button(list, "browse-p7").performClick();
        // Success is judged by the server's isMember flag, not by the row.
        assertTrue(PeoplePickerTest.await(() -> isMember(cleo, id)));

        // The joined row's button asks to leave; the positive answer leaves.
        assertTrue(PeoplePickerTest.await(() -> row(list, "browse-p7").isMember()));
        // Once the account is a member, the same button asks for confirmation instead of leaving
        // at once.
        button(list, "browse-p7").performClick();
        // Idling commits the dialog fragment so the tag lookup finds it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) browser.getSupportFragmentManager().findFragmentByTag("tag.confirm.leaving.channel");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server must show the account out before the row is checked again.
        assertTrue(PeoplePickerTest.await(() -> !isMember(cleo, id)));
        // The list is read again after the leave; the row then shows her out.
        assertTrue(PeoplePickerTest.await(() -> row(list, "browse-p7") != null && !row(list, "browse-p7").isMember()));
    }

    /**
     * UpNavigation is added for this test only, so up navigation behaves as described on that
     * shadow.
     */
    @Test
    @Config(shadows = UpNavigation.class)
    public void searchInTheAppBarFiltersTheChannelsAndUpReturnsToMain() throws Exception {
        String ada = StandIn.accessToken("ada@example.test");
        // Two titles share a word, so one query could match both while a narrower one matches a
        // single channel.
        ConversationMembersTest.post(ada, "chat/v7/conversations.json", "{\"type\":\"public\",\"title\":\"quokka rowing\",\"people\":[]}");
        ConversationMembersTest.post(ada, "chat/v7/conversations.json", "{\"type\":\"public\",\"title\":\"quokka sailing\",\"people\":[]}");
        // Channels tab, then its channel browser item in the main screen's app bar.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, SignedInApp.signIn("cleo@example.test")).setup();
        // The channel browser item appears in the app bar only after switching to the Channels
        // tab.
        main.get().findViewById(R.id.chatTab).performClick();
        assertTrue(PeoplePickerTest.await(() -> main.get().findViewById(R.id.ab_channel_browser_menu_item) != null));
        main.get().findViewById(R.id.ab_channel_browser_menu_item).performClick();
        // SignedInApp.nextStartedActivity supplies the intent the menu item started, and the
        // browser is built from it.
        ActivityController<LanveRaActivity> controller = Robolectric.buildActivity(LanveRaActivity.class, SignedInApp.nextStartedActivity()).setup();
        LanveRaActivity browser = controller.get();
        RecyclerView list = browser.findViewById(R.id.list);
        ChatSearchView search = browser.findViewById(R.id.listScreenSearchView);
        assertTrue(PeoplePickerTest.await(() -> row(list, "quokka rowing") != null && row(list, "quokka sailing") != null));
        // all counts every item before any filter, other channels on the server included, so
        // clearing the search is checked against it rather than against a fixed number.
        int all = list.getAdapter().getItemCount();

        // The search item shows in the app bar; tapping it opens the field.
        assertTrue(PeoplePickerTest.await(() -> browser.findViewById(R.id.actionSearch) != null));
        // The search view stays hidden until the search item is tapped.
        assertEquals(View.GONE, search.getVisibility());
        browser.findViewById(R.id.actionSearch).performClick();
        assertTrue(PeoplePickerTest.await(() -> search.getVisibility() == View.VISIBLE));
        EditText field = search.findViewById(R.id.search_input);
        // The field shows below the bar, not under it.
        Toolbar bar = browser.findViewById(androidx.appcompat.R.id.action_bar);
        // getLocationOnScreen fills x then y, so index 1 is the top edge. The field's top must be
        // at or below the bar's bottom: a bar at y 24 with height 56 needs the field at y 80 or
        // more.
        int[] barAt = new int[2];
        int[] fieldAt = new int[2];
        bar.getLocationOnScreen(barAt);
        field.getLocationOnScreen(fieldAt);
        assertTrue(fieldAt[1] >= barAt[1] + bar.getHeight());
        // "sail" occurs only in the second title, so exactly that name must remain.
        field.setText("sail");
        assertTrue(PeoplePickerTest.await(() -> names(list).equals(List.of("quokka sailing"))));
        // No title contains this text, so both the adapter and the laid-out rows must become
        // empty.
        field.setText("quokka zebra");
        assertTrue(PeoplePickerTest.await(() -> list.getAdapter().getItemCount() == 0 && list.getChildCount() == 0));
        // The clear button must bring back every item counted before filtering.
        search.findViewById(R.id.clear_button).performClick();
        assertTrue(PeoplePickerTest.await(() -> list.getAdapter().getItemCount() == all));

        // Up (the bar's navigation button) goes back to the main screen.
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The navigation button is found as a toolbar child that is an ImageButton, and every
            // such child is clicked.
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        // Through UpNavigation, up starts MainActivity's intent and finishes the browser.
        assertEquals(MainActivity.class.getName(), SignedInApp.nextStartedActivity().getComponent().getClassName());
        assertTrue(browser.isFinishing());
        // Both activities are torn down, the browser first.
        controller.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** The system's up navigation in the part Robolectric leaves out: the activity finishes and its parent starts with the up intent. */
    @Implements(Activity.class)
    public static class UpNavigation extends ShadowActivity {
        /**
         * Robolectric injects the Activity being shadowed into this field.
         */
        @RealObject
        private Activity activity;

        /**
         * Replaces navigateUpTo for every Activity in the test: it starts the given intent,
         * finishes the activity and reports success by returning true.
         */
        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            activity.startActivity(upIntent);
            activity.finish();
            return true;
        }
    }

    /** The channel names the list shows. */
    private static List<String> names(RecyclerView list) {
        // Only laid-out children are read, and each name comes from the view with a raw id inside
        // the row.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(2131361962)).getText().toString());
        }
        return names;
    }

    /**
     * Returns null while the list has no adapter, so await conditions can call it before the list
     * is ready; otherwise it returns the first ChannelUiModel whose name equals the given one, or
     * null.
     */
    private static ChannelUiModel row(RecyclerView list, String name) {
        if (list.getAdapter() == null) {
            return null;
        }
        for (Object item : ((adapter.DelegateAdapter) list.getAdapter()).getItems()) {
            if (item instanceof ChannelUiModel && name.equals(((ChannelUiModel) item).getName())) {
                return (ChannelUiModel) item;
            }
        }
        return null;
    }

    /**
     * For each laid-out child, compares by identity the adapter item at the child's position with
     * the model that row returns, then gives that child's view with a raw id. It fails when the
     * channel's row is not laid out.
     */
    private static View button(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((adapter.DelegateAdapter) list.getAdapter()).getItems().get(list.getChildAdapterPosition(child)) == row(list, name)) {
                return child.findViewById(2131362232);
            }
        }
        throw new AssertionError("no row for " + name);
    }

    /**
     * Reads channels.json as the given token and returns the isMember flag of the channel with
     * this id; a channel missing from the list counts as not a member.
     */
    private static boolean isMember(String token, long id) {
        for (JsonElement c : ConversationMembersTest.get(token, "chat/v7/channels.json").getAsJsonArray("channels")) {
            if (c.getAsJsonObject().get("id").getAsLong() == id) {
                return c.getAsJsonObject().get("isMember").getAsBoolean();
            }
        }
        return false;
    }
}
