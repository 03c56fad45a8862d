/*
 * Static list helpers. emptyList and singletonList return fixed-size library lists, immutableList
 * returns a read-only snapshot, and listOf and toList return mutable ArrayList copies.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    /**
     * The first element, or null for an empty or null list.
     */
    public static <T> T first(List<T> list) {
        // The null check runs first, so a null list never reaches isEmpty.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> immutableList(Collection<? extends T> items) {
        // Copying first means later changes to items do not show through the returned view.
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        // Wrapping in ArrayList gives a resizable list that is not backed by the varargs array.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }

    public static <T> List<T> toList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }
}
