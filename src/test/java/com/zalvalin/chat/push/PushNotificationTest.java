package com.zalvalin.chat.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import app.main.MainActivityArguments;

import com.google.firebase.messaging.RemoteMessage;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.data.notification.service.ClearNotificationsIntentService;
import com.zalvalin.chat.main.MainActivity;
import com.zalvalin.chat.push.service.RefreshNotificationsIntentService;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.BooleanSupplier;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * A13 end to end: Ben posts to his pair conversation with Ada on the stand-in; the push for it
 * reaches the app's messaging service (the host's part: a RemoteMessage with the data the app
 * reads) and the signed-in app shows the notification. Its tap opens the main screen at that
 * conversation; its dismissal queues the clear job, which queues the refresh job, which removes it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class PushNotificationTest {
    private static final long ADA_AND_BEN = 11L;

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void pushShowsTheNotificationAndItsActionsWork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        long id = StandIn.post(StandIn.accessToken("ben@example.test"), ADA_AND_BEN, "push from Ben");
        SignedInApp.signIn("ada@example.test");

        Robolectric.buildService(ChatPushNotificationService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("chat@fcm.googleapis.com").setData(Map.of(
                        "userId", "2", "roomId", String.valueOf(ADA_AND_BEN), "messageId", String.valueOf(id),
                        "title", "Ben Okafor", "body", "push from Ben", "createdAt", "2026-12-16T06:00:00.000Z")).build());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        await(() -> shadowOf(manager).getNotification(1) != null);
        Notification shown = shadowOf(manager).getNotification(1);
        assertNotNull(shown);
        assertEquals("Ben Okafor", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("push from Ben", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());

        // Tapped: the main screen, asked to open the conversation.
        shown.contentIntent.send();
        Intent open = SignedInApp.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ADA_AND_BEN, ((MainActivityArguments) open.getParcelableExtra("screen_arguments"))
                .getFromNotification().getConversationId());

        // Dismissed: the receiver queues the clear job; its work queues the refresh, whose work removes the notification.
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        jobs.cancelAll();
        shown.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(jobs.getPendingJob(88560));
        work(Robolectric.buildService(ClearNotificationsIntentService.class).create().get());
        JobInfo refresh = jobs.getPendingJob(127423);
        assertEquals(RefreshNotificationsIntentService.class.getName(), refresh.getService().getClassName());
        work(Robolectric.buildService(RefreshNotificationsIntentService.class).create().get());
        await(() -> shadowOf(manager).getNotification(1) == null);
        assertNull(shadowOf(manager).getNotification(1));
    }

    /** The system's part of a queued job: the service's work for the queued (empty) intent, off the main thread. */
    private static void work(JobIntentService service) throws Exception {
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        Thread worker = new Thread(() -> {
            try {
                onHandleWork.invoke(service, new Intent());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
