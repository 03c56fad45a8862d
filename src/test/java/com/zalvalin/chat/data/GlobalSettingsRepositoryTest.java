package com.zalvalin.chat.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.di6.DatabaseModule;
import app.di7.NetworkModule;
import app.settings.global.GlobalSettingsConverter;
import app.settings.global.GlobalSettingsRemoteSourceFactory;
import app.settings.global.GlobalSettingsRepository;
import app.settings.global.GlobalSettingsRepositoryFactory;
import app.settings.global.GlobalSettingsSecondaryCache;

import com.zalvalin.chat.data.access.settings.payload.UpdateGlobalSettingsPayload;
import com.zalvalin.chat.data.api.settings.request.GlobalSettingsRequest;
import com.zalvalin.chat.data.database.ChatRoomDatabase;
import com.zalvalin.chat.entity.settings.GlobalSettings;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.DataStrategy;

import data.migration.DestructiveMigration;
import executors.CallbackExecutor;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A repository over the chat database and the per-account client (the global settings): the
 * strategy decides whether it answers from its cache or from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalSettingsRepositoryTest {

    @Test
    public void servesFromCacheOrNetworkAsTheStrategySays() throws Exception {
        SignedInClient cleo = new SignedInClient("cleo@example.test", 3L);
        ChatRoomDatabase database = DatabaseModule.INSTANCE.provideDatabase(RuntimeEnvironment.getApplication(),
                "cleo", new DestructiveMigration(() -> null, () -> null, () -> null, () -> null));
        NetworkModule network = new NetworkModule();
        // The same CallbackExecutor goes into both the request context and the processor, so
        // results are delivered through one executor.
        CallbackExecutor callbacks = new CallbackExecutor();
        DataRequestProcessor processor = network.provideDataRequestProcessor(network.provideRequestContext(callbacks),
                Executors.newCachedThreadPool(), callbacks);
        GlobalSettingsConverter converter = new GlobalSettingsConverter(cleo.account);
        // The one cache instance is passed to both the remote source and the repository, so what a
        // network read stores is exactly what a later cacheOnly read returns.
        GlobalSettingsSecondaryCache cache = new GlobalSettingsSecondaryCache(DatabaseModule.INSTANCE.provideTeamDao(database));
        GlobalSettingsRepository settings = GlobalSettingsRepositoryFactory.newInstance(processor,
                GlobalSettingsRemoteSourceFactory.newInstance(converter, cache, cleo.globalSettings), cache, converter, cleo.account);

        // The cache is empty at this point, so noCache must reach the server, whose initial value
        // the test expects to be true.
        assertTrue(emailNotifications(settings, DataStrategy.noCache));

        // The server's value changes behind the repository's back.
        cleo.globalSettings.updateGlobalSettings(new GlobalSettingsRequest(new UpdateGlobalSettingsPayload(false))).execute();

        assertTrue(emailNotifications(settings, DataStrategy.cacheOnly));
        assertFalse(emailNotifications(settings, DataStrategy.noCache));
        assertFalse(emailNotifications(settings, DataStrategy.cacheOnly));
        database.close();
    }

    /**
     * execute().get() blocks until the request finishes; the result is cast to GlobalSettings
     * before reading the flag.
     */
    private static boolean emailNotifications(GlobalSettingsRepository settings, DataStrategy strategy) {
        return ((GlobalSettings) settings.getGlobalSettings().withStrategy(strategy).execute().get())
                .getEmailNotificationsEnabled();
    }
}
