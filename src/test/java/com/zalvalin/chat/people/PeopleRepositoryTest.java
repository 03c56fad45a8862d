/*
 * Builds a person repository by hand from the modules the app uses: a database named after the
 * account, and a preferences store fed the signed-in client's people. It then reads all people
 * twice. The first read uses noCache, so its data must come through the request processor rather
 * than the table. The second read uses cacheOnly, so it passes only if the first read stored the
 * same four first names.
 */
package com.zalvalin.chat.people;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.di6.DatabaseModule;
import app.di6.UserKeyFunctionFactory;
import app.di7.NetworkModule;
import app.people.storage.PersonRepository;
import app.people.storage.PersonRepositoryFactory;
import app.people.storage.PersonResponseMapper;
import app.people.storage.PreferencesStoreFactory;

import chat.events.ContextHelper;

import com.zalvalin.chat.data.database.ChatRoomDatabase;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.DataStrategy;

import data.migration.DestructiveMigration;
import executors.CallbackExecutor;

import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The people tab's source: the person repository pages the server's people into the people
 * table and answers the next read from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeopleRepositoryTest {

    @Test
    public void listsTheServersPeople() throws Exception {
        SignedInClient cleo = new SignedInClient("cleo@example.test", 3L);
        Context context = RuntimeEnvironment.getApplication();
        ChatRoomDatabase database = DatabaseModule.INSTANCE.provideDatabase(context,
                "cleo", new DestructiveMigration(() -> null, () -> null, () -> null, () -> null));
        NetworkModule network = new NetworkModule();
        CallbackExecutor callbacks = new CallbackExecutor();
        DataRequestProcessor processor = network.provideDataRequestProcessor(network.provideRequestContext(callbacks),
                Executors.newCachedThreadPool(), callbacks);
        PersonRepository people = PersonRepositoryFactory.newRepository(new ContextHelper(context),
                UserKeyFunctionFactory.provide(), DatabaseModule.INSTANCE.provideMessageRepository(database), null, null,
                PreferencesStoreFactory.newStore(context.getSharedPreferences("people", Context.MODE_PRIVATE),
                        new PersonResponseMapper(), cleo.people),
                processor);

        // The names go through a TreeSet, so the string comes out sorted with duplicates
        // collapsed, and the order the repository returns does not affect the check.
        assertEquals("[Ada, Ben, Cleo, Dev]", names(people, DataStrategy.noCache));
        assertEquals("[Ada, Ben, Cleo, Dev]", names(people, DataStrategy.cacheOnly));
        // The database is closed only after both reads, since the cacheOnly read depends on it.
        database.close();
    }

    private static String names(PersonRepository people, DataStrategy strategy) {
        TreeSet<String> names = new TreeSet<>();
        // get() blocks until the request finishes. The raw List cast leaves each element to be
        // cast to Person one at a time.
        for (Object person : (List) people.getAllRequests().withStrategy(strategy).execute().get()) {
            names.add(((Person) person).getFirstName());
        }
        return names.toString();
    }
}
