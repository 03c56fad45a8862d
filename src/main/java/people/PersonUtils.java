/*
 * Null-safe id check: false for a null person, otherwise compares getId() with id.
 */
package people;

import com.zalvalin.chat.entity.person.Person;

/**
 * Small checks on people.
 */
public final class PersonUtils {
    private PersonUtils() {
    }

    public static boolean hasId(Person person, long id) {
        return person != null && person.getId() == id;
    }
}
