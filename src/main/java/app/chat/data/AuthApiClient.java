/*
 * Adapts RetrofitServiceFactory to one account. The HTTP client, call adapter factory, converter
 * factory and network configurator go straight to the superclass, while the base URL for user
 * requests comes from the CredentialsProvider.
 */
package app.chat.data;

import okhttp3.OkHttpClient;
import app.network.call.RetrofitServiceFactory;
import app.network2.HttpClientFactory;

import credentials.CredentialsProvider;
import kotlin.jvm.internal.l_2;

import retrofit2.Converter;

public final class AuthApiClient extends RetrofitServiceFactory {
  private final CredentialsProvider credentialsProvider;

  public AuthApiClient(
          CredentialsProvider credentialsProvider,
          OkHttpClient authHttpClient,
          CredentialedApiClient adapterFactory,
          Converter.Factory converterFactory,
          HttpClientFactory networkConfigurator
  ) {
    super(authHttpClient, adapterFactory, converterFactory, networkConfigurator);
    // These checks run only after the superclass constructor has already received the arguments,
    // because Java requires the super call to come first.
    l_2.e(credentialsProvider, "credentialsProvider");
    l_2.e(authHttpClient, "authHttpClient");
    l_2.e(adapterFactory, "adapterFactory");
    l_2.e(converterFactory, "converterFactory");
    l_2.e(networkConfigurator, "networkConfigurator");
    this.credentialsProvider = credentialsProvider;
  }

  /**
   * Asks the provider on every call instead of keeping a copy, so the URL is whatever the provider
   * returns at that moment.
   */
  @Override
  protected String getUserBaseUrl() {
    return credentialsProvider.getBaseUrl();
  }
}
