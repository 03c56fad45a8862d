/*
 * Checks the timeline tab's layout and how it updates live. The test stars two conversations for
 * the dev account, creates a newer one, then opens the tab. It expects the starred strip item
 * first, then conversation rows with the newest on top. It taps the strip entry for GENERAL,
 * checks the intent it starts and the opened title, then posts in GENERAL as another user and
 * expects that row to move to the top with a new preview and author prefix. starred() finds the
 * strip item among the adapter's items on each call, so the polls always see the current list.
 */
package com.zalvalin.chat.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.starred.StarredChannelListUiModel;
import app.starred.StarredConversationUiModel;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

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

import timeline.TimelineFragment;

/** The timeline tab shows the strip of starred conversations on top (a tap opens one), then the conversations newest first, reordered live. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class TimelineTabTest {
    /**
     * Id of a conversation this test never creates; it stars it and expects its title to contain
     * "general".
     */
    private static final long GENERAL = 10L;

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void timelineShowsStarredThenNewestFirst() throws Exception {
        String cleo = StandIn.accessToken("cleo@example.test");
        // A public channel with isDefault false, created only to be a second starred conversation.
        long channel = StandIn.id("roomId", StandIn.call(cleo, "POST", "chat/v7/conversations.json",
                "{\"title\":\"starred too\",\"type\":\"public\",\"people\":[4],\"isDefault\":false}"));
        // Stars both conversations through the dev account's user settings, so the strip should
        // hold exactly two entries.
        for (long starred : new long[]{GENERAL, channel}) {
            StandIn.call(StandIn.accessToken("dev@example.test"), "PUT", "chat/v7/conversations/" + starred + "/user-settings.json",
                    "{\"userSettings\":{\"isStarred\":true}}");
        }
        // Created last, so it is the conversation expected as the first row.
        long newest = StandIn.id("roomId", StandIn.call(cleo, "POST", "chat/v7/conversations.json",
                "{\"type\":\"private\",\"people\":[4],\"message\":{\"body\":\"timeline hello\"}}"));

        RecyclerView timeline = MainScreen.tabList("dev@example.test", TimelineFragment.class);

        // Waits for three things at once: at least one row, the newest conversation on top, and a
        // strip holding both starred entries.
        assertTrue(MainScreen.await(() -> !MainScreen.rows(timeline).isEmpty()
                && MainScreen.rows(timeline).get(0).getConversationId() == newest
                && starred(timeline) != null && starred(timeline).getConversations().size() == 2));
        List<?> items = MainScreen.items(timeline);
        // The strip must come before the first conversation row in the adapter's items.
        assertTrue(items.indexOf(starred(timeline)) < items.indexOf(MainScreen.rows(timeline).get(0)));

        // The strip on top shows both starred conversations; a tap on one opens it.
        List<?> starred = starred(timeline).getConversations();
        // The strip's view holder item is itself a RecyclerView, so its children are the starred
        // entries.
        RecyclerView strip = (RecyclerView) timeline.findViewHolderForAdapterPosition(items.indexOf(starred(timeline))).itemView;
        // The second child being shown confirms both entries are laid out, not just added to the
        // adapter.
        assertTrue(MainScreen.await(() -> strip.getChildCount() == 2 && strip.getChildAt(1).isShown()));
        // The order inside the strip isn't asserted, so the test finds GENERAL's position and
        // expects the channel in the other slot.
        int general = ((StarredConversationUiModel) starred.get(0)).getId() == GENERAL ? 0 : 1;
        assertEquals(channel, ((StarredConversationUiModel) starred.get(1 - general)).getId());
        strip.getChildAt(general).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The default of -1 makes a missing extra fail the check, not match by accident.
        assertEquals(GENERAL, open.getLongExtra("arg_conversation_id", -1));
        ActivityController<ViewConversationActivity> conversation = Robolectric.buildActivity(ViewConversationActivity.class, open).setup();
        TextView title = conversation.get().findViewById(R.id.title);
        assertTrue(MainScreen.await(() -> title.getText().toString().contains("general")));
        // The conversation screen is paused and stopped, so the timeline list keeps updating for
        // the check below.
        conversation.pause().stop();

        // A message in the older conversation, posted by someone else, moves it to the top.
        StandIn.call(cleo, "POST", "chat/v7/conversations/" + GENERAL + "/messages.json", "{\"message\":{\"body\":\"news for all\"}}");
        // A message from someone else in GENERAL must move it above the conversation created last.
        assertTrue(MainScreen.await(() -> MainScreen.rows(timeline).get(0).getConversationId() == GENERAL));
        assertTrue(MainScreen.rows(timeline).get(0).getPreview().contains("news for all"));
        // The detail text is the author's display name followed by ": ", shown before the preview.
        assertEquals("Cleo Vance: ", MainScreen.rows(timeline).get(0).getDetailText().toString());
    }

    /**
     * Returns the first strip item in the adapter, or null while the list has none.
     */
    private static StarredChannelListUiModel starred(RecyclerView list) {
        for (Object item : MainScreen.items(list)) {
            if (item instanceof StarredChannelListUiModel) return (StarredChannelListUiModel) item;
        }
        return null;
    }
}
