/*
 * Stores three message notifications for a signed-in account through the app component's
 * ReactionsRequests: two in conversation 31 and one in 32. It then calls
 * ClearNotificationsIntentService.onHandleWork twice. With a conversation id, that conversation's
 * two notifications go; without one, the rest go. Counts are read straight from the database
 * opened under the account's name.
 */
package com.zalvalin.chat.data.notification.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;


import com.zalvalin.chat.data.cache.message.entity.MessageNotification;
import com.zalvalin.chat.data.database.ChatRoomDatabase;
import com.zalvalin.chat.testing.SignedInGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.chat.pushnotification.ChatPushNotification;
import app.di2.DefaultComponent;
import app.di5.ChatNotificationComponent;
import app.di6.DatabaseModule;
import app.startup2.AppInitializer;
import data.migration.DestructiveMigration;
import requests.ReactionsRequests;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * A13: the stored message notifications of the signed-in account, cleared by the clear service
 * for one conversation, then for all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearNotificationsTest {

    @Test
    public void clearsOneConversationThenAll() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The signed-in account, as the account store would report it.
        ChatNotificationComponent signedIn = SignedInGlobal.create(app, SignedInGlobal.account("ben@example.test", "ben-clear"));
        // Set before the app component and the service are built; Robolectric then builds the
        // service with nothing passed from the test.
        DefaultComponent.DEFAULT_COMPONENT.set(signedIn);
        ReactionsRequests stored = new AppInitializer().createAppComponent(app, signedIn).getReactionsRequests();

        // Conversation 31 appears twice, so ids 601 and 602 land in 31 and 603 in 32.
        long[] rooms = {31L, 31L, 32L};
        for (int i = 0; i < rooms.length; i++) {
            // execute().get() waits for each store, so all three rows exist before the count.
            stored.getReactionsByUser(new ChatPushNotification(1L, rooms[i], 601L + i, "Ada Lamb", "hello",
                    "2026-12-16T04:00:00.000Z", false)).execute().get();
        }
        ChatRoomDatabase database = DatabaseModule.INSTANCE.provideDatabase(app, "ben-clear",
                new DestructiveMigration(() -> null, () -> null, () -> null, () -> null));
        assertEquals(3, notifications(database).size());

        ClearNotificationsIntentService service = Robolectric.buildService(ClearNotificationsIntentService.class).create().get();
        // Clearing conversation 31 removes 601 and 602, which takes the count from 3 to 1 and
        // leaves 603 in 32.
        service.onHandleWork(new Intent().putExtra("extra_conversation_id", 31L));
        assertEquals(1, notifications(database).size());

        // An intent with no conversation id removes every remaining notification.
        service.onHandleWork(new Intent());
        assertEquals(0, notifications(database).size());
        database.close();
    }

    @SuppressWarnings("unchecked")
    private static List<MessageNotification> notifications(ChatRoomDatabase database) throws Exception {
        // listNotifications runs on a background thread, and get() waits for its result.
        return Executors.newSingleThreadExecutor().submit(() -> DatabaseModule.INSTANCE.provideDraftDao(database).listNotifications()).get();
    }
}
