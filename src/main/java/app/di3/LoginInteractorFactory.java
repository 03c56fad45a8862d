/*
 * Provider that exposes the login interactor as an EventListener. It takes the ChatInteractor from
 * its ObjectProvider on each get and passes it through AppModule, which returns the same object
 * unchanged.
 */
package app.di3;

import login.ChatInteractor;

import callbacks.EventListener;

import app.provider.Provider;
import app.provider.ObjectProvider;
import app.provider.Preconditions;

public final class LoginInteractorFactory implements Provider {
  private final ObjectProvider provider;

  public LoginInteractorFactory(ObjectProvider provider) {
    this.provider = provider;
  }

  @Override
  public EventListener get() {
    return provideLoginUseCase((ChatInteractor) provider.get());
  }

  public static LoginInteractorFactory create(ObjectProvider provider) {
    return new LoginInteractorFactory(provider);
  }

  public static EventListener provideLoginUseCase(ChatInteractor loginUseCase) {
    return (EventListener) Preconditions.checkNotNullFromProvides(AppModule.instance.provideLoginUseCase(loginUseCase));
  }
}
