package com.zalvalin.chat.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DelegateAdapter;
import app.cards.ChatMessageItem;
import app.chat.messageactions.MessageActionItem;
import app.chat.messageactions.MessageActionsPresenter;
import app.reactions.ReactionPickerFragment;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.conversation.SignedInAccountGraph;
import com.zalvalin.chat.main.MainActivity;
import com.zalvalin.chat.message.starred.StarredMessagesFragment;
import com.zalvalin.chat.starred.StarredMessagesActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

import java.io.IOException;
import java.io.UncheckedIOException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The message actions through a screen: signed in, a long press on a message row shows the actions sheet, and its actions run; the starred rows. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class ActionsSheetTest {
    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void longPressOnARowShowsTheActionsSheet() throws Exception {
        SignedInApp.signIn("ben@example.test");
        String ben = StandIn.accessToken("ben@example.test");
        long id = StandIn.post(ben, 11L, "hold me");
        StandIn.call(ben, "PUT", "chat/v7/messages/" + id + "/star.json", "{}");
        // The pair's starred screen, as the conversation menu opens it.
        StarredMessagesActivity screen = Robolectric.buildActivity(StarredMessagesActivity.class,
                StarredMessagesActivity.createIntent(RuntimeEnvironment.getApplication(), 11L)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View[] row = new View[1];
        assertTrue(SignedInAccountGraph.await(() -> (row[0] = rowView(list, id)) != null));

        List<String> types = new ArrayList<>();
        // A member's rows are active, so "create task" is offered too.
        pick(screen, row[0], "copy_text", types);
        assertEquals(Arrays.asList("copy_text", "copy_link", "create_task", "unstar", "quote", "reply", "edit", "delete"), types);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hold me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // "Remove from starred" unstars it on the stand-in, and the stand-in's push takes the row off the screen (the empty state when it was the last).
        pick(screen, rowView(list, id), "unstar", types);
        assertTrue(SignedInAccountGraph.await(() -> !starred(ben, 11).contains(id)));
        assertTrue(SignedInAccountGraph.await(() -> rowView(list, id) == null || list.getVisibility() == View.GONE));
    }

    @Test
    public void starOnTheConversationScreenStarsOnTheStandIn() throws Exception {
        SignedInApp.signIn("ben@example.test");
        String ben = StandIn.accessToken("ben@example.test");
        long id = StandIn.post(ben, 11L, "star me");
        ViewConversationActivity screen = Robolectric.buildActivity(ViewConversationActivity.class,
                ViewConversationActivity.createConversationIntent(RuntimeEnvironment.getApplication(), 11L)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View[] row = new View[1];
        assertTrue(SignedInAccountGraph.await(() -> (row[0] = rowView(list, id)) != null));

        pick(screen, row[0], "star", new ArrayList<>());

        assertTrue(SignedInAccountGraph.await(() -> starred(ben, 11).contains(id)));
    }

    @Test
    public void starredRowsShowTheMessageUnderThePairsOtherPerson() throws Exception {
        long id = StandIn.post(StandIn.accessToken("ada@example.test"), 11L, "worth keeping");
        StandIn.call(StandIn.accessToken("ben@example.test"), "PUT", "chat/v7/messages/" + id + "/star.json", "{}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, SignedInApp.signIn("ben@example.test")).setup();

        // The Starred tab: the row is headed with Ada, and shows her name, the time and the text.
        main.get().findViewById(R.id.callsTab).performClick();
        View[] row = new View[1];
        // The heading shows once the conversations of the starred messages have loaded.
        assertTrue(SignedInAccountGraph.await(() -> (row[0] = shownStarredRow(main.get(), id)) != null
                && "Ada Lamb".equals(text(row[0], R.id.channel_name))));
        assertEquals("Ada Lamb", text(row[0], R.id.message_author));
        assertFalse(text(row[0], R.id.message_time).isEmpty());
        assertEquals("worth keeping", text(row[0], R.id.text_message_body));
        main.pause().stop().destroy();

        // The pair's own starred screen lists its starred messages each time it opens, one starred since too.
        long since = id;
        for (int opening = 0; opening < 2; opening++) {
            ActivityController<StarredMessagesActivity> pair = Robolectric.buildActivity(StarredMessagesActivity.class,
                    StarredMessagesActivity.createIntent(RuntimeEnvironment.getApplication(), 11L)).setup();
            assertEquals("worth keeping", text(starredRow(pair.get(), id), R.id.text_message_body));
            starredRow(pair.get(), since);
            pair.pause().stop().destroy();
            since = StandIn.post(StandIn.accessToken("ada@example.test"), 11L, "also worth keeping");
            StandIn.call(StandIn.accessToken("ben@example.test"), "PUT", "chat/v7/messages/" + since + "/star.json", "{}");
        }
    }

    /** The shown row of the message on the screen's starred list. */
    static View starredRow(FragmentActivity screen, long messageId) throws InterruptedException {
        View[] row = new View[1];
        assertTrue(SignedInAccountGraph.await(() -> (row[0] = shownStarredRow(screen, messageId)) != null));
        return row[0];
    }

    /** The row of the message on the screen's starred list as it is now (null when none shows). */
    static View shownStarredRow(FragmentActivity screen, long messageId) {
        View row = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof StarredMessagesFragment && f.getView() != null) {
                row = rowView(f.requireView().findViewById(R.id.recyclerView), messageId);
            }
        }
        return row;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Long-presses the row and picks the sheet's action of this type; the offered types go to types. */
    private static void pick(FragmentActivity screen, View row, String type, List<String> types) throws InterruptedException {
        row.performLongClick();
        ReactionPickerFragment sheet = (ReactionPickerFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(MessageActionsPresenter.class.getName() + ".dialog_actions");
        RecyclerView options = sheet.requireDialog().findViewById(R.id.recyclerView);
        types.clear();
        for (Object option : ((DelegateAdapter) options.getAdapter()).getItems()) {
            types.add(((MessageActionItem) option).type);
        }
        assertTrue(SignedInAccountGraph.await(() -> options.getChildCount() == types.size()));
        options.getChildAt(types.indexOf(type)).performClick();
    }

    /** The ids of the conversation's starred messages on the stand-in. */
    private static List<Long> starred(String token, long conversation) {
        try {
            return ids(StandIn.call(token, "GET", "chat/v7/conversations/" + conversation + "/messages/starred.json", null));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<Long> ids(String json) {
        List<Long> ids = new ArrayList<>();
        Matcher id = Pattern.compile("\"id\"\\s*:\\s*(\\d+)").matcher(json);
        while (id.find()) ids.add(Long.parseLong(id.group(1)));
        return ids;
    }

    /** The shown row view of the message (null when it is not on screen). */
    public static View rowView(RecyclerView list, long messageId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            Object item = position < 0 ? null : ((DelegateAdapter) list.getAdapter()).getItems().get(position);
            if (item instanceof ChatMessageItem && ((ChatMessageItem) item).messageId == messageId) return list.getChildAt(i);
        }
        return null;
    }
}
