/*
 * Copies any collection into a new, independently modifiable ArrayList in the collection's
 * iteration order.
 */
package util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static <T> List<T> toList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }
}
