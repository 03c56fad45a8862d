/*
 * Opens CreateChannelActivity as a user would, from the main screen's Channels tab, fills the form
 * and presses the create menu item. It then reads the created channel back from the StandIn server
 * by its title. open builds the main screen, taps the tab and then the FAB, and builds the form
 * from the intent that was started. awaitChannel polls channels.json until the title appears and
 * then fetches the full conversation, whose type, description, isDefault and members are compared
 * with what the form was given.
 */
package com.zalvalin.chat.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.createchannel.CreateChannelActivity;
import com.zalvalin.chat.main.MainActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The new-channel form, opened from the Channels tab, refuses an empty name, creates the channel
 * on the stand-in with its flags and people, closes and opens the new channel.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class CreateChannelTest {

    /**
     * Runs once before the tests; the returned URL is dropped.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void privateChannelWithPickedPeople() throws Exception {
        ActivityController<CreateChannelActivity> controller = open();
        CreateChannelActivity form = controller.get();
        EditText name = form.findViewById(R.id.create_channel_title);
        // Pressing create with an empty title sets an error on the title field.
        shadowOf(form).clickMenuItem(R.id.menu_create);
        // getError returns a CharSequence, so String.valueOf turns it into a String before the
        // equality check.
        assertEquals("The channel needs a name", String.valueOf(name.getError()));

        // From here the form is valid: title, description and private type.
        name.setText("design-p6");
        ((EditText) form.findViewById(R.id.create_channel_description)).setText("Drafts and reviews");
        ((RadioButton) form.findViewById(R.id.create_channel_private)).setChecked(true);
        // The picker's answer to the people row (request code 1).
        form.findViewById(R.id.pick_people_trigger).performClick();
        // The picker is not launched; its recorded intent is answered directly with ids 2 and 3.
        Intent picker = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selected_ids", new long[]{2L, 3L}));
        shadowOf(form).clickMenuItem(R.id.menu_create);

        // Polls until the server lists a channel with this title.
        JsonObject channel = awaitChannel("design-p6");
        assertEquals("private", channel.get("type").getAsString());
        assertEquals("Drafts and reviews", channel.get("description").getAsString());
        assertEquals(false, channel.get("isDefault").getAsBoolean());
        // Besides the picked ids 2 and 3, the member set holds id 1, so the sorted set reads [1,
        // 2, 3].
        assertEquals("[1, 2, 3]", memberIds(channel));
        // The form closes and the new channel opens.
        assertTrue(PeoplePickerTest.await(form::isFinishing));
        // Takes the recorded intents in turn, skipping those without a component, and stops at the
        // first explicit one.
        Intent opened;
        do { // past the main screen's notification permission request
            opened = shadowOf(form).getNextStartedActivity();
        } while (opened.getComponent() == null);
        assertEquals(ViewConversationActivity.class.getName(), opened.getComponent().getClassName());
        // The -1 default makes a missing id extra fail the comparison.
        assertEquals(channel.get("id").getAsLong(), opened.getLongExtra("arg_conversation_id", -1));
        controller.pause().stop().destroy();
    }

    /** Adding new users automatically makes the channel public, whatever was ticked before. */
    @Test
    public void autoAddChannelIsPublicAndDefault() throws Exception {
        // Builds its own main screen and form, separate from the other test.
        CreateChannelActivity form = open().get();
        ((EditText) form.findViewById(R.id.create_channel_title)).setText("all-hands-p6");
        ((RadioButton) form.findViewById(R.id.create_channel_private)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.create_channel_auto_add)).setChecked(true);
        // Private is ticked before auto-add, yet the channel is expected to come out public and
        // default.
        shadowOf(form).clickMenuItem(R.id.menu_create);

        JsonObject channel = awaitChannel("all-hands-p6");
        assertEquals("public", channel.get("type").getAsString());
        assertEquals(true, channel.get("isDefault").getAsBoolean());
    }

    /** The Channels tab's button, as the signed-in person taps it: the new-channel form it opens. */
    private static ActivityController<CreateChannelActivity> open() throws Exception {
        // Each call signs in again and builds a fresh MainActivity; the FAB is tapped only after
        // switching to the Channels tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, SignedInApp.signIn("ada@example.test")).setup().get();
        main.findViewById(R.id.chatTab).performClick();
        main.findViewById(R.id.fab).performClick();
        // The form is built from the intent the FAB recorded.
        return Robolectric.buildActivity(CreateChannelActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** The channel with this title as the stand-in serves it to its creator. */
    private static JsonObject awaitChannel(String title) throws Exception {
        // Reads with the creator's token.
        String token = StandIn.accessToken("ada@example.test");
        // A lambda cannot assign a local, so the match is passed out through a one-element array.
        JsonObject[] found = new JsonObject[1];
        assertTrue(PeoplePickerTest.await(() -> {
            for (JsonElement c : ConversationMembersTest.get(token, "chat/v7/channels.json").getAsJsonArray("channels")) {
                if (title.equals(c.getAsJsonObject().get("name").getAsString())) {
                    // On a title match, the channel's id from the list is used to fetch its full
                    // conversation object.
                    found[0] = ConversationMembersTest.get(token, "chat/v7/conversations/"
                            + c.getAsJsonObject().get("id").getAsLong() + ".json").getAsJsonObject("conversation");
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    private static String memberIds(JsonObject conversation) {
        // A sorted set gives a stable string whatever order the server lists people in.
        TreeSet<Long> ids = new TreeSet<>();
        for (JsonElement person : conversation.getAsJsonArray("people")) {
            ids.add(person.getAsJsonObject().get("id").getAsLong());
        }
        return ids.toString();
    }
}
