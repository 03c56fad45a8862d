package com.zalvalin.chat.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.createconversation.CreateConversationActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.ui.SendMessageLayout;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;
import com.zalvalin.ui.components.view.ImeMultiAutoCompleteEditText;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;

/** The new-conversation screen sends the first message to a picked person and keeps an unsent text as its draft. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class CreateConversationTest {

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void leavingKeepsTheDraft() throws Exception {
        SignedInApp.signIn("ada@example.test");
        CreateConversationActivity screen = Robolectric.buildActivity(CreateConversationActivity.class).setup().get();
        idle();
        // The screen stays open once the account has loaded, and asks nothing.
        assertFalse(screen.isFinishing());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("tag_permission_denied_dialog"));
        EditText input = screen.findViewById(R.id.conversation_reply_edittext);
        input.setText("not sent yet");
        // The keyboard's back leaves the screen.
        input.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());

        CreateConversationActivity again = Robolectric.buildActivity(CreateConversationActivity.class).setup().get();
        assertEquals("not sent yet", ((EditText) again.findViewById(R.id.conversation_reply_edittext)).getText().toString());
    }

    @Test
    public void sendsTheFirstMessageToAPickedRecipient() throws Exception {
        SignedInApp.signIn("ada@example.test");
        CreateConversationActivity screen = Robolectric.buildActivity(CreateConversationActivity.class).setup().get();
        ImeMultiAutoCompleteEditText input = screen.findViewById(R.id.conversation_reply_edittext);
        // "@cle" offers Cleo once the people have loaded (typed again until then); picking her writes
        // her mention, which makes her the recipient.
        for (int round = 0; round < 20 && input.getAdapter().getCount() == 0; round++) {
            input.setText("");
            input.getText().append("@cle");
            idle();
        }
        assertEquals(1, input.getAdapter().getCount());
        input.getText().replace(0, input.length(), ((Filterable) input.getAdapter()).getFilter()
                .convertResultToString(input.getAdapter().getItem(0)) + " ");
        input.getText().append("first words");
        SendMessageLayout send = screen.findViewById(R.id.conversation_reply_send_layout);
        assertTrue(PeoplePickerTest.await(send::isEnabled));
        // Cleo's avatar shows as the recipient, and still does after the list's delayed refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.mention_avatar_list)).getAdapter().getItemCount());
        // The send button's progress ring spins until the screen is gone; with vsync on demand each
        // frame would post the next as due at once and no idle() would return: frames follow the clock.
        ShadowChoreographer.setPaused(true);
        send.performClick();

        // The new conversation opens; Cleo finds it on the server with the first message.
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = null;
        for (int i = 0; i < 300 && (opened = shadowOf(app).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(ViewConversationActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        String cleo = StandIn.accessToken("cleo@example.test");
        JsonObject created = null;
        for (JsonElement c : JsonParser.parseString(StandIn.call(cleo, "GET", "chat/v7/conversations.json?filter[type]=pair", null))
                .getAsJsonObject().getAsJsonArray("conversations")) {
            if (c.getAsJsonObject().get("creatorId").getAsLong() == 1) {
                created = c.getAsJsonObject();
            }
        }
        assertEquals("@cleo first words", created.getAsJsonObject("latestMessage").get("body").getAsString());
        assertEquals(created.get("id").getAsLong(), opened.getLongExtra("arg_conversation_id", 0));
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
