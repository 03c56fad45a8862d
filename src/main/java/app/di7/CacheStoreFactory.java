package app.di7;

import device.DeviceRegistrar;

import pe.c_2;

/**
 * Each get() gives a new, empty DeviceRegistrar: the process-wide holder of the signed-in account's
 * device registration service (the component memoizes it; the account's network binds the service).
 */
public final class CacheStoreFactory implements c_2 {

    private static final CacheStoreFactory INSTANCE = new CacheStoreFactory();

    public static CacheStoreFactory create() {
        return INSTANCE;
    }

    public static DeviceRegistrar newInstance() {
        return new DeviceRegistrar();
    }

    @Override
    public DeviceRegistrar get() {
        return newInstance();
    }
}
