/*
 * Dagger factory whose get builds a fresh StatusUiModelMapper on every call, so each mapper
 * captures the time of that call; getInstance returns one shared provider, created on first use
 * through the holder class.
 */
package app.status;

import dagger.internal.Factory;

public final class StatusMapperProvider implements Factory {
    @Override
    public StatusUiModelMapper get() {
        return createMapper();
    }

    public static StatusMapperProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static StatusUiModelMapper createMapper() {
        return new StatusUiModelMapper();
    }

    private static abstract class InstanceHolder {
        static final StatusMapperProvider INSTANCE = new StatusMapperProvider();
    }
}
