/*
 * Orders two chat users by how well they match a mention query. Users whose handle contains the
 * query come before users who match only through their name. Within the same group, a prefix match
 * wins: a handle starting at the query, or a display name starting with it for non-handle matches.
 * Remaining ties fall back to lower-cased handle order.
 */
package mentions;

import java.util.Locale;

import app.text.util.SafeStrings;
import app.text2.PatternComparator;
import chat.ChatUserModel;

class PersonFilter extends PatternComparator {

    @Override
    public int compareWithPattern(CharSequence constraint, Object p1, Object p2) {
        return compareMatches(constraint, (ChatUserModel) p1, (ChatUserModel) p2);
    }

    public int compareMatches(CharSequence constraint, ChatUserModel o1, ChatUserModel o2) {
        if (constraint == null) {
            throw new IllegalArgumentException("Constraint is guaranteed to be non null"); //$NON-NLS-1$
        }

        Locale locale = Locale.getDefault();
        String handle1 = SafeStrings.toStringOrEmpty(o1.getHandle()).toLowerCase(locale);
        String handle2 = SafeStrings.toStringOrEmpty(o2.getHandle()).toLowerCase(locale);
        String constraintString = constraint.toString().toLowerCase(locale);
        int handleIndex1 = handle1.indexOf(constraintString);
        int handleIndex2 = handle2.indexOf(constraintString);

        boolean matchesHandle1 = handleIndex1 != -1;
        boolean matchesHandle2 = handleIndex2 != -1;

        // Example with query "an": "anna" (index 0) and "dan" (index 1) both match. Only anna
        // starts with it, so the result is -1.
        if (matchesHandle1 == matchesHandle2) {
            boolean startsWithName1, startsWithName2;
            if (matchesHandle1) {
                startsWithName1 = handleIndex1 == 0;
            } else {
                // The display name is consulted only when the handle does not contain the query.
                String name1 = o1.getDisplayName().toString().toLowerCase(locale);
                startsWithName1 = name1.startsWith(constraintString);
            }
            if (matchesHandle2) {
                startsWithName2 = handleIndex2 == 0;
            } else {
                String name2 = o2.getDisplayName().toString().toLowerCase(locale);
                startsWithName2 = name2.startsWith(constraintString);
            }
            if (startsWithName1 == startsWithName2) {
                // Integer.compare squeezes the string difference to -1, 0 or 1.
                return Integer.compare(handle1.compareTo(handle2), 0);
            } else {
                return startsWithName1 ? -1 : 1;
            }
        } else if (matchesHandle1) {
            return -1;
        }
        return 1;
    }
}
