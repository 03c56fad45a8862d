/*
 * Builds GlobalSettingsRemoteSource from three stored f_2 values. get() calls get() on each one,
 * casts the results to the converter, secondary cache and API types, and passes them to
 * newInstance, which produces a new source on every call. create and newInstance are static
 * shortcuts for the constructor and for building directly from ready objects.
 */
package app.settings.global;

import pe.c_2;
import pe.f_2;

import settings.data.GlobalSettingsApi;

public final class GlobalSettingsRemoteSourceFactory implements c_2 {
   private final f_2 converterProvider;
   private final f_2 secondaryCacheProvider;
   private final f_2 apiProvider;

   public GlobalSettingsRemoteSourceFactory(f_2 converterProvider, f_2 secondaryCacheProvider, f_2 apiProvider) {
      this.converterProvider = converterProvider;
      this.secondaryCacheProvider = secondaryCacheProvider;
      this.apiProvider = apiProvider;
   }

   public static GlobalSettingsRemoteSourceFactory create(f_2 converterProvider, f_2 secondaryCacheProvider, f_2 apiProvider) {
      return new GlobalSettingsRemoteSourceFactory(converterProvider, secondaryCacheProvider, apiProvider);
   }

   public static GlobalSettingsRemoteSource newInstance(GlobalSettingsConverter converter, GlobalSettingsSecondaryCache secondaryCache, GlobalSettingsApi api) {
      return new GlobalSettingsRemoteSource(converter, secondaryCache, api);
   }

   @Override
   public GlobalSettingsRemoteSource get() {
      // If a provider returns the wrong type, the cast fails with a ClassCastException; null
      // values are rejected by the source's own checks.
      return newInstance((GlobalSettingsConverter)this.converterProvider.get(), (GlobalSettingsSecondaryCache)this.secondaryCacheProvider.get(), (GlobalSettingsApi)this.apiProvider.get());
   }
}
