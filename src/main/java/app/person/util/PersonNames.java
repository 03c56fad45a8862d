/*
 * Builds a display name from first and last name parts.
 */
package app.person.util;

import com.zalvalin.chat.entity.person.Person;

public abstract class PersonNames {

    public static String formatFullName(Person person) {
        if (person == null) {
            return "";
        }
        return PersonNames.joinNames(person.getFirstName(), person.getLastName());
    }

    public static String joinNames(String firstName, String lastName) {
        // Null parts become empty before joining, then trim drops the extra space; for example
        // ("A", null) gives "A", and (null, null) gives an empty string.
        String combinedJoin = (firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName);
        return combinedJoin.trim();
    }
}
