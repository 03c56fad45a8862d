/*
 * Checks when the main screen asks for the POST_NOTIFICATIONS permission. A local await runs
 * queued main-looper tasks without moving the clock, and gives up after about 3 seconds. One test
 * denies the first request and builds a second main screen from the same sign-in intent to check
 * that it does not ask again. The other grants the permission before sign-in and expects no
 * request.
 */
package com.zalvalin.chat.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** A10: the main screen asks for POST_NOTIFICATIONS (Android 13+) while it is not granted, once. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class NotificationPermissionTest {
    private static final String PERMISSION = Manifest.permission.POST_NOTIFICATIONS;

    @BeforeClass
    public static void startServer() {
        // Runs once before any test in the class.
        StandIn.url();
    }

    /** Runs the main looper until the condition holds (at most ~3 s). */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // At most 150 rounds with a 20 ms sleep each, about 3 s; idle() runs due tasks only,
        // unlike MainScreen.await, which moves the looper clock forward.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void asksWhileNotGrantedAndNotAgainOnceAnswered() throws Exception {
        // The intent from sign-in is kept, so both main screens start the same way.
        Intent next = SignedInApp.signIn(null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(await(() -> shadowOf(main).getLastRequestedPermission() != null));
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Exactly one permission must be requested, and it must be POST_NOTIFICATIONS.
        assertArrayEquals(new String[]{PERMISSION}, request.requestedPermissions);

        // The user denies: the answer reaches the presenter, which records that the user was asked.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A fixed pause, so the recorded answer is in place before the second main screen starts.
        Thread.sleep(200);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Here the await must run out: a false result means no request was made in any of the 150
        // rounds.
        assertFalse(await(() -> shadowOf(again).getLastRequestedPermission() != null));
    }

    @Test
    public void doesNotAskWhenGranted() throws Exception {
        // The permission is granted before sign-in and before the main screen exists.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        Intent next = SignedInApp.signIn(null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // No request is expected at all while the permission is granted.
        assertFalse(await(() -> shadowOf(main).getLastRequestedPermission() != null));
    }
}
