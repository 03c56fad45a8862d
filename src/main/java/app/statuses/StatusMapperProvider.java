/*
 * Supplies StatusMapper objects: the provider itself is a lazily created singleton, but each get()
 * call returns a new mapper.
 */
package app.statuses;

import pe.c_2;

public final class StatusMapperProvider implements c_2 {
    public static StatusMapperProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static StatusMapper createMapper() {
        return new StatusMapper();
    }

    @Override
    public StatusMapper get() {
        return createMapper();
    }

    // Holds the shared instance, created on first use.
    private abstract static class InstanceHolder {
        /**
         * Class initialization runs this assignment once, even when several threads make the first
         * call at the same time.
         */
        static final StatusMapperProvider INSTANCE = new StatusMapperProvider();
    }
}
