package app.websocket;

import pe.c_2;

/**
 * Shared instance via instance(), but get() builds a new ProvidedService on every call; nothing is
 * cached.
 */
public final class FactoryProvider implements c_2<ProvidedService> {
    public static FactoryProvider instance() {
        return SingletonHolder.instance;
    }

    public static ProvidedService create() {
        return new ProvidedService();
    }

    @Override
    public ProvidedService get() {
        return create();
    }

    /**
     * The holder class defers creating the shared FactoryProvider until instance() first reads
     * this field.
     */
    private static abstract class SingletonHolder {
        static final FactoryProvider instance = new FactoryProvider();
    }
}
