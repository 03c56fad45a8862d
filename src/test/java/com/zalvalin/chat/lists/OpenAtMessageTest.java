package com.zalvalin.chat.lists;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.ChatMessageItem;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** C4: a conversation opened at a message (from search, starred, a notification) shows the messages around it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class OpenAtMessageTest {
    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void openedAtAnOldMessageShowsItsSurroundings() throws Exception {
        // A conversation with more messages than the first page (40); the one to open is old.
        String cleo = StandIn.accessToken("cleo@example.test");
        long conversation = StandIn.id("roomId", StandIn.call(cleo, "POST", "chat/v7/conversations.json",
                "{\"type\":\"private\",\"people\":[4],\"message\":{\"body\":\"long talk 0\"}}"));
        long target = 0;
        for (int i = 1; i <= 60; i++) {
            long posted = StandIn.post(cleo, conversation, "long talk " + i);
            if (i == 5) target = posted;
        }
        SignedInApp.signIn("dev@example.test");

        ViewConversationActivity screen = Robolectric.buildActivity(ViewConversationActivity.class,
                ViewConversationActivity.createMessageIntent(RuntimeEnvironment.getApplication(), conversation, target)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        long wanted = target;
        assertTrue("shown: " + ids(list), MainScreen.await(() -> ids(list).contains(wanted)));
        assertTrue(ids(list).contains(wanted - 1) && ids(list).contains(wanted + 1));
    }

    private static List<Long> ids(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        for (Object item : MainScreen.items(list)) {
            if (item instanceof ChatMessageItem) ids.add(((ChatMessageItem) item).getId());
        }
        return ids;
    }
}
