/*
 * Builds AuthApiClient instances from five injected providers. get() pulls one value from each
 * provider, casts it to the matching constructor parameter type and passes the values to
 * newInstance, which calls the constructor directly. The static create and newInstance methods let
 * callers build either the factory or a client without holding a factory.
 */
package app.chat.data;

import okhttp3.OkHttpClient;
import app.network2.HttpClientFactory;

import credentials.CredentialsProvider;

import pe.c_2;
import pe.f_2;

import retrofit2.Converter;

public final class AuthApiClientFactory implements c_2 {
	/**
	 * Each provider is queried again on every get() and nothing is cached in this class.
	 */
	private final f_2 credentialsProviderRef;
	private final f_2 authHttpClientProvider;
	private final f_2 adapterFactoryProvider;
	private final f_2 converterFactoryProvider;
	private final f_2 networkConfiguratorProvider;

	public AuthApiClientFactory(
			f_2 credentialsProviderRef,
			f_2 authHttpClientProvider,
			f_2 adapterFactoryProvider,
			f_2 converterFactoryProvider,
			f_2 networkConfiguratorProvider) {
		this.credentialsProviderRef = credentialsProviderRef;
		this.authHttpClientProvider = authHttpClientProvider;
		this.adapterFactoryProvider = adapterFactoryProvider;
		this.converterFactoryProvider = converterFactoryProvider;
		this.networkConfiguratorProvider = networkConfiguratorProvider;
	}

	public static AuthApiClientFactory create(
			f_2 credentialsProviderRef,
			f_2 authHttpClientProvider,
			f_2 adapterFactoryProvider,
			f_2 converterFactoryProvider,
			f_2 networkConfiguratorProvider) {
		return new AuthApiClientFactory(credentialsProviderRef, authHttpClientProvider, adapterFactoryProvider, converterFactoryProvider, networkConfiguratorProvider);
	}

	public static AuthApiClient newInstance(CredentialsProvider credentialsProvider, OkHttpClient authHttpClient, CredentialedApiClient adapterFactory, Converter.Factory converterFactory, HttpClientFactory networkConfigurator) {
		return new AuthApiClient(credentialsProvider, authHttpClient, adapterFactory, converterFactory, networkConfigurator);
	}

	@Override
	public AuthApiClient get() {
		// The arguments are positional: credentials, HTTP client, adapter factory, converter
		// factory, network configurator. Every provider has the f_2 type, so a swapped pair is
		// only detected when a cast fails at runtime. Each call returns a new AuthApiClient.
		return newInstance((CredentialsProvider)credentialsProviderRef.get(), (OkHttpClient)authHttpClientProvider.get(), (CredentialedApiClient)adapterFactoryProvider.get(), (Converter.Factory)converterFactoryProvider.get(), (HttpClientFactory)networkConfiguratorProvider.get());
	}
}
