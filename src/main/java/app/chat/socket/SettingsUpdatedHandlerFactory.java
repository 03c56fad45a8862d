/*
 * Produces SettingsUpdatedHandler objects from a Gson, a GlobalSettingsRequests and an event bus,
 * each kept as a provider. get() pulls the three providers in that order on each call, casts what
 * they return and passes it to newInstance, which calls the package-private constructor. Every
 * get() call therefore yields a new handler. Callers outside the package that already hold the
 * three dependencies can use newInstance directly.
 */
package app.chat.socket;

import chat.events.ContextHelper;
import chat.settings.GlobalSettingsRequests;

import com.google.gson.Gson;

import inject.ObjectProvider;

import pe.c_2;

public final class SettingsUpdatedHandlerFactory implements c_2 {
    private final ObjectProvider gsonProvider;
    private final ObjectProvider settingsApiProvider;
    private final ObjectProvider eventBusProvider;

    public SettingsUpdatedHandlerFactory(ObjectProvider gsonProvider, ObjectProvider settingsApiProvider, ObjectProvider eventBusProvider) {
        this.gsonProvider = gsonProvider;
        this.settingsApiProvider = settingsApiProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static SettingsUpdatedHandlerFactory of(ObjectProvider gsonProvider, ObjectProvider settingsApiProvider, ObjectProvider eventBusProvider) {
        return new SettingsUpdatedHandlerFactory(gsonProvider, settingsApiProvider, eventBusProvider);
    }

    public static SettingsUpdatedHandler newInstance(Gson gson, GlobalSettingsRequests settingsApi, ContextHelper eventBus) {
        return new SettingsUpdatedHandler(gson, settingsApi, eventBus);
    }

    @Override
    public SettingsUpdatedHandler get() {
        Object gson = this.gsonProvider.get();
        Object settingsApi = this.settingsApiProvider.get();
        Object eventBus = this.eventBusProvider.get();
        // A provider that yields the wrong type throws ClassCastException here, before any handler
        // exists.
        return newInstance((Gson)gson, (GlobalSettingsRequests)settingsApi, (ContextHelper)eventBus);
    }

}
