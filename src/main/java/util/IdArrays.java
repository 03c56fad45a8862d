/*
 * Converts id collections of boxed Longs to primitive long arrays and back, for places that keep
 * ids as long[].
 */
package util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Person ids as long[] (intent extras, saved state) and as lists.
 */
public final class IdArrays {

    private IdArrays() {
    }

    public static long[] toLongArray(Collection ids) {
        long[] array = new long[ids.size()];
        int index = 0;
        for (Object id : ids) {
            // Unboxing cast: a non-Long element throws ClassCastException and a null element
            // throws NullPointerException.
            array[index++] = (Long) id;
        }
        return array;
    }

    public static List toList(long[] ids) {
        List list = new ArrayList(ids.length);
        for (long id : ids) {
            list.add(id);
        }
        return list;
    }
}
