/*
 * Provider that builds a new PersonConverter on each get(), taking its StatusUiModelMapper from
 * the wrapped ObjectProvider. create() wraps a provider; newInstance() builds directly from a
 * mapper.
 */
package chat;

import provider.ObjectProvider;
import provider.Provider;
import app.status.StatusUiModelMapper;

public final class PersonConverterFactory implements Provider {
  private final ObjectProvider provider;

  @Override
  public PersonConverter get() {
    return PersonConverterFactory.newInstance((StatusUiModelMapper)this.provider.get());
  }

  public PersonConverterFactory(ObjectProvider provider) {

    super();
    this.provider = provider;
  }

  public static PersonConverterFactory create(ObjectProvider provider) {
    return new PersonConverterFactory(provider);
  }

  public static PersonConverter newInstance(StatusUiModelMapper statusUiModelConverter) {
    return new PersonConverter(statusUiModelConverter);
  }
}
