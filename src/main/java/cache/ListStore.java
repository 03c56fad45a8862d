package cache;

import storage.ItemStore;

/**
 * A store of lists by key (the conversations of a person).
 */
public interface ListStore extends ItemStore {
}
