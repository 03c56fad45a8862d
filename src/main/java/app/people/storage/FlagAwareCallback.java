/*
 * PersonMapper base holding an AtomicBoolean flag, false at first; PersonRepository saves a mapped
 * person to store only while it is set.
 */
package app.people.storage;

import java.util.concurrent.atomic.AtomicBoolean;

import person.request.PersonRequests;

public abstract class FlagAwareCallback implements PersonRequests.PersonMapper {
    private AtomicBoolean flagged = new AtomicBoolean(false);

    boolean isFlagged() {
        return flagged.get();
    }

    protected void setFlagged(boolean value) {
        flagged.set(value);
    }
}
