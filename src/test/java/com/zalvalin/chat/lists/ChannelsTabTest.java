package com.zalvalin.chat.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.channels.ChannelsFragment;

import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.conversationslist.ConversationViewModel;
import com.zalvalin.chat.testing.StandIn;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The channels tab lists the stand-in's channels by name, pages on scroll and adds a channel made meanwhile. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class ChannelsTabTest {
    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void channelsTabPagesAndAddsNewChannels() throws Exception {
        // More channels than one page (25) holds: Cleo makes them with Dev (4) in them.
        String cleo = StandIn.accessToken("cleo@example.test");
        for (int i = 10; i < 36; i++) {
            createChannel(cleo, "paged channel " + i);
        }
        RecyclerView channels = MainScreen.tabList("dev@example.test", ChannelsFragment.class);

        assertTrue(MainScreen.await(() -> titles(channels).size() == 25));
        assertEquals("general", titles(channels).get(0));
        assertEquals("paged channel 33", titles(channels).get(24));

        // Scrolling to the end asks for the second page.
        channels.scrollToPosition(channels.getAdapter().getItemCount() - 1);
        assertTrue(MainScreen.await(() -> titles(channels).size() == 27));
        assertEquals("paged channel 35", titles(channels).get(26));

        // A channel made on the server while the tab shows reaches it through the socket.
        createChannel(cleo, "paged channel 0 new");
        assertTrue(MainScreen.await(() -> titles(channels).contains("paged channel 0 new")));
        assertEquals(1, titles(channels).indexOf("paged channel 0 new"));
    }

    private static List<String> titles(RecyclerView list) {
        return MainScreen.rows(list).stream().map(ConversationViewModel::getTitle2).collect(Collectors.toList());
    }

    private static void createChannel(String token, String title) throws Exception {
        StandIn.call(token, "POST", "chat/v7/conversations.json",
                "{\"title\":\"" + title + "\",\"type\":\"public\",\"people\":[4],\"isDefault\":false}");
    }
}
