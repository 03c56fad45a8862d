/*
 * Supplies the shared network call adapter base for launchpad login calls with its executors and
 * response parser, a fixed header value, and a timeout of -1.
 */
package com.zalvalin.chat.data.api.network;

import androidx.annotation.NonNull;

import nullsafety.NullChecks;

import executors.CallbackExecutor;
import app.serialization3.ConverterFactory;
import app.network.call.NetworkCallAdapterFactory;

import java.util.concurrent.Executor;

/**
 * Creates call adapters for app/user login services.
 */
public final class LaunchpadNetworkAdapter extends NetworkCallAdapterFactory {

    public LaunchpadNetworkAdapter(@NonNull Executor networkExecutor,
                                   @NonNull CallbackExecutor callbackExecutor,
                                   @NonNull ConverterFactory responseParserFactory) {
        // The superclass is handed the arguments before these null checks run, so a null reaches
        // it first.
        super(networkExecutor, callbackExecutor, responseParserFactory);
        NullChecks.checkNotNullParameter(networkExecutor, "networkExecutor");
        NullChecks.checkNotNullParameter(callbackExecutor, "callbackExecutor");
        NullChecks.checkNotNullParameter(responseParserFactory, "responseParserFactory");
    }

    @Override
    protected String getHeaderValue() {
        // Fixed value returned to the base factory whenever it asks for the header value.
        return "launchpad";
    }

    /**
     * Returns -1 rather than a duration. What that means is decided by NetworkCallAdapterFactory.
     */
    @Override
    protected long getTimeout() {
        return -1L;
    }

}
