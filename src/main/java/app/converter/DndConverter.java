package app.converter;

import app.paging2.AccountMarker;

/**
 * Turns a server response (R) into the entity the app stores (E). The mappers name the method
 * convert or map; each overrides the name it has, and the other hands on to it.
 */
public interface DndConverter<R, E extends AccountMarker> {
    default E convert(R response) {
        return map(response);
    }

    default E map(R response) {
        throw new UnsupportedOperationException(getClass().getName() + " converts nothing");
    }
}
