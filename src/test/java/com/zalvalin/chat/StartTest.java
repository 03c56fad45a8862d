/*
 * Checks the process start under Robolectric: the application is the app's own class, the process
 * component exists and shows a fresh start with no pending version change and no account, and the
 * launcher with no stored account opens the sign-in screen.
 */
package com.zalvalin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.inject.ActivityComponent;

import com.zalvalin.chat.launcher.ChatLauncherActivity;
import com.zalvalin.chat.login.LoginActivity;
import com.zalvalin.chat.testing.StandIn;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A1 and A3: the process start through ChatApplication, then the launcher with no account. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServer() {
        // Called once before the tests so the StandIn server exists before the application of each
        // test is created and reads its address.
        StandIn.url();
    }

    @Test
    public void startBuildsProcessComponentsAndRunsUpdateChecks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChatApplication);
        ActivityComponent processComponent = ActivityComponent.FACTORY.get();
        assertNotNull(processComponent);
        assertNotNull(ChatApplication.getBusinessComponent());
        // The start stored the installed version code (the update checks ran): no change is left.
        assertFalse(processComponent.getRemoteConfig().checkVersionChange());
        // No stored session: no account component.
        assertNull(processComponent.getAnalyticsTracker().getAccountKey());
    }

    @Test
    public void launcherOpensLoginWithoutAccount() {
        ChatLauncherActivity launcher = Robolectric.buildActivity(ChatLauncherActivity.class).setup().get();
        // Runs one simulated second of main-looper work so the launcher's posted redirect happens
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The next intent any activity started; null would mean the launcher started nothing and
        // fails the following assertion.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(launcher);
    }
}
