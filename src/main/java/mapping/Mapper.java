package mapping;

import app.paging2.AccountMarker;

/**
 * Turns a loaded entity into the model a screen shows.
 */
public interface Mapper {
    Object map(AccountMarker item);
}
