/*
 * Starts the people picker with an intent built the way a caller builds it, waits until the list
 * has its rows laid out, taps two people by first name, presses done, then checks the id array in
 * the result intent. The helpers rows, tap and await are package-visible so other tests in the
 * package can reuse them; CreateConversationTest uses await to wait for its send button. Every
 * wait works by polling: each round moves the main looper's clock forward and also sleeps, so that
 * work on background threads can post its results.
 */
package com.zalvalin.chat.people;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.people.peoplepicker.PeoplePickerActivity;
import com.zalvalin.chat.people.peoplepicker.PeoplePickerArgs;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import model.PersonItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The people picker, started as its callers start it, returns the ids of the people tapped. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class PeoplePickerTest {

    /**
     * Runs once, before any test of the class, so that the tests can reach the server at
     * StandIn.url(); the returned value is not kept.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void doneReturnsTheTappedPeoplesIds() throws Exception {
        SignedInApp.signIn("ada@example.test");
        // As CreateChannelActivity starts it: the signed-in person excluded.
        Intent intent = PeoplePickerActivity.newIntent(RuntimeEnvironment.getApplication(),
                new PeoplePickerArgs.PeoplePickerArgsBuilder().setExcludedIds(List.of(1L)).build());
        ActivityController<PeoplePickerActivity> controller = Robolectric.buildActivity(PeoplePickerActivity.class, intent).setup();
        PeoplePickerActivity picker = controller.get();
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        // Three rows are expected once id 1 is excluded. Both the adapter count and the count of
        // bound child views must reach three, because tap only searches bound children.
        assertTrue(await(() -> rows(list) == 3 && list.getChildCount() == 3));
        // Each person shows before anyone is picked; a tap checks the row and keeps it showing.
        assertTrue(await(() -> list.getChildAt(0).getHeight() > 0 && list.getChildAt(1).getHeight() > 0 && list.getChildAt(2).getHeight() > 0));

        View ben = tap(list, "Ben");
        assertTrue(await(() -> ben.findViewById(R.id.person_list_item_checkmark).getVisibility() == View.VISIBLE && ben.getHeight() > 0));
        tap(list, "Dev");
        shadowOf(picker).clickMenuItem(R.id.done);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        long[] ids = shadowOf(picker).getResultIntent().getLongArrayExtra("selected_ids");
        // The ids are sorted first because the result's order is not part of the check, so tapping
        // the two people in either order passes.
        Arrays.sort(ids);
        assertArrayEquals(new long[]{2L, 4L}, ids);
    }

    /**
     * Returns zero while no adapter is set, so await can poll this before the list is bound.
     */
    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the row of the person with this first name, and gives that row. */
    static View tap(RecyclerView list, String firstName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Maps the bound child back to its adapter position and reads the item at that
            // position. The cast fails unless the list's adapter is a DelegateAdapter.
            Object item = ((adapter.DelegateAdapter) list.getAdapter()).getItems().get(list.getChildAdapterPosition(row));
            if (item instanceof PersonItem && ((PersonItem) item).getName().toString().startsWith(firstName)) {
                row.performClick();
                // Runs the main looper's queued work so the click's effects land before the caller
                // inspects the returned row.
                shadowOf(Looper.getMainLooper()).idle();
                return row;
            }
        }
        // Only bound children are searched, so a person whose row is not currently bound also ends
        // up here.
        throw new AssertionError("no row for " + firstName);
    }

    /**
     * Polls for up to 300 rounds. Each round advances the main looper by 50 ms and sleeps 20 ms,
     * so the limit is about 6 s of wall time. The result comes from one final check, so a
     * condition that becomes true on the last round still returns true.
     */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
