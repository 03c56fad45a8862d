/*
 * Dagger factory for ProfileRepository. get pulls the cache, the remote source and the request
 * processor from their providers and passes them in that order to newInstance, producing a new
 * repository on each call. The static create and newInstance offer the same wiring, from providers
 * or from ready objects.
 */
package app.profile;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/** @noinspection NullableProblems*/
public final class ProfileRepositoryProvider implements Factory<ProfileRepository> {
  /**
   * get must keep the order cache, source, processor to match the repository constructor.
   */
  private final Provider<PersonProfileCache> secondaryCacheProvider;
  private final Provider<PersonProfileRemoteSource> repoHelperProvider;
  private final Provider<DataRequestProcessor> requestProcessorProvider;

  public ProfileRepositoryProvider(Provider<PersonProfileCache> secondaryCacheProvider,
                                   Provider<PersonProfileRemoteSource> repoHelperProvider,
                                   Provider<DataRequestProcessor> requestProcessorProvider) {
    this.secondaryCacheProvider = secondaryCacheProvider;
    this.repoHelperProvider = repoHelperProvider;
    this.requestProcessorProvider = requestProcessorProvider;
  }

  @Override
  public ProfileRepository get() {
    return newInstance(
      secondaryCacheProvider.get(),
      repoHelperProvider.get(),
      requestProcessorProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get runs.
   */
  public static ProfileRepositoryProvider create(Provider<PersonProfileCache> secondaryCacheProvider, Provider<PersonProfileRemoteSource> repoHelperProvider, Provider<DataRequestProcessor> requestProcessorProvider) {
    return new ProfileRepositoryProvider(secondaryCacheProvider, repoHelperProvider, requestProcessorProvider);
  }

  public static ProfileRepository newInstance(PersonProfileCache secondaryCache, PersonProfileRemoteSource repoHelper, DataRequestProcessor requestProcessor) {
    return new ProfileRepository(secondaryCache, repoHelper, requestProcessor);
  }
}
