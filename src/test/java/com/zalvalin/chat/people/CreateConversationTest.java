package com.zalvalin.chat.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.createconversation.CreateConversationActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** P5: the new-conversation screen stays open and keeps an unsent text as its draft. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class CreateConversationTest {

    @BeforeClass
    public static void startServer() {
        StandIn.url();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }

    @Test
    public void leavingKeepsTheDraft() throws Exception {
        SignedInApp.signIn("ada@example.test");
        CreateConversationActivity screen = Robolectric.buildActivity(CreateConversationActivity.class).setup().get();
        idle();
        // The screen stays open once the account has loaded.
        assertFalse(screen.isFinishing());
        EditText input = screen.findViewById(R.id.conversation_reply_edittext);
        input.setText("not sent yet");
        // The keyboard's back leaves the screen.
        input.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());

        CreateConversationActivity again = Robolectric.buildActivity(CreateConversationActivity.class).setup().get();
        assertEquals("not sent yet", ((EditText) again.findViewById(R.id.conversation_reply_edittext)).getText().toString());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
