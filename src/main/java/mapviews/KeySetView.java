/*
 * Live key-set view over a BackingMap. Membership, size, iteration, removal and clear all act on
 * the map, so removing a key here drops its whole mapping. Adding throws on every call. Bulk
 * removals check mutability first, then run the inherited algorithm.
 */
package mapviews;

import kotlin.jvm.internal.markers.KMutableSet;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.AbstractMutableSet;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class KeySetView extends AbstractMutableSet<Object> implements Set, KMutableSet {
    private final BackingMap backing;

    public KeySetView(BackingMap backing) {
        Intrinsics.checkNotNullParameter(backing, "backing");
        this.backing = backing;
    }

    @Override // java.util.Collection, java.util.Set
    public boolean add(Object obj) {
        // Throws on every call, whatever the argument, null included.
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.Set
    public boolean addAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.Set
    public void clear() {
        this.backing.clear();
    }

    @Override // java.util.Collection, java.util.Set
    public boolean contains(Object obj) {
        // Accepts any object and hands it to the map's key lookup; no type check happens here.
        return this.backing.containsKey(obj);
    }

    @Override
    public int getSize() {
        return this.backing.size();
    }

    @Override // java.util.Collection, java.util.Set
    public boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return this.backing.keysIterator();
    }

    @Override // java.util.Collection, java.util.Set
    public boolean remove(Object obj) {
        // The map does the removal and reports whether a mapping was dropped.
        return this.backing.removeKey(obj);
    }

    @Override // java.util.Collection, java.util.Set
    public boolean removeAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Mutability is checked before the inherited removal, even when the argument is empty.
        this.backing.checkIsMutable();
        return super.removeAll(elements);
    }

    @Override // java.util.Collection, java.util.Set
    public boolean retainAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Same order as removeAll: check the map first, then run the inherited retain.
        this.backing.checkIsMutable();
        return super.retainAll(elements);
    }
}
