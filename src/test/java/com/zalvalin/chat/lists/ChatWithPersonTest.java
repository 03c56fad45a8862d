package com.zalvalin.chat.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.people.PersonProfileChainTest;
import com.zalvalin.chat.personprofile.PersonProfileActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

import java.io.IOException;
import java.time.Duration;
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
        // Called for its side effect before any test; the returned URL is not used.
        StandIn.url();
    }

    @Test
    public void firstMessageCreatesTheConversation() throws Exception {
        SignedInApp.signIn("dev@example.test");
        String dev = StandIn.accessToken("dev@example.test");
        ViewConversationActivity screen = Robolectric.buildActivity(ViewConversationActivity.class,
                ViewConversationActivity.createPersonIntent(RuntimeEnvironment.getApplication(), ADA, 0, "Ada Lamb")).setup().get();
        // The await result is not asserted; if the view never appears, the click on the next lines
        // fails instead.
        MainScreen.await(() -> screen.findViewById(R.id.sendLayout) != null);

        ((EditText) screen.findViewById(R.id.messageBody)).setText("hello Ada, first time");
        screen.findViewById(R.id.sendLayout).performClick();

        // The server now has Dev and Ada's conversation, with the message in it.
        Pattern pair = Pattern.compile("\"roomId\"\\s*:\\s*(\\d+)");
        // Creating the conversation is asynchronous, so the test polls Ada's record until a
        // "roomId" followed by digits appears; the regex captures those digits.
        assertTrue(MainScreen.await(() -> pair.matcher(get(dev, "chat/v7/people/" + ADA + ".json")).find()));
        // The matcher used inside await is not kept, so the record is fetched again to read the
        // captured room id.
        Matcher room = pair.matcher(get(dev, "chat/v7/people/" + ADA + ".json"));
        assertTrue(room.find());
        // The captured room id builds that conversation's messages path, which must contain the
        // sent text.
        assertTrue(get(dev, "chat/v7/conversations/" + room.group(1) + "/messages.json").contains("hello Ada, first time"));
    }

    @Test
    public void openingTheChatKeepsThePersonChattable() throws Exception {
        // Cleo and Dev have no conversation: Dev's profile (from the People tab) opens an empty chat.
        View row = PersonProfileChainTest.personRow(PersonProfileChainTest.peopleTab("cleo@example.test"), "Dev");
        row.findViewById(R.id.imageview_avatar).performClick();
        // Takes the intent the avatar click started; it is used again below to reopen the same
        // profile.
        Intent profileIntent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PersonProfileActivity profile = Robolectric.buildActivity(PersonProfileActivity.class, profileIntent).setup().get();
        assertTrue(MainScreen.await(() -> ((TextView) profile.findViewById(R.id.title)).getText().toString().startsWith("Dev")));
        profile.getFab().performClick();
        // The chat is opened from whatever activity the profile's fab started.
        ViewConversationActivity chat = Robolectric.buildActivity(ViewConversationActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        MainScreen.await(() -> chat.findViewById(R.id.sendLayout) != null);

        // Back to Dev's profile: once it shows him, he can still be chatted with.
        PersonProfileActivity again = Robolectric.buildActivity(PersonProfileActivity.class, profileIntent).setup().get();
        assertTrue(MainScreen.await(() -> ((TextView) again.findViewById(R.id.title)).getText().toString().startsWith("Dev")));
        // Runs main-looper tasks due within one second, so a fab hidden by delayed work would show
        // up in the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, again.getFab().getVisibility());
    }

    /**
     * Turns IOException into AssertionError so this helper can be called inside BooleanSupplier
     * lambdas, which cannot throw checked exceptions.
     */
    private static String get(String token, String path) {
        try {
            return StandIn.call(token, "GET", path, null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
