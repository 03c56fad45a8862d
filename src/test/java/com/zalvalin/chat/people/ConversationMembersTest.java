/*
 * Checks PeopleInConversationActivity against the StandIn server. Members are added through a
 * faked picker result and removed by long press and confirmation, and the server's member list is
 * read back after each step. A conversation is created over HTTP, then a repository call with
 * DataStrategy.noCache runs before the screen is built. The static token is set inside the test
 * and used by the one-argument memberIds, so that overload works only after the test has set it.
 * post and get are the HTTP helpers that the package's other tests call to create and read server
 * data.
 */
package com.zalvalin.chat.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.inject.LaunchpadComponent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.main.MainActivity;
import com.zalvalin.chat.people.peopleinroom.PeopleInConversationActivity;
import com.zalvalin.chat.people.peoplepicker.PeoplePickerActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.data.repository.request.DataStrategy;

import java.io.IOException;
import java.time.Duration;
import java.util.TreeSet;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** The members screen adds the people picked and removes a member, on the stand-in, and tells when a removal is refused. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class ConversationMembersTest {

    /**
     * Runs once before the test; the value StandIn.url() returns is not kept.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    /**
     * Null until the test assigns it; read only by memberIds(long).
     */
    private static String token;

    @Test
    public void addsPickedPeopleAndRemovesAMember() throws Exception {
        // Signed in, the main screen up.
        Robolectric.buildActivity(MainActivity.class, SignedInApp.signIn("ada@example.test")).setup();
        // Gives the main screen 40 rounds of 50 ms looper time and 20 ms real sleep, about 2 s of
        // looper time, so its start-up work has run before the test talks to the server.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        token = StandIn.accessToken("ada@example.test");
        // Creates a private conversation with person id 2 and a first message; the roomId in the
        // response is the id used by every later path.
        long id = post(token, "chat/v7/conversations.json",
                "{\"type\":\"private\",\"people\":[2],\"message\":{\"body\":\"members\"}}").get("roomId").getAsLong();
        // The conversation as the app has it once opened (the members screen reads the cache only).
        LaunchpadComponent.INSTANCE.get().getChatRequestRepository().setStarred(id, false)
                .withStrategy(DataStrategy.noCache).execute();
        // The screen is opened for the id just created.
        PeopleInConversationActivity screen = Robolectric.buildActivity(PeopleInConversationActivity.class,
                PeopleInConversationActivity.newIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        // The first fragment in the activity's manager is taken as the members list.
        Fragment members = screen.getSupportFragmentManager().getFragments().get(0);
        // The list is found by a raw view id in the fragment's view.
        RecyclerView list = members.requireView().findViewById(2131362420);
        // The signed-in person is not listed.
        assertTrue(PeoplePickerTest.await(() -> PeoplePickerTest.rows(list) == 1));

        // Add: the FAB opens the picker with the members selected; it returns them and Cleo.
        members.requireView().findViewById(2131362148).performClick();
        // getNextStartedActivityForResult returns the intent started for a result, so
        // receiveResult can answer it as the picker would.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PeoplePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The faked result carries ids 1, 2 and 3; the server's list is expected to become [1, 2,
        // 3].
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selected_ids", new long[]{1L, 2L, 3L}));
        // memberIds returns a sorted set's string, so the order in which the server lists people
        // does not matter.
        assertTrue(PeoplePickerTest.await(() -> memberIds(id).equals("[1, 2, 3]")));

        // Remove: a long press on Ben's row asks, the positive answer removes him.
        assertTrue(PeoplePickerTest.await(() -> PeoplePickerTest.rows(list) == 2));
        longPress(list, "Ben");
        // The confirmation is found in the fragment's parent manager under its tag.
        DialogFragment confirm = (DialogFragment) members.getParentFragmentManager().findFragmentByTag("person_options_dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the long-pressed member is gone, leaving [1, 3].
        assertTrue(PeoplePickerTest.await(() -> memberIds(id).equals("[1, 3]")));

        // Cleo takes Ada out meanwhile: Ada's removal of Cleo is refused, and the toast says so.
        StandIn.call(StandIn.accessToken("cleo@example.test"), "PUT", "chat/v7/conversations/" + id + ".json",
                "{\"conversation\":{\"people\":[3]}}");
        // The row is still on screen, so the long press works even though the server's members
        // have changed.
        longPress(list, "Cleo");
        confirm = (DialogFragment) members.getParentFragmentManager().findFragmentByTag("person_options_dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(PeoplePickerTest.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Cleo")));
        // The toast names the full name of the person whose removal failed.
        assertEquals("Could not remove Cleo Vance", ShadowToast.getTextOfLatestToast());
        // Read with the other account's token; the list stays [3] because the removal was refused.
        assertEquals("[3]", memberIds(StandIn.accessToken("cleo@example.test"), id));
    }

    /**
     * Finds the first laid-out row whose model.PersonItem name starts with the given text,
     * long-presses it and idles the looper so the options dialog exists before the caller looks it
     * up; fails when no bound row matches.
     */
    private static void longPress(RecyclerView list, String firstName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            Object item = ((adapter.DelegateAdapter) list.getAdapter()).getItems().get(list.getChildAdapterPosition(row));
            if (item instanceof model.PersonItem && ((model.PersonItem) item).getName().toString().startsWith(firstName)) {
                row.performLongClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row for " + firstName);
    }

    /** The conversation's member ids as the stand-in has them. */
    private static String memberIds(long id) {
        // Relies on the static token set in the test.
        return memberIds(token, id);
    }

    private static String memberIds(String token, long id) {
        // A TreeSet sorts and de-duplicates the ids; for example, people 3, 1 and 3 give "[1, 3]".
        TreeSet<Long> ids = new TreeSet<>();
        for (JsonElement person : get(token, "chat/v7/conversations/" + id + ".json")
                .getAsJsonObject("conversation").getAsJsonArray("people")) {
            ids.add(person.getAsJsonObject().get("id").getAsLong());
        }
        return ids.toString();
    }

    static JsonObject post(String token, String path, String json) throws IOException {
        // Resolves the path against StandIn.url() and sends the JSON body with a bearer token.
        Request post = new Request.Builder().url(HttpUrl.get(StandIn.url()).resolve(path))
                .header("Authorization", "Bearer " + token).post(RequestBody.create(MediaType.get("application/json"), json)).build();
        // try-with-resources closes the response; a body that is not a JSON object makes
        // getAsJsonObject throw.
        try (Response response = new OkHttpClient().newCall(post).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** GET of a stand-in path with the person's token: the JSON body. */
    static JsonObject get(String token, String path) {
        Request get = new Request.Builder().url(HttpUrl.get(StandIn.url()).resolve(path))
                .header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(get).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            // An IOException is turned into an AssertionError, so callers do not declare it.
            throw new AssertionError(e);
        }
    }
}
