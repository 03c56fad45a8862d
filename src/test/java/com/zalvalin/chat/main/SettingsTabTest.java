package com.zalvalin.chat.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsFragment;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.people.PersonProfileChainTest;
import com.zalvalin.chat.personprofile.PersonProfileActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A11: the Settings tab of the signed-in main screen changes the @handle and the e-mail notifications
 * on the server, and its own avatar opens the own profile.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class SettingsTabTest {
    static final String DEV = "dev@example.test";

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    /** The main screen of the app signed in as this person. */
    static MainActivity signedInMain(String email) throws Exception {
        return Robolectric.buildActivity(MainActivity.class, SignedInApp.signIn(email)).setup().get();
    }

    static SettingsFragment settingsTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                return (SettingsFragment) fragment;
            }
        }
        throw new AssertionError("no settings tab");
    }

    /** Runs the main looper until the condition holds (at most ~10 s). */
    static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.call();
    }

    @Test
    public void handleAndEmailSwitchReachTheServer() throws Exception {
        MainActivity main = signedInMain(DEV);
        SettingsFragment settings = settingsTab(main);
        EditTextPreference handle = settings.findPreference(main.getString(2131952205));
        SwitchPreference email = settings.findPreference(main.getString(2131952204));

        handle.callChangeListener("dev.marsh");
        assertTrue(await(() -> SignedInApp.get(DEV, "chat/v7/people/4.json").contains("\"handle\":\"dev.marsh\"")));
        assertTrue(await(() -> "@dev.marsh".contentEquals(handle.getSummary())));

        email.callChangeListener(false);
        assertTrue(await(() -> SignedInApp.get(DEV, "chat/v7/settings.json").contains("\"emailNotifications\":\"never\"")));
    }

    @Test
    public void ownAvatarOpensTheOwnProfile() throws Exception {
        MainActivity main = signedInMain("ada@example.test");
        RecyclerView rows = settingsTab(main).getListView();
        assertTrue(await(() -> rows.findViewById(R.id.imgVew_avatar) != null));
        rows.findViewById(R.id.imgVew_avatar).performClick();
        ActivityController<PersonProfileActivity> controller = Robolectric.buildActivity(PersonProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        PersonProfileActivity profile = controller.get();

        assertTrue(await(() -> PersonProfileChainTest.texts(profile.findViewById(R.id.recycler)).contains("+1 555 0101")));
        assertEquals("Ada Lamb - @ada", ((TextView) profile.findViewById(R.id.title)).getText().toString());
        assertEquals("Engineering lead", ((TextView) profile.findViewById(R.id.subtitle)).getText().toString());
        assertTrue(PersonProfileChainTest.texts(profile.findViewById(R.id.recycler)).contains("ada@example.test"));
        controller.pause().stop().destroy();
    }

    @Test
    public void handleTheServerRefusesShowsItsError() throws Exception {
        MainActivity main = signedInMain("cleo@example.test");
        EditTextPreference handle = settingsTab(main).findPreference(main.getString(2131952205));

        handle.callChangeListener("ben");

        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(main.getString(2131951830, "The handle @ben is already taken"), ShadowToast.getTextOfLatestToast());
    }
}
