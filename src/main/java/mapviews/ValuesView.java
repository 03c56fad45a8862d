/*
 * Live values view over a BackingMap. Lookup, iteration, size, clear and single removal are
 * answered by the map, so a value removed here disappears from the map along with its key.
 * Additions throw on every call, and bulk operations check mutability before running the inherited
 * algorithm.
 */
package mapviews;

import kotlin.jvm.internal.markers.KMutableCollection;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.AbstractMutableCollection;

import java.util.Collection;
import java.util.Iterator;

public final class ValuesView extends AbstractMutableCollection<Object> implements Collection, KMutableCollection {
    private final BackingMap backing;

    public ValuesView(BackingMap backing) {
        Intrinsics.checkNotNullParameter(backing, "backing");
        this.backing = backing;
    }

    @Override // java.util.Collection
    public boolean add(Object obj) {
        // Throws on every call, null included.
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public boolean addAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public void clear() {
        this.backing.clear();
    }

    @Override // java.util.Collection
    public boolean contains(Object obj) {
        // Delegated to the map's value search; the argument is passed on without a type check.
        return this.backing.containsValue(obj);
    }

    @Override
    public int getSize() {
        return this.backing.size();
    }

    @Override
    public boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return this.backing.valuesIterator();
    }

    @Override
    public boolean remove(Object obj) {
        // The map removes by value and reports whether anything changed.
        return this.backing.removeValue(obj);
    }

    @Override // java.util.Collection
    public boolean removeAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Checked before the inherited removal begins, even for an empty argument.
        this.backing.checkIsMutable();
        return super.removeAll(elements);
    }

    @Override // java.util.Collection
    public boolean retainAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Same order as removeAll: mutability check, then the inherited retain.
        this.backing.checkIsMutable();
        return super.retainAll(elements);
    }
}
