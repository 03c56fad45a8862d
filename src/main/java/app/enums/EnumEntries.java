/*
 * Wraps an enum constant array in an EnumEntriesImpl list after a null check; the array is kept as
 * given, not copied.
 */
package app.enums;

import kotlin.jvm.internal.Intrinsics;

public abstract class EnumEntries {

    public static final <T extends Enum<T>> EnumEntryList fromEntries(
            T[] entries
    ) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        return new EnumEntriesImpl(entries);
    }
}
