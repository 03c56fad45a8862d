/*
 * Dagger Factory for DestructiveMigration. It keeps four Providers and, on every get(), wraps each
 * one in DoubleCheck.lazy and passes the four Lazy values, in the order people, statuses,
 * conversations, messages, to newMigration, which calls the DestructiveMigration constructor.
 * newInstance builds another provider, not a migration.
 */
package data.migration;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DestructiveMigrationProvider implements Factory {
    private final Provider peopleRepoProvider;
    private final Provider statusesRepoProvider;
    private final Provider conversationsRepoProvider;
    private final Provider messagesRepoProvider;
    public DestructiveMigrationProvider(final Provider peopleRepoProvider, final Provider statusesRepoProvider, final Provider conversationsRepoProvider, final Provider messagesRepoProvider) {
        this.peopleRepoProvider = peopleRepoProvider;
        this.statusesRepoProvider = statusesRepoProvider;
        this.conversationsRepoProvider = conversationsRepoProvider;
        this.messagesRepoProvider = messagesRepoProvider;
    }

    public static DestructiveMigrationProvider newInstance(final Provider peopleRepoProvider, final Provider statusesRepoProvider, final Provider conversationsRepoProvider, final Provider messagesRepoProvider) {
        return new DestructiveMigrationProvider(peopleRepoProvider, statusesRepoProvider, conversationsRepoProvider, messagesRepoProvider);
    }

    public static DestructiveMigration newMigration(final Lazy peopleRepo, final Lazy statusesRepo, final Lazy conversationsRepo, final Lazy messagesRepo) {
        return new DestructiveMigration(peopleRepo, statusesRepo, conversationsRepo, messagesRepo);
    }

    @Override
    public DestructiveMigration get() {
        // Each get() creates new Lazy wrappers, so two callbacks from the same factory share no
        // memoised repositories, while within one callback DoubleCheck.lazy reuses the first value
        // it obtains from each Provider.
        return DestructiveMigrationProvider.newMigration(DoubleCheck.lazy(this.peopleRepoProvider), DoubleCheck.lazy(this.statusesRepoProvider), DoubleCheck.lazy(this.conversationsRepoProvider), DoubleCheck.lazy(this.messagesRepoProvider));
    }
}
