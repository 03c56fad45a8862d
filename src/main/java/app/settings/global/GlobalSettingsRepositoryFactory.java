/*
 * Builds GlobalSettingsRepository from five stored f_2 values. get() calls get() on each one,
 * casts the results to DataRequestProcessor, GlobalSettingsRemoteSource,
 * GlobalSettingsSecondaryCache, GlobalSettingsConverter and AccountPrefs in that order, and passes
 * them to newInstance, so every call yields a new repository. create wraps the factory's own
 * constructor, and newInstance builds a repository directly from ready objects.
 */
package app.settings.global;

import app.account2.AccountPrefs;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import pe.c_2;
import pe.f_2;

public final class GlobalSettingsRepositoryFactory implements c_2 {
   private final f_2 processorProvider;
   private final f_2 remoteSourceProvider;
   private final f_2 secondaryCacheProvider;
   private final f_2 converterProvider;
   private final f_2 credentialsProvider;

   public GlobalSettingsRepositoryFactory(f_2 processorProvider, f_2 remoteSourceProvider, f_2 secondaryCacheProvider, f_2 converterProvider, f_2 credentialsProvider) {
      this.processorProvider = processorProvider;
      this.remoteSourceProvider = remoteSourceProvider;
      this.secondaryCacheProvider = secondaryCacheProvider;
      this.converterProvider = converterProvider;
      this.credentialsProvider = credentialsProvider;
   }

   public static GlobalSettingsRepositoryFactory create(f_2 processorProvider, f_2 remoteSourceProvider, f_2 secondaryCacheProvider, f_2 converterProvider, f_2 credentialsProvider) {
      return new GlobalSettingsRepositoryFactory(processorProvider, remoteSourceProvider, secondaryCacheProvider, converterProvider, credentialsProvider);
   }

   public static GlobalSettingsRepository newInstance(DataRequestProcessor requestProcessor, GlobalSettingsRemoteSource settingsHelper, GlobalSettingsSecondaryCache settingsSecondaryCache, GlobalSettingsConverter settingsConverter, AccountPrefs credentialsRepo) {
      return new GlobalSettingsRepository(requestProcessor, settingsHelper, settingsSecondaryCache, settingsConverter, credentialsRepo);
   }

   @Override
   public GlobalSettingsRepository get() {
      // The argument order must match the constructor: processor, remote source, secondary cache,
      // converter, credentials. A provider holding the wrong type fails here with a
      // ClassCastException, and null values are rejected by the repository's checks.
      return newInstance((DataRequestProcessor)this.processorProvider.get(), (GlobalSettingsRemoteSource)this.remoteSourceProvider.get(), (GlobalSettingsSecondaryCache)this.secondaryCacheProvider.get(), (GlobalSettingsConverter)this.converterProvider.get(), (AccountPrefs)this.credentialsProvider.get());
   }
}
