/*
 * Provider that builds a new PersonProcessor on each get(), taking its PersonConverter from the
 * wrapped ObjectProvider. create() wraps a provider; newInstance() builds directly.
 */
package chat;

import provider.ObjectProvider;
import provider.Provider;

public final class PersonProcessorFactory implements Provider {
  private final ObjectProvider converterProvider;

  @Override
  public PersonProcessor get() {
    return PersonProcessorFactory.newInstance((PersonConverter)this.converterProvider.get());
  }

  public PersonProcessorFactory(ObjectProvider converterProvider) {
    super();
    this.converterProvider = converterProvider;
  }

  public static PersonProcessorFactory create(ObjectProvider converterProvider) {
    return new PersonProcessorFactory(converterProvider);
  }

  public static PersonProcessor newInstance(PersonConverter converter) {
    return new PersonProcessor(converter);
  }
}
