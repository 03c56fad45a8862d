package app.converter;

import app.paging2.AccountMarker;

/**
 * Turns an entity into the UI model the screens show.
 */
public interface EntityConverter {
    Object convert(AccountMarker entity);
}
