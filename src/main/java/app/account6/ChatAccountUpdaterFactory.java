/*
 * Dagger factory for ChatAccountUpdater. Each get() takes a Context and a CombinedApi from the two
 * providers, casts them, and builds a fresh updater through newInstance; create only wraps the
 * providers.
 */
package app.account6;

import api.CombinedApi;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public  final class ChatAccountUpdaterFactory implements Factory {
     private final Provider storeRepoProvider;
     private final Provider contextProvider;

    public ChatAccountUpdaterFactory(Provider contextProvider, Provider storeRepoProvider) {
         this.contextProvider = contextProvider;
         this.storeRepoProvider = storeRepoProvider;
    }

     public static ChatAccountUpdaterFactory create(Provider contextProvider, Provider storeRepoProvider) {
         return new ChatAccountUpdaterFactory(contextProvider, storeRepoProvider);
    }

     public static ChatAccountUpdater newInstance(Context context, CombinedApi storeAccountsRepo) {
         return new ChatAccountUpdater(context, storeAccountsRepo);
    }

     @Override
    public ChatAccountUpdater get() {
         // Returns a new updater per call; a provider returning another type throws
         // ClassCastException at the cast.
         return newInstance(
                (Context) this.contextProvider.get(),
                (CombinedApi) this.storeRepoProvider.get()
        );
    }
}
