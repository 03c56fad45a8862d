/*
 * Holds two kinds of test. One drives the real main screen and the profile activity against the
 * server; the other feeds a ProfilePresenter directly and records what it publishes. peopleTab,
 * personRow and texts are public helpers that PresenceStatusesTest also calls: peopleTab signs in
 * and returns the People tab's list, personRow polls until a bound row for a first name exists,
 * and texts flattens a view tree into its non-empty strings. The end-to-end test overrides the
 * class-wide Application config with HostApplication and the account service shadow.
 */
package com.zalvalin.chat.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.processing.Processor;
import app.profile2.ProfileInfoItemUiModel;
import app.profile3.PersonMapper;
import app.profile3.PersonProfileMapper;
import app.profile3.PersonProfileUiModelMapper;
import app.profile3.PersonUiModel;
import app.profile3.PersonUiModelMapper;
import app.profile3.ProfilePresenter;
import app.status.StatusMapperProvider;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.chat.entity.profile.PersonProfile;
import com.zalvalin.chat.lists.MainScreen;
import com.zalvalin.chat.main.MainActivity;
import com.zalvalin.chat.people.all.PeopleFragment;
import com.zalvalin.chat.personprofile.PersonProfileActivity;
import com.zalvalin.chat.testing.HostApplication;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.ui.StatusIndicatorView;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import model.PersonItem;

import okhttp3.WebSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The person profile: opened from a People tab avatar it shows the person and starts a chat;
 * the profile's contacts join the person's model only while the viewer may see them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonProfileChainTest {

    /**
     * Runs once, before any test of the class, so the end-to-end test can reach the server at
     * StandIn.url().
     */
    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    @Config(application = HostApplication.class, shadows = AccountJobsTest.AccountService.class)
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void avatarTapOpensTheProfileAndItsChat() throws Exception {
        // Opens a socket for the person whose profile is viewed. It stays open for all the
        // presence and status checks and is closed at the very end.
        WebSocket ben = StandIn.socket(StandIn.accessToken("ben@example.test"));
        View row = personRow(peopleTab("ada@example.test"), "Ben");
        row.findViewById(R.id.imageview_avatar).performClick();
        // Robolectric records a started activity rather than launching it. So the intent is read
        // from the application's shadow and passed to a built PersonProfileActivity.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PersonProfileActivity> controller = Robolectric.buildActivity(PersonProfileActivity.class, intent).setup();
        PersonProfileActivity profile = controller.get();

        // The result of this wait is not checked; if the status text never arrives, the assertion
        // that follows fails instead.
        MainScreen.await(() -> texts(profile.findViewById(R.id.recycler)).contains("Sketching the new icons"));
        assertEquals("Ben Okafor - @ben", ((TextView) profile.findViewById(R.id.title)).getText().toString());
        assertEquals("Designer", ((TextView) profile.findViewById(R.id.subtitle)).getText().toString());
        StatusIndicatorView presence = profile.findViewById(R.id.onlineIndicator);
        assertEquals(View.VISIBLE, presence.getVisibility());
        assertTrue(texts(profile.findViewById(R.id.recycler)).contains("Sketching the new icons"));
        // The contact details are waited for on their own, because seeing the status text does not
        // mean they have been shown yet.
        MainScreen.await(() -> texts(profile.findViewById(R.id.recycler)).contains("ben@example.test"));
        assertTrue(texts(profile.findViewById(R.id.recycler)).contains("ben@example.test"));

        // The floating button starts a chat with this person. Its intent must carry person id 2
        // and the existing pair conversation 11.
        profile.getFab().performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ViewConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2L, chat.getLongExtra("arg_person_id", -1));
        assertEquals(11L, chat.getLongExtra("arg_conversation_id", -1));
        // The activity goes through pause, stop and destroy before the socket closes with the
        // normal-closure code 1000.
        controller.pause().stop().destroy();
        ben.close(1000, null);
    }

    /** Signs in as this person and opens the People tab from the bottom bar: its list. */
    public static RecyclerView peopleTab(String email) throws Exception {
        // signIn returns the intent that the main activity is built with.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, SignedInApp.signIn(email)).setup().get();
        main.findViewById(R.id.contactsTab).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PeopleFragment) {
                // The People fragment is found by its type among the attached fragments after the
                // tab click. requireView throws if the fragment has no view yet.
                return f.requireView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no People tab");
    }

    /** The People tab's row of the person with this first name, once it shows. */
    public static View personRow(RecyclerView list, String firstName) throws InterruptedException {
        // A one-slot array lets the lambda hand back the row it finds.
        View[] row = new View[1];
        MainScreen.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getChildAdapterPosition(list.getChildAt(i));
                // A child not yet bound to an adapter position gets -1 and is skipped, rather than
                // used as an index into the items.
                Object item = position < 0 ? null : ((adapter.DelegateAdapter) list.getAdapter()).getItems().get(position);
                if (item instanceof PersonItem && ((PersonItem) item).getName().toString().startsWith(firstName)) {
                    // There is no break, so when more than one bound row matches, the last match
                    // wins.
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** The texts the view shows, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Empty texts are skipped. The tree is walked depth first, so a view's own text comes
        // before its children's texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void contactsShowOnlyWhenVisible() throws Exception {
        // No screens are involved: the presenter maps a Person and a PersonProfile into a
        // PersonUiModel and hands that model to its listener.
        ProfilePresenter presenter = new ProfilePresenter(
                new PersonMapper(new PersonUiModelMapper(StatusMapperProvider.createMapper())),
                new PersonProfileMapper(new PersonProfileUiModelMapper()));
        AtomicReference<PersonUiModel> shown = new AtomicReference<>();
        presenter.subscribe(new Processor.Listener() {
            @Override
            public void onSuccess(long id, Object result) {
                // Each published model replaces the previous one, so every check sees the newest
                // model.
                shown.set((PersonUiModel) result);
            }

            @Override
            public void onError(long id, Throwable throwable) {
                // Any error the presenter reports is turned into an AssertionError.
                throw new AssertionError(throwable);
            }
        });
        presenter.setPerson(new Person(2L, "Ben", "Okafor", "ben", "online", "Designer", "ben@example.test",
                null, "2026-01-01T00:00:00Z", false, true, "user", 0L));
        // The profile supplies only a phone number; the email comes from the Person.
        presenter.setProfile(ProfilePresenter.Companion.getProfileKey(),
                new PersonProfile(2L, null, null, null, null, null, "+1 555 0100"));
        idleUntil(() -> shown.get() != null);
        assertEquals("Ben Okafor - @ben", shown.get().getDisplayName().toString());
        // Before setVisible(true), the model has no contact details, even though the person has an
        // email and the profile has a phone number.
        assertEquals(0, shown.get().getContactDetailsForDisplay().size());

        presenter.setVisible(true);
        // After setVisible(true), both contacts join the model, email first and phone second, as
        // the assertion below checks.
        idleUntil(() -> shown.get().getContactDetailsForDisplay().size() == 2);
        List<String> contacts = new ArrayList<>();
        for (Object detail : shown.get().getContactDetailsForDisplay()) {
            contacts.add(((ProfileInfoItemUiModel) detail).getOriginalText());
        }
        assertEquals("[ben@example.test, +1 555 0100]", contacts.toString());
    }

    /**
     * Runs up to 100 rounds, each a 50 ms sleep plus 50 ms of main-looper time. When time runs out
     * it returns without failing, so the assertion after each call is what reports a timeout.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
