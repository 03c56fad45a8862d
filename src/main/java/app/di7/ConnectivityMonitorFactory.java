/*
 * Supplies a ConnectivityMonitor from HttpModule. The factory holds a context provider. Each get()
 * reads the Context from it and hands it to the static provideErrorReporter, which asks
 * HttpModule.INSTANCE for the monitor.
 */
package app.di7;

import android.content.Context;

import app.network3.ConnectivityMonitor;

import pe.c_2;
import pe.e_2;
import pe.f_2;

/**
 * Each get() builds a connectivity monitor for the provider's context (HttpModule.provideErrorReporter).
 */
public final class ConnectivityMonitorFactory implements c_2 {

    private final f_2 provider;

    public ConnectivityMonitorFactory(f_2 provider) {
        this.provider = provider;
    }

    public static ConnectivityMonitorFactory create(f_2 provider) {
        return new ConnectivityMonitorFactory(provider);
    }

    public static ConnectivityMonitor provideErrorReporter(Context context) {
        return (ConnectivityMonitor) e_2.d(HttpModule.INSTANCE.provideErrorReporter(context));
    }

    @Override
    public ConnectivityMonitor get() {
        // The provider is read again on every get(), so each monitor receives whatever context the
        // provider returns at that moment.
        return provideErrorReporter((Context) this.provider.get());
    }
}
