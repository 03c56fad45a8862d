/*
 * Provider that builds a new PersonDataSource on each get(), taking its PersonProcessor from the
 * wrapped ObjectProvider. create() wraps a provider; newInstance() builds directly.
 */
package chat;

import provider.ObjectProvider;
import provider.Provider;

public final class PersonDataSourceFactory implements Provider {
  private final ObjectProvider processorProvider;

  @Override
  public PersonDataSource get() {
    return PersonDataSourceFactory.newInstance((PersonProcessor)this.processorProvider.get());
  }

  public PersonDataSourceFactory(ObjectProvider processorProvider) {
    super();
    this.processorProvider = processorProvider;
  }

  public static PersonDataSourceFactory create(ObjectProvider processorProvider) {
    return new PersonDataSourceFactory(processorProvider);
  }

  public static PersonDataSource newInstance(PersonProcessor personProcessor) {
    return new PersonDataSource(personProcessor);
  }
}
