package people;

import com.zalvalin.chat.entity.person.Person;

/**
 * Which people a person list shows.
 */
public final class PersonFilters {

    private PersonFilters() {
    }

    /**
     * Deleted people stay in the cache (marked deleted) but are not listed.
     */
    public static boolean isValid(Person person) {
        return !person.isDeleted();
    }
}
