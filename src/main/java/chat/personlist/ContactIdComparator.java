/*
 * Orders ChatUser objects by id through ComparatorUtils.compareValues; any other argument type
 * throws ClassCastException.
 */
package chat.personlist;

import chat.ChatUser;
import compare.ComparatorUtils;

import java.util.Comparator;

public final class ContactIdComparator implements Comparator {
    @Override
    public final int compare(Object v, Object o) {
        return ComparatorUtils.compareValues(((ChatUser) v).getId(), ((ChatUser) o).getId());
    }
}
