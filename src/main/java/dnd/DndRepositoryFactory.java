/*
 * Dagger factory for DndRepository. get resolves the API and the converter from their providers on
 * every call and passes them through newInstance to the constructor, so each call builds a new
 * repository.
 */
package dnd;

import app.dnd.api.DndRequestHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DndRepositoryFactory implements Factory {

    private final Provider apiProvider;
    private final Provider converterProvider;

    public DndRepositoryFactory(Provider apiProvider, Provider converterProvider) {
        this.apiProvider = apiProvider;
        this.converterProvider = converterProvider;
    }

    public static DndRepositoryFactory create(Provider apiProvider, Provider converterProvider) {
        return new DndRepositoryFactory(apiProvider, converterProvider);
    }

    public static DndRepository newInstance(DndRequestHandler api, DndStatusConverter converter) {
        return new DndRepository(api, converter);
    }

    @Override
    public DndRepository get() {
        // Casts each provider value; a provider bound to the wrong type throws a
        // ClassCastException.
        return newInstance((DndRequestHandler) apiProvider.get(), (DndStatusConverter) converterProvider.get());
    }
}
