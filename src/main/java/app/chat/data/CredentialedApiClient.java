/*
 * Call adapter factory tied to one account. The network executor, callback executor and response
 * parser factory go to NetworkCallAdapterFactory, while the header value and timeout are read from
 * the CredentialsProvider each time the superclass asks for them. AuthApiClient receives an
 * instance of this class as its adapterFactory.
 */
package app.chat.data;

import app.network.call.NetworkCallAdapterFactory;
import app.serialization3.ConverterFactory;

import credentials.CredentialsProvider;
import executors.CallbackExecutor;
import kotlin.jvm.internal.l_2;

import java.util.concurrent.Executor;

public final class CredentialedApiClient extends NetworkCallAdapterFactory {
  private final CredentialsProvider credentialsProvider;

  public CredentialedApiClient(
          CredentialsProvider credentialsProvider,
          Executor networkExecutor,
          CallbackExecutor callbackExecutor,
          ConverterFactory responseParserFactory
  ) {
    super(networkExecutor, callbackExecutor, responseParserFactory);
    l_2.e(credentialsProvider, "credentialsProvider");
    l_2.e(networkExecutor, "networkExecutor");
    l_2.e(callbackExecutor, "callbackExecutor");
    l_2.e(responseParserFactory, "responseParserFactory");
    this.credentialsProvider = credentialsProvider;
  }

  @Override
  protected String getHeaderValue() {
    // Delegates on every call without caching, so the value tracks whatever the provider returns
    // at that moment.
    return credentialsProvider.getHeaderValue();
  }

  @Override
  protected long getTimeout() {
    // Also read fresh on each call, so a different timeout from the provider is used the next time
    // it is requested.
    return credentialsProvider.getTimeout();
  }
}
