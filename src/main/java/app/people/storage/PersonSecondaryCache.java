/*
 * ListCache for people, adding markPersonDeleted by boxed Long id with an int result.
 */
package app.people.storage;

import storage.ListCache;

public interface PersonSecondaryCache extends ListCache {
    int markPersonDeleted(Long personId);
}
