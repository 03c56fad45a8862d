/*
 * A Provider with one shared instance that is created lazily. Each get call still returns a new
 * ProvidedInstance rather than a cached one.
 */
package provider;

import di.Provider;

public final class InstanceProvider implements Provider {

    private abstract static class InstanceHolder {
        /**
         * The JVM creates this only when getInstance first touches the holder class, and class
         * initialization runs once even across threads.
         */
        static final InstanceProvider INSTANCE = new InstanceProvider();
    }

    public static InstanceProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Creates a new {@link ProvidedInstance}.
     */
    public static ProvidedInstance createInstance() {
        return new ProvidedInstance();
    }

    @Override
    public ProvidedInstance get() {
        return createInstance();
    }
}
