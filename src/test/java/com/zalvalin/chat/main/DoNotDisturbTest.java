/*
 * Checks do-not-disturb as seen from Settings and from the main screen's banner. devInDnd() asks
 * the server whether user 4 is listed in do-not-disturb. One test opens the options dialog from
 * the check mark and reads its labels. The other hands the Settings fragment a half-hour answer,
 * as the options dialog would. It then waits for the server and the banner to agree, taps the
 * banner, confirms, and waits for both to clear. await comes from SettingsTabTest and polls the
 * main looper.
 */
package com.zalvalin.chat.main;

import static com.zalvalin.chat.main.SettingsTabTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.schedule.TimeWindow;
import app.viewbinding.LabelRowBinding;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.people.PersonProfileChainTest;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** A12: Settings offers the do-not-disturb options; do-not-disturb on for half an hour from Settings shows the main screen's banner; off from the banner clears both. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class DoNotDisturbTest {
    /**
     * The same user SettingsTabTest signs in, reused so both classes act on one account.
     */
    private static final String DEV = SettingsTabTest.DEV;

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    static boolean devInDnd() throws Exception {
        // Matches the raw JSON text; the trailing comma keeps "userId":4 from matching ids such as
        // 42.
        return SignedInApp.get(DEV, "chat/v7/dnd/users.json").contains("\"userId\":4,");
    }

    @Test
    public void checkMarkOffersTheOpenEndedOption() throws Exception {
        MainActivity main = SettingsTabTest.signedInMain(DEV);
        RecyclerView rows = SettingsTabTest.settingsTab(main).getListView();
        // Waits until the Settings list has bound the row with the check mark.
        assertTrue(await(() -> rows.findViewById(R.id.check_mark) != null));
        rows.findViewById(R.id.check_mark).performClick();
        assertTrue(await(() -> main.getSupportFragmentManager().findFragmentByTag("TAG_DND_DIALOG") != null));

        // The dialog's window decor view holds every text the options dialog shows.
        View options = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_DND_DIALOG")).getDialog().getWindow().getDecorView();
        assertTrue(await(() -> PersonProfileChainTest.texts(options).contains("Until you turn it off")));
        List<String> texts = PersonProfileChainTest.texts(options);
        // In text order, the label "Indefinitely" sits right before the description "Until you
        // turn it off".
        assertEquals("Indefinitely", texts.get(texts.indexOf("Until you turn it off") - 1));
    }

    @Test
    public void onForHalfAnHourShowsTheBannerAndOffClearsIt() throws Exception {
        MainActivity main = SettingsTabTest.signedInMain(DEV);
        // The banner binding is taken before DND is turned on, and the same binding is checked for
        // both states.
        LabelRowBinding banner = main.getDndIndicator();

        // The DND options dialog's answer: half an hour.
        SettingsTabTest.settingsTab(main).onActivityResult(316, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_SELECTED_OPTION", TimeWindow.HalfHourWindow.INSTANCE));
        // The settings fragment sends the choice to the server; the server is checked before the
        // banner.
        assertTrue(await(DoNotDisturbTest::devInDnd));
        // The banner must be visible and have a non-empty label, not just be shown with no text.
        assertTrue(await(() -> banner.row.getVisibility() == View.VISIBLE && banner.label.getText().length() > 0));

        // A tap on the banner asks to confirm; confirming turns DND off.
        banner.row.performClick();
        assertTrue(await(() -> main.getSupportFragmentManager().findFragmentByTag("tag_confirm_deactivate_dnd") != null));
        DialogFragment confirm = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tag_confirm_deactivate_dnd");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> !devInDnd()));
        // Once the server has cleared DND, the banner must be hidden completely (GONE).
        assertTrue(await(() -> banner.row.getVisibility() == View.GONE));
    }
}
