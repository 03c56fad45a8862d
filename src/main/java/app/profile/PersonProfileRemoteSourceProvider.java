/*
 * Dagger factory that assembles PersonProfileRemoteSource from three injected providers: the
 * people API, the profile cache and the mapper. Each get call pulls a value from every provider
 * and passes them to newInstance in constructor order. Whether those values are shared depends on
 * the providers, not on this class.
 */
package app.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.chat.people.PeopleHandleApiImpl;

/** @noinspection NullableProblems*/
public final class PersonProfileRemoteSourceProvider implements Factory<PersonProfileRemoteSource> {
  /**
   * Providers are held instead of values, so each dependency is resolved only when get runs.
   */
  private final Provider<PeopleHandleApiImpl> peopleApiProvider;
  private final Provider<PersonProfileCache> secondaryCacheProvider;
  private final Provider<PersonProfileMapper> converterProvider;

  public PersonProfileRemoteSourceProvider(Provider<PeopleHandleApiImpl> peopleApiProvider,
                                           Provider<PersonProfileCache> secondaryCacheProvider,
                                           Provider<PersonProfileMapper> converterProvider) {
    this.peopleApiProvider = peopleApiProvider;
    this.secondaryCacheProvider = secondaryCacheProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public PersonProfileRemoteSource get() {
    return newInstance(
        peopleApiProvider.get(),
        secondaryCacheProvider.get(),
        converterProvider.get());
  }

  public static PersonProfileRemoteSourceProvider create(Provider<PeopleHandleApiImpl> peopleApiProvider,
                                                         Provider<PersonProfileCache> secondaryCacheProvider,
                                                         Provider<PersonProfileMapper> converterProvider) {
    return new PersonProfileRemoteSourceProvider(peopleApiProvider, secondaryCacheProvider, converterProvider);
  }

  /**
   * Static path for building the source directly from ready dependencies, without going through
   * providers.
   */
  public static PersonProfileRemoteSource newInstance(PeopleHandleApiImpl peopleApi, PersonProfileCache secondaryCache, PersonProfileMapper converter) {
    return new PersonProfileRemoteSource(peopleApi, secondaryCache, converter);
  }
}
