package app.module;

import app.paging2.AccountMarker;

/**
 * Turns a server response into the entity a cache stores.
 */
public interface ConverterModule {
    AccountMarker convert(Object response);
}
