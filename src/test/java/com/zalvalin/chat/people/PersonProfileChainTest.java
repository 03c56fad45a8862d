package com.zalvalin.chat.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.processing.Processor;
import app.profile2.ProfileInfoItemUiModel;
import app.profile3.PersonMapper;
import app.profile3.PersonProfileMapper;
import app.profile3.PersonProfileUiModelMapper;
import app.profile3.PersonUiModel;
import app.profile3.PersonUiModelMapper;
import app.profile3.ProfilePresenter;
import app.status.StatusMapperProvider;

import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.chat.entity.profile.PersonProfile;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The person profile (P2): the profile's contacts join the person's model only while the viewer
 * may see them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonProfileChainTest {

    @Test
    public void contactsShowOnlyWhenVisible() throws Exception {
        ProfilePresenter presenter = new ProfilePresenter(
                new PersonMapper(new PersonUiModelMapper(StatusMapperProvider.createMapper())),
                new PersonProfileMapper(new PersonProfileUiModelMapper()));
        AtomicReference<PersonUiModel> shown = new AtomicReference<>();
        presenter.subscribe(new Processor.Listener() {
            @Override
            public void onSuccess(long id, Object result) {
                shown.set((PersonUiModel) result);
            }

            @Override
            public void onError(long id, Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        presenter.setPerson(new Person(2L, "Ben", "Okafor", "ben", "online", "Designer", "ben@example.test",
                null, "2026-01-01T00:00:00Z", false, true, "user", 0L));
        presenter.setProfile(ProfilePresenter.Companion.getProfileKey(),
                new PersonProfile(2L, null, null, null, null, null, "+1 555 0100"));
        idleUntil(() -> shown.get() != null);
        assertEquals("Ben Okafor - @ben", shown.get().getDisplayName().toString());
        assertEquals(0, shown.get().getContactDetailsForDisplay().size());

        presenter.setVisible(true);
        idleUntil(() -> shown.get().getContactDetailsForDisplay().size() == 2);
        List<String> contacts = new ArrayList<>();
        for (Object detail : shown.get().getContactDetailsForDisplay()) {
            contacts.add(((ProfileInfoItemUiModel) detail).getOriginalText());
        }
        assertEquals("[ben@example.test, +1 555 0100]", contacts.toString());
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
