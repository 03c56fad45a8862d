package com.zalvalin.chat.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.starred.StarredChannelListUiModel;
import app.starred.StarredConversationUiModel;

import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.testing.StandIn;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import timeline.TimelineFragment;

/** C2: the timeline tab shows the starred conversations on top, then the conversations newest first, reordered live. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class TimelineTabTest {
    private static final long GENERAL = 10L;

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void timelineShowsStarredThenNewestFirst() throws Exception {
        StandIn.call(StandIn.accessToken("dev@example.test"), "PUT", "chat/v7/conversations/" + GENERAL + "/user-settings.json",
                "{\"userSettings\":{\"isStarred\":true}}");
        String cleo = StandIn.accessToken("cleo@example.test");
        long newest = StandIn.id("roomId", StandIn.call(cleo, "POST", "chat/v7/conversations.json",
                "{\"type\":\"private\",\"people\":[4],\"message\":{\"body\":\"timeline hello\"}}"));

        RecyclerView timeline = MainScreen.tabList("dev@example.test", TimelineFragment.class);

        assertTrue(MainScreen.await(() -> !MainScreen.rows(timeline).isEmpty()
                && MainScreen.rows(timeline).get(0).getConversationId() == newest && starred(timeline) != null));
        List<?> items = MainScreen.items(timeline);
        assertTrue(items.indexOf(starred(timeline)) < items.indexOf(MainScreen.rows(timeline).get(0)));
        assertEquals(GENERAL, ((StarredConversationUiModel) starred(timeline).getConversations().get(0)).getId());

        // A message in the older conversation, posted by someone else, moves it to the top.
        StandIn.call(cleo, "POST", "chat/v7/conversations/" + GENERAL + "/messages.json", "{\"message\":{\"body\":\"news for all\"}}");
        assertTrue(MainScreen.await(() -> MainScreen.rows(timeline).get(0).getConversationId() == GENERAL));
        assertTrue(MainScreen.rows(timeline).get(0).getPreview().contains("news for all"));
        assertEquals("Cleo Vance: ", MainScreen.rows(timeline).get(0).getDetailText().toString());
    }

    private static StarredChannelListUiModel starred(RecyclerView list) {
        for (Object item : MainScreen.items(list)) {
            if (item instanceof StarredChannelListUiModel) return (StarredChannelListUiModel) item;
        }
        return null;
    }
}
