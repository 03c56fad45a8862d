/*
 * Dagger factory whose own instance is a lazily created singleton held in InstanceHolder, while
 * get() and createProvider() build a new ForwardingProvider on every call.
 */
package factory;

import dagger.internal.Factory;

public final class ForwardingProviderFactory implements Factory<ForwardingProvider> {
    private static abstract class InstanceHolder {
        static final ForwardingProviderFactory INSTANCE = new ForwardingProviderFactory();
    }

    public static ForwardingProviderFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static ForwardingProvider createProvider() {
        return new ForwardingProvider();
    }

    @Override
    public ForwardingProvider get() {
        return createProvider();
    }
}
