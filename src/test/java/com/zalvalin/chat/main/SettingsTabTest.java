/*
 * Drives the Settings tab of a signed-in MainActivity under Robolectric and checks the results
 * both on screen and in the JSON that the StandIn server returns. Each test builds its own
 * activity through SignedInApp.signIn and finds the SettingsFragment among the activity's
 * fragments. It taps preference rows by their adapter position, and handle changes go through the
 * preference's dialog. Server writes and screen updates land later than the tap, so the
 * server-side checks, the toast check and the profile check poll with await, which runs the main
 * looper between tries. The version check reads the summary directly.
 */
package com.zalvalin.chat.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsFragment;

import com.google.android.material.textfield.TextInputLayout;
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
 * A11: the Settings tab of the signed-in main screen changes the @handle (its dialog) and the e-mail
 * notifications on the server, shows the version name, and its own avatar opens the own profile.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class SettingsTabTest {
    /**
     * The account the handle, e-mail and version tests sign in as; the handle test expects its
     * handle to start out as "dev".
     */
    static final String DEV = "dev@example.test";

    /**
     * Runs once before any test in the class; the value StandIn.url() returns is dropped, so only
     * the call's side effects matter here.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    /** The main screen of the app signed in as this person. */
    static MainActivity signedInMain(String email) throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the tab
        // fragments are attached before settingsTab looks for them.
        return Robolectric.buildActivity(MainActivity.class, SignedInApp.signIn(email)).setup().get();
    }

    /**
     * Returns the first SettingsFragment found among the activity manager's own fragments;
     * fragments held in child managers are not searched, and the AssertionError fails the test
     * when none is attached.
     */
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
        // Tries up to 500 times, idling the main looper and sleeping 20 ms after each false
        // result, so the wait is about 10 s plus looper work. The condition is called once more at
        // the end for the result, so it runs at least twice. For example, a condition that first
        // holds on its third call returns true after two idle-and-sleep rounds.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.call();
    }

    /** Taps the row of this preference in the settings list. */
    static void tap(SettingsFragment settings, Preference preference) throws Exception {
        // Maps the preference to its row through the adapter's PreferencePositionCallback, clicks
        // that row's item view, then idles the looper so the click handler and any dialog it shows
        // have run before the caller goes on.
        RecyclerView list = settings.getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(preference);
        // A row that is not laid out yet has no view holder, so this waits for one to be bound;
        // the assertion fails if it never appears.
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the @handle row and types the text (if any) into the dialog's field; the dialog. */
    static AlertDialog typeHandle(MainActivity main, SettingsFragment settings, String text) throws Exception {
        // The preference key is read from a raw resource id, the same id the handle test uses to
        // find its EditTextPreference.
        tap(settings, settings.findPreference(main.getString(2131952205)));
        // The dialog is reached through the fragment tag that androidx.preference gives its
        // preference dialogs; a null text leaves the field as the dialog filled it.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")).getDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        }
        return dialog;
    }

    @Test
    public void handleDialogValidatesAndChangesTheHandle() throws Exception {
        // The controller is kept, not just the activity, so the test can pause, stop and destroy
        // it at the end.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, SignedInApp.signIn(DEV)).setup();
        SettingsFragment settings = settingsTab(screen.get());
        // Held so that its summary can be checked once the server has accepted the new handle.
        EditTextPreference handle = settings.findPreference(screen.get().getString(2131952205));
        AlertDialog dialog = typeHandle(screen.get(), settings, null);
        EditText field = dialog.findViewById(android.R.id.edit);
        TextInputLayout input = dialog.findViewById(R.id.input_layout);
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // One field, holding the current handle.
        assertEquals(1, dialog.getWindow().getDecorView().getFocusables(View.FOCUS_FORWARD).stream().filter(EditText.class::isInstance).count());
        // The field starts with the bare handle, while the summary checked at the end carries a
        // leading @.
        assertEquals("dev", field.getText().toString());

        // Validation runs as the text changes: each setText alone updates the layout's error and
        // the OK button's enabled state.
        field.setText("");
        assertEquals(screen.get().getString(R.string.handle_input_empty), input.getError());
        assertFalse(ok.isEnabled());
        // A space inside the handle gets its own message, distinct from the empty case.
        field.setText("dev bars");
        assertEquals(screen.get().getString(R.string.handle_input_spaces), input.getError());
        assertFalse(ok.isEnabled());
        // Nor does the keyboard's done key send it.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Idling lets any dismissal posted by the done action run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // A dot is allowed, so the error clears to null and OK becomes enabled.
        field.setText("dev.marsh");
        assertNull(input.getError());
        assertTrue(ok.isEnabled());
        ok.performClick();

        // The server is checked first, by fetching the person JSON with the account's token until
        // it holds the new handle; the summary is awaited separately because it may change only
        // after the response.
        assertTrue(await(() -> SignedInApp.get(DEV, "chat/v7/people/4.json").contains("\"handle\":\"dev.marsh\"")));
        assertTrue(await(() -> "@dev.marsh".contentEquals(handle.getSummary())));
        // Tears the activity down so it does not outlive the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void ownAvatarOpensTheOwnProfile() throws Exception {
        // A different account from DEV, whose profile holds the name, handle, title and phone
        // number asserted below.
        MainActivity main = signedInMain("ada@example.test");
        RecyclerView rows = settingsTab(main).getListView();
        // The avatar lives inside a list row, so the test waits until a bound row contains it.
        assertTrue(await(() -> rows.findViewById(R.id.imgVew_avatar) != null));
        rows.findViewById(R.id.imgVew_avatar).performClick();
        // Robolectric only records the started intent; the profile activity is built from that
        // recorded intent by hand.
        ActivityController<PersonProfileActivity> controller = Robolectric.buildActivity(PersonProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        PersonProfileActivity profile = controller.get();

        // The phone number arrives with the loaded profile, so the title and subtitle are read
        // only after it shows.
        assertTrue(await(() -> PersonProfileChainTest.texts(profile.findViewById(R.id.recycler)).contains("+1 555 0101")));
        // The title joins the full name and the handle as "Name - @handle".
        assertEquals("Ada Lamb - @ada", ((TextView) profile.findViewById(R.id.title)).getText().toString());
        assertEquals("Engineering lead", ((TextView) profile.findViewById(R.id.subtitle)).getText().toString());
        assertTrue(PersonProfileChainTest.texts(profile.findViewById(R.id.recycler)).contains("ada@example.test"));
        // A tap on the number opens it as a tel: link.
        RecyclerView details = profile.findViewById(R.id.recycler);
        // Clicks every laid-out row whose texts include the number.
        for (int i = 0; i < details.getChildCount(); i++) {
            if (PersonProfileChainTest.texts(details.getChildAt(i)).contains("+1 555 0101")) {
                details.getChildAt(i).performClick();
            }
        }
        Intent dial = shadowOf(profile).getNextStartedActivity();
        // The dial intent's data has the scheme tel and keeps the number, spaces included, as the
        // scheme-specific part.
        assertEquals("tel", dial.getData().getScheme());
        assertEquals("+1 555 0101", dial.getData().getSchemeSpecificPart());
        controller.pause().stop().destroy();
    }

    @Test
    public void handleTheServerRefusesShowsItsError() throws Exception {
        // Signs in as another account, whose request for the typed handle the server is expected
        // to refuse.
        MainActivity main = signedInMain("cleo@example.test");

        // The typed handle passes local validation, so OK is enabled and the request reaches the
        // server.
        typeHandle(main, settingsTab(main), "ben").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        // The expected text formats the same raw string resource with the server's message, so it
        // matches however the resource wraps that message.
        assertEquals(main.getString(2131951830, "The handle @ben is already taken"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailSwitchOffOnAndOffAgainReachesTheServer() throws Exception {
        // The controller is kept so the activity can be torn down after the three taps.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, SignedInApp.signIn(DEV)).setup();
        SettingsFragment settings = settingsTab(screen.get());
        // The switch's key comes from a raw resource id.
        SwitchPreference email = settings.findPreference(screen.get().getString(2131952204));

        // The first tap is expected to send never, so the switch starts checked for this account;
        // the three passes turn it off, on and off.
        for (String value : new String[]{"never", "always", "never"}) {
            // on is true only for "always"; for example, the second pass expects the switch
            // checked.
            boolean on = "always".equals(value);
            tap(settings, email);
            // Each pass waits for the server's settings JSON to hold the new value, then for the
            // switch to match it.
            assertTrue(await(() -> SignedInApp.get(DEV, "chat/v7/settings.json").contains("\"emailNotifications\":\"" + value + "\"")));
            assertTrue(await(() -> email.isChecked() == on));
        }
        // Tears the activity down once all three round trips are confirmed.
        screen.pause().stop().destroy();
    }

    @Test
    public void versionRowAndFeedbackEmailShowTheManifestsVersionName() throws Exception {
        MainActivity main = signedInMain(DEV);
        SettingsFragment settings = settingsTab(main);
        Preference version = settings.findPreference(main.getString(2131952207));
        // The version name comes from the package manager, so the test follows the manifest
        // instead of a fixed string.
        String name = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;

        // The version row's summary must equal that name exactly.
        assertEquals(name, version.getSummary().toString());
        // The feedback row is found by its literal key "feedback".
        tap(settings, settings.findPreference("feedback"));
        // The feedback row starts a chooser; the e-mail intent is the chooser's EXTRA_INTENT, and
        // its EXTRA_TEXT is the body being checked.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        String body = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The body is passed as the assertion message so a failure prints it; the expected line
        // formats the app-version resource with the same name.
        assertTrue(body, body.contains(main.getString(R.string.feedback_prefix_deviceInfo_appVersion, name)));
    }
}
