/*
 * Dagger factory for SearchTextWatcher. get() reads the single provider and builds a new watcher
 * on each call, and those watchers share an AwayStatus only if the provider returns the same one.
 * A provider value of another type throws ClassCastException.
 */
package chat3;

import dagger.internal.Factory;
import dagger.internal.Provider;

import socket.away.AwayStatus;

public final class SearchTextWatcherFactory implements Factory<SearchTextWatcher> {
    private final Provider interactorProvider;

    public SearchTextWatcherFactory(Provider interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static SearchTextWatcherFactory create(Provider interactorProvider) {
        return new SearchTextWatcherFactory(interactorProvider);
    }

    public static SearchTextWatcher newInstance(AwayStatus awayStatus) {
        return new SearchTextWatcher(awayStatus);
    }

    @Override
    public SearchTextWatcher get() {
        return newInstance((AwayStatus) this.interactorProvider.get());
    }
}
