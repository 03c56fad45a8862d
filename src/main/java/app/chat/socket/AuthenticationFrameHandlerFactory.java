/*
 * Builds AuthenticationFrameHandler instances from four injected f_2 sources: socket, account
 * store, active account store and executor. The handler's constructor is package-private, so this
 * factory and its static newInstance are ways to create one.
 */
package app.chat.socket;

import app.account2.AccountReader;
import app.account.session.ActiveAccountRepository;
import app.websocket.WebSocketClient;

import java.util.concurrent.Executor;

import pe.c_2;
import pe.f_2;

public final class AuthenticationFrameHandlerFactory implements c_2<app.chat.socket.AuthenticationFrameHandler> {
  /**
   * Source of the AccountReader from which the handler reads the access token.
   */
  private final f_2<AccountReader> accountStoreProvider;

  private final f_2<ActiveAccountRepository> launchpadStoreProvider;

  private final f_2<Executor> executorProvider;

  private final f_2<WebSocketClient> socketProvider;

  /**
   * Only stores the four sources; none is read until get() is called.
   */
  public AuthenticationFrameHandlerFactory(f_2<WebSocketClient> socketProvider, f_2<AccountReader> accountStoreProvider, f_2<ActiveAccountRepository> launchpadStoreProvider, f_2<Executor> executorProvider) {
    this.socketProvider = socketProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.launchpadStoreProvider = launchpadStoreProvider;
    this.executorProvider = executorProvider;
  }

  public static AuthenticationFrameHandlerFactory create(f_2<WebSocketClient> socketProvider, f_2<AccountReader> accountStoreProvider, f_2<ActiveAccountRepository> launchpadStoreProvider, f_2<Executor> executorProvider) {
    return new AuthenticationFrameHandlerFactory(socketProvider, accountStoreProvider, launchpadStoreProvider, executorProvider);
  }

  /**
   * Public static route to the package-private constructor for callers that already hold the four
   * values. The argument order must match the constructor: socket, account store, active account
   * store, executor.
   */
  public static AuthenticationFrameHandler newInstance(WebSocketClient socket, AccountReader accountStore, ActiveAccountRepository launchpadStore, Executor executor) {
    return new AuthenticationFrameHandler(socket, accountStore, launchpadStore, executor);
  }

  @Override
  public AuthenticationFrameHandler get() {
    // Calls get() on every source each time, so each call builds a new handler. That handler's
    // constructor also registers the given socket as one of its listeners.
    return newInstance((WebSocketClient)this.socketProvider.get(), (AccountReader)this.accountStoreProvider.get(), (ActiveAccountRepository)this.launchpadStoreProvider.get(), (Executor)this.executorProvider.get());
  }
}
