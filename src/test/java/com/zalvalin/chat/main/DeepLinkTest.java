/*
 * Checks that chat links open the conversation screen. link() builds a browsable VIEW intent for a
 * path on StandIn.url() and lets the package manager pick the activity the manifest's filter
 * matches, as it would for a link from a browser. startedConversation() takes started intents off
 * the application's queue until it finds one for ViewConversationActivity. The tests then read the
 * conversation and message ids from its extras, or check that none was started when nobody is
 * signed in.
 */
package com.zalvalin.chat.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** A9: a chat link opens the conversation, or a message in it, on the signed-in app. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class DeepLinkTest {
    @BeforeClass
    public static void startServer() {
        // Runs once before any test; link() calls StandIn.url() again to build each link.
        StandIn.url();
    }

    /** The link as a browser hands it to Android: resolved through the manifest's filter. */
    static Intent link(String path) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(StandIn.url() + path)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolution goes through the manifest's intent filters, so a path the filter doesn't
        // accept fails here.
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        // The intent is made explicit for the resolved activity, so it can be handed to
        // Robolectric.buildActivity or newIntent.
        return view.setClassName(app, target.activityInfo.name);
    }

    /** The conversation screen the app has started since the last call, if any. */
    static Intent startedConversation() {
        Intent next;
        // Intents started for other screens are taken off the queue and dropped; null means the
        // queue ran out without a conversation screen.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && ViewConversationActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void messageAndConversationLinksOpenTheConversationScreen() throws Exception {
        SignedInApp.signIn(null);

        // For example, chat/channels/12/messages/345 must open conversation 12 at message 345.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, link("chat/channels/12/messages/345")).setup();
        Intent opened = startedConversation();
        assertEquals(12L, opened.getLongExtra("arg_conversation_id", 0));
        assertEquals(345L, opened.getLongExtra("arg_message_id", 0));

        // A second link goes to the main screen that is already running, through newIntent; the
        // trailing slash must still parse.
        main.newIntent(link("chat/conversations/7/"));
        opened = startedConversation();
        assertEquals(7L, opened.getLongExtra("arg_conversation_id", 0));
        // A conversation link carries no message id, so the extra is missing and the default -1
        // comes back.
        assertEquals(-1L, opened.getLongExtra("arg_message_id", -1));
    }

    @Test
    public void linkWithNobodySignedInShowsTheSignInError() throws Exception {
        // No sign-in happens in this test before the link arrives.
        Robolectric.buildActivity(MainActivity.class, link("chat/conversations/7")).setup();

        assertNull(startedConversation());
        // The latest toast must show the text of that string resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(2131951796), ShadowToast.getTextOfLatestToast());
    }
}
