/*
 * Produces a conversation label: the forced title when one is flagged, otherwise a label whose
 * form depends on how many members there are.
 */
package conversationslist.presentation;

import android.content.res.Resources;

import app.person.util.PersonNames;
import com.zalvalin.chat.entity.person.Person;

import java.util.List;
import java.util.Objects;

public abstract class ParticipantNames {
    public static String formatParticipantLabel(Resources resources, String forcedTitle, boolean autoTitle, boolean hasForcedTitle, List<Person> members) {
        // Only hasForcedTitle decides this. When it is true, a null forcedTitle throws
        // NullPointerException instead of falling back to member names.
        if (!hasForcedTitle) {
            return formatParticipantNames(resources, autoTitle, members);
        }

        return Objects.requireNonNull(forcedTitle);
    }

    private static String formatParticipantNames(Resources resources, boolean autoTitle, List<Person> members) {
        int size = members.size();

        if (size == 0) {
            return resources.getString(2131952328);
        } else if (size == 1) {
            Person person = members.get(0);

            // autoTitle matters only for a single member, where it returns the bare full name
            // instead of the formatted resource string.
            if (autoTitle) {
                return PersonNames.formatFullName(person);
            }

            return resources.getString(2131952329, PersonNames.formatFullName(person));
        } else if (size == 2) {
            Person person = members.get(0);
            Person person2 = members.get(1);

            // Two members use first names only, as in "Ann & Bo".
            return person.getFirstName() + " & " + person2.getFirstName();
        } else {
            int i = 0;
            // More than three members list the first three first names and then a plural resource
            // for the rest. For Ann, Bo, Cy, Di and Ed this gives "Ann, Bo, Cy " followed by the
            // quantity string for 2.
            if (size != 3) {
                String separator = "";
                StringBuilder sb = new StringBuilder();

                while (i < 3) {
                    Person person = members.get(i);

                    sb.append(separator);
                    sb.append(person.getFirstName());

                    separator = ", ";

                    i++;
                }

                int remaining = size - 3;
                sb.append(" ").append(resources.getQuantityString(2131820544, remaining, Integer.valueOf(remaining)));

                return sb.toString();
            }

            Person person = members.get(0);
            Person person2 = members.get(1);
            Person person3 = members.get(2);

            // Exactly three members give "Ann, Bo & Cy".
            return person.getFirstName() + ", " + person2.getFirstName() + " & " + person3.getFirstName();
        }
    }
}
