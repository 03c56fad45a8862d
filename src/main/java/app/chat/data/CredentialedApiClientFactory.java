/*
 * Supplies CredentialedApiClient instances from four providers. get() queries each provider, casts
 * the values to the constructor's types and builds a new client through newInstance. create
 * mirrors the constructor, and newInstance lets callers build a client from ready-made values.
 */
package app.chat.data;

import app.serialization3.ConverterFactory;

import credentials.CredentialsProvider;
import executors.CallbackExecutor;

import java.util.concurrent.Executor;

import pe.c_2;
import pe.f_2;

public final class CredentialedApiClientFactory implements c_2 {
	private final f_2 credentialsProviderRef;
	/**
	 * Must yield a java.util.concurrent.Executor. It becomes the network executor, kept separate
	 * from the CallbackExecutor that callbackExecutorProvider supplies.
	 */
	private final f_2 executorProvider;
	private final f_2 callbackExecutorProvider;
	private final f_2 parserFactoryProvider;

	public CredentialedApiClientFactory(
			f_2 credentialsProviderRef,
			f_2 executorProvider,
			f_2 callbackExecutorProvider,
			f_2 parserFactoryProvider) {
		this.credentialsProviderRef = credentialsProviderRef;
		this.executorProvider = executorProvider;
		this.callbackExecutorProvider = callbackExecutorProvider;
		this.parserFactoryProvider = parserFactoryProvider;
	}

	public static CredentialedApiClientFactory create(
			f_2 credentialsProviderRef,
			f_2 executorProvider,
			f_2 callbackExecutorProvider,
			f_2 parserFactoryProvider) {
		return new CredentialedApiClientFactory(credentialsProviderRef, executorProvider, callbackExecutorProvider, parserFactoryProvider);
	}

	public static CredentialedApiClient newInstance(CredentialsProvider credentialsProvider, Executor networkExecutor, CallbackExecutor callbackExecutor, ConverterFactory responseParserFactory) {
		return new CredentialedApiClient(credentialsProvider, networkExecutor, callbackExecutor, responseParserFactory);
	}

	@Override
	public CredentialedApiClient get() {
		// The order is credentials, network executor, callback executor, parser factory. All four
		// providers share the f_2 type, so a swapped pair only shows up as a failed cast here.
		return newInstance((CredentialsProvider)credentialsProviderRef.get(), (Executor)executorProvider.get(), (CallbackExecutor)callbackExecutorProvider.get(), (ConverterFactory)parserFactoryProvider.get());
	}
}
