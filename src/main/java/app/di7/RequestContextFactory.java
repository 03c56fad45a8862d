/*
 * Provider for the RequestTracker. Each get reads a CallbackExecutor from its injected provider
 * and has the held NetworkModule build a new RequestRegistry, returned as the tracker type through
 * e_2.d. A tracker made this way is what RequestLifecycleFactory later casts back to
 * RequestRegistry.
 */
package app.di7;

import executors.CallbackExecutor;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import app.requests.RequestTracker;

public final class RequestContextFactory implements c_2 {

    private final NetworkModule module;
    private final f_2 provider;

    public RequestContextFactory(NetworkModule module, f_2 provider) {
        this.module = module;
        this.provider = provider;
    }

    public static RequestContextFactory create(NetworkModule module, f_2 provider) {
        return new RequestContextFactory(module, provider);
    }

    public static RequestTracker provideRequestContext(NetworkModule module, CallbackExecutor callbackExecutor) {
        return (RequestTracker) e_2.d(module.provideRequestContext(callbackExecutor));
    }

    @Override
    public RequestTracker get() {
        return provideRequestContext(this.module, (CallbackExecutor) this.provider.get());
    }
}
