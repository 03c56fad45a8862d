/*
 * Dagger factory for PersonProfileCache. Every get asks the injected provider for a dao and builds
 * a new cache around it, so this class keeps no cache instance of its own. create and newInstance
 * expose those same two steps as static methods.
 */
package app.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

/** @noinspection NullableProblems*/
public final class PersonProfileCacheProvider implements Factory<PersonProfileCache> {
  private final Provider<PersonProfileDao> daoProvider;

  public PersonProfileCacheProvider(Provider<PersonProfileDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public PersonProfileCache get() {
    return newInstance(daoProvider.get());
  }

  public static PersonProfileCacheProvider create(Provider<PersonProfileDao> dao) {
    return new PersonProfileCacheProvider(dao);
  }

  public static PersonProfileCache newInstance(PersonProfileDao dao) {
    return new PersonProfileCache(dao);
  }
}
