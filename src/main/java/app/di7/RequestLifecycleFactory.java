/*
 * Provider that reads a RequestTracker from its injected provider and returns it as a
 * RequestRegistry through NetworkModule's cast. The provider must supply a tracker created by
 * provideRequestContext, or the cast throws ClassCastException.
 */
package app.di7;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import app.requests.RequestRegistry;
import app.requests.RequestTracker;

public final class RequestLifecycleFactory implements c_2 {

    private final NetworkModule module;
    private final f_2 provider;

    public RequestLifecycleFactory(NetworkModule module, f_2 provider) {
        this.module = module;
        this.provider = provider;
    }

    public static RequestLifecycleFactory create(NetworkModule module, f_2 manager) {
        return new RequestLifecycleFactory(module, manager);
    }

    public static RequestRegistry provideRequestLifecycle(NetworkModule module, RequestTracker manager) {
        return (RequestRegistry) e_2.d(module.provideRequestLifecycle(manager));
    }

    @Override
    public RequestRegistry get() {
        return provideRequestLifecycle(this.module, (RequestTracker) this.provider.get());
    }
}
