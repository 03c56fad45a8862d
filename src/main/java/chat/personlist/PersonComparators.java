/*
 * Shared comparators for people: by handle or by online status, each combined through
 * ComparatorUtils.then with nameComparator, which compares names case-insensitively and then ids.
 * The static block builds them once when the class loads. Handle and name comparisons cast to
 * ChatUser and the status comparison casts to PersonItem, so a list of other types throws
 * ClassCastException. A null handle or name makes the case-insensitive comparison throw
 * NullPointerException.
 */
package chat.personlist;

import chat.ChatUser;
import compare.ComparatorUtils;
import model.PersonItem;

import java.util.Comparator;

public final class PersonComparators {
    /**
     * Must stay above the static block. That block calls nameComparator(), which calls
     * INSTANCE.idComparator(); declared below it, INSTANCE would still be null and class
     * initialisation would fail.
     */
    public static final PersonComparators INSTANCE = new PersonComparators();
    private static final Comparator handleComparator;
    public static final Comparator handleComparatorWithTieBreak;
    private static final Comparator statusComparator;
    public static final Comparator statusComparatorWithTieBreak;

    static {
        Comparator caseInsensitive = String.CASE_INSENSITIVE_ORDER;
        handleComparator = (o, o1) -> caseInsensitive.compare(((ChatUser) o).getHandle(), ((ChatUser) o1).getHandle());
        handleComparatorWithTieBreak = ComparatorUtils.then(handleComparator, nameComparator());
        // Compares the ranks of the two status strings; for example, "away" against "offline"
        // compares 1 with 2.
        statusComparator = (o, o1) -> {
            PersonItem person = (PersonItem) o;
            OnlineStatusRank rank = OnlineStatusRank.INSTANCE;
            return ComparatorUtils.compareValues(rank.rankOf(person.getOnlineStatus()),
                    rank.rankOf(((PersonItem) o1).getOnlineStatus()));
        };
        statusComparatorWithTieBreak = ComparatorUtils.then(statusComparator, nameComparator());
    }

    private PersonComparators() {
    }

    // Case-insensitive by name, then by id
    public static final Comparator nameComparator() {
        Comparator caseInsensitive = String.CASE_INSENSITIVE_ORDER;
        return ComparatorUtils.then(
                (o, o1) -> caseInsensitive.compare(((ChatUser) o).getName().toString(), ((ChatUser) o1).getName().toString()),
                INSTANCE.idComparator());
    }

    public final Comparator idComparator() {
        return new ContactIdComparator();
    }

    private static final class OnlineStatusRank {
        public static final OnlineStatusRank INSTANCE = new OnlineStatusRank();

        /**
         * Maps online to 0, away to 1, offline to 2 and any other string to -1, so an unknown
         * status ranks below every known one. A null status throws NullPointerException at
         * hashCode. Each case confirms the match with equals, so another string with the same hash
         * falls through to -1.
         */
        public final int rankOf(String status) {
            int hashCode = status.hashCode();
            switch (hashCode) {
                case -1548612125:
                    if (status.equals("offline")) {
                        return 2;
                    }
                    break;
                case -1012222381:
                    if (status.equals("online")) {
                        return 0;
                    }
                    break;
                case 3007214:
                    if (status.equals("away")) {
                        return 1;
                    }
            }

            return -1;
        }
    }
}
