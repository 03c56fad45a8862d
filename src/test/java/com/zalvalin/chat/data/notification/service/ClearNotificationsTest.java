package com.zalvalin.chat.data.notification.service;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.zalvalin.chat.data.cache.message.entity.MessageNotification;
import com.zalvalin.chat.data.database.ChatRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.session.ActiveAccountRepository;
import app.chat.pushnotification.ChatPushNotification;
import app.di2.DefaultComponent;
import app.di5.ChatNotificationComponent;
import app.di6.DatabaseModule;
import app.startup2.AppInitializer;
import app.startup2.GlobalComponentInitializer;
import data.migration.DestructiveMigration;
import requests.ReactionsRequests;

import java.lang.reflect.Proxy;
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
        try {
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        ChatNotificationComponent global = new GlobalComponentInitializer().createGlobalComponent(app);
        // The signed-in account, as the account store would report it.
        ActiveAccountRepository ben = new ActiveAccountRepository() {
            final Account account = new Account("ben@example.test", "com.zalvalin.account");
            @Override public Account getActiveAndroidAccount() { return account; }
            @Override public String getActiveAccountKey() { return "ben-clear"; }
            @Override public boolean isAuthenticated() { return true; }
            @Override public String readActiveAccountKey() { return "ben-clear"; }
        };
        ChatNotificationComponent signedIn = (ChatNotificationComponent) Proxy.newProxyInstance(
                ChatNotificationComponent.class.getClassLoader(), new Class<?>[]{ChatNotificationComponent.class},
                (proxy, method, args) -> method.getName().equals("getActiveAccountRepository") ? ben : method.invoke(global, args));
        DefaultComponent.DEFAULT_COMPONENT.set(signedIn);
        ReactionsRequests stored = new AppInitializer().createAppComponent(app, signedIn).getReactionsRequests();

        long[] rooms = {31L, 31L, 32L};
        for (int i = 0; i < rooms.length; i++) {
            stored.getReactionsByUser(new ChatPushNotification(1L, rooms[i], 601L + i, "Ada Lamb", "hello",
                    "2026-12-16T04:00:00.000Z", false)).execute().get();
        }
        ChatRoomDatabase database = DatabaseModule.INSTANCE.provideDatabase(app, "ben-clear",
                new DestructiveMigration(() -> null, () -> null, () -> null, () -> null));
        assertEquals(3, notifications(database).size());

        ClearNotificationsIntentService service = Robolectric.buildService(ClearNotificationsIntentService.class).create().get();
        service.onHandleWork(new Intent().putExtra("extra_conversation_id", 31L));
        assertEquals(1, notifications(database).size());

        service.onHandleWork(new Intent());
        assertEquals(0, notifications(database).size());
        database.close();
    }

    @SuppressWarnings("unchecked")
    private static List<MessageNotification> notifications(ChatRoomDatabase database) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> DatabaseModule.INSTANCE.provideDraftDao(database).listNotifications()).get();
    }
}
