package com.zalvalin.chat.lists;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** A chat opened from a person with no conversation yet; the first message sent creates it on the server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class ChatWithPersonTest {
    private static final long ADA = 1L;

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void firstMessageCreatesTheConversation() throws Exception {
        SignedInApp.signIn("dev@example.test");
        String dev = StandIn.accessToken("dev@example.test");
        ViewConversationActivity screen = Robolectric.buildActivity(ViewConversationActivity.class,
                ViewConversationActivity.createPersonIntent(RuntimeEnvironment.getApplication(), ADA, 0, "Ada Lamb")).setup().get();
        MainScreen.await(() -> screen.findViewById(R.id.sendLayout) != null);

        ((EditText) screen.findViewById(R.id.messageBody)).setText("hello Ada, first time");
        screen.findViewById(R.id.sendLayout).performClick();

        // The server now has Dev and Ada's conversation, with the message in it.
        Pattern pair = Pattern.compile("\"roomId\"\\s*:\\s*(\\d+)");
        assertTrue(MainScreen.await(() -> pair.matcher(get(dev, "chat/v7/people/" + ADA + ".json")).find()));
        Matcher room = pair.matcher(get(dev, "chat/v7/people/" + ADA + ".json"));
        assertTrue(room.find());
        assertTrue(get(dev, "chat/v7/conversations/" + room.group(1) + "/messages.json").contains("hello Ada, first time"));
    }

    private static String get(String token, String path) {
        try {
            return StandIn.call(token, "GET", path, null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
