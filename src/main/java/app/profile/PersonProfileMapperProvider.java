/*
 * Dagger factory for the stateless mapper. get builds a new PersonProfileMapper on each call,
 * while the factory itself is one shared instance.
 */
package app.profile;

import dagger.internal.Factory;

/** @noinspection NullableProblems*/
public final class PersonProfileMapperProvider implements Factory<PersonProfileMapper> {
  @Override
  public PersonProfileMapper get() {
    return create();
  }

  public static PersonProfileMapperProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static PersonProfileMapper create() {
    return new PersonProfileMapper();
  }

  /**
   * The holder class is initialised only on the first getInstance call, and the JVM runs that
   * initialisation once.
   */
  private abstract static class InstanceHolder {
    static final PersonProfileMapperProvider INSTANCE = new PersonProfileMapperProvider();
  }
}
