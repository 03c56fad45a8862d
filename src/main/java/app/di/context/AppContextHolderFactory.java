/*
 * Provider that makes a new AppContextHolder on each get(), taking the Context from the injected
 * ObjectProvider at that moment; the static helpers build the factory or a holder directly.
 */
package app.di.context;

import android.content.Context;

import inject.ObjectProvider;
import inject.Provider;

public final class AppContextHolderFactory implements Provider {
   private final ObjectProvider provider;

   public AppContextHolderFactory(ObjectProvider provider) {
      this.provider = provider;
   }

   public static AppContextHolderFactory create(ObjectProvider provider) {
      return new AppContextHolderFactory(provider);
   }

   public static AppContextHolder newInstance(Context context) {
      return new AppContextHolder(context);
   }

   @Override
   public AppContextHolder get() {
      // The cast fails with ClassCastException if the provider yields something other than a
      // Context.
      return newInstance((Context)this.provider.get());
   }
}
