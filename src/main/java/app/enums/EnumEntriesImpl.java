/*
 * Read-only List view over an array of enum constants, indexed by ordinal. Membership and index
 * lookups fetch the slot at the element's ordinal via j_2.G and compare it by identity, so no scan
 * is done. get passes the index and array length to d_2.p.b before reading the array, and d
 * returns the array length. The Object overloads return early for non-enum values and otherwise
 * delegate to the typed ones.
 */
package app.enums;

import Se.d_2;
import Se.j_2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

final class EnumEntriesImpl extends d_2
        implements EnumEntryList, Serializable {

    private final Enum[] entries;

    public EnumEntriesImpl(Enum[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            // A null or non-enum argument yields false instead of reaching the typed overload's
            // null check.
            return false;
        }

        return contains((Enum) element);
    }

    public boolean contains(Enum element) {
        Intrinsics.checkNotNullParameter(element, "element");

        // For entries {A, B, C}, contains(B) reads slot 1, finds B and returns true. A constant of
        // another enum type with ordinal 1 also finds B, which is not itself, so it gets false.
        return j_2.G(entries, element.ordinal()) == element;
    }

    @Override
    public Enum get(int index) {
        d_2.p.b(index, entries.length);

        return entries[index];
    }

    @Override
    public int d() {
        return entries.length;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }

        return indexOf((Enum) element);
    }

    public int indexOf(Enum element) {
        Intrinsics.checkNotNullParameter(element, "element");

        int ordinal = element.ordinal();
        // Returns the ordinal itself when the slot matches; C in {A, B, C} gives 2.
        return j_2.G(entries, ordinal) == element ? ordinal : -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }

        return lastIndexOf((Enum) element);
    }

    public int lastIndexOf(Enum element) {
        Intrinsics.checkNotNullParameter(element, "element");

        // Same result as indexOf, since a match is only ever reported at its ordinal.
        return indexOf(element);
    }
}
