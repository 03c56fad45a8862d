/*
 * Live entry-set view over a BackingMap. Reads, clears and single removals go straight to the map,
 * so changes show on both sides, while every addition is refused. Bulk removals first ask the map
 * to check mutability, then reuse the inherited algorithm, whose single removals land in
 * removeInBacking.
 */
package mapviews;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class EntrySetView extends EntrySetBase {
    /**
     * The map itself, not a copy; every method reads or changes it directly.
     */
    private final BackingMap backing;

    public EntrySetView(BackingMap backing) {
        Intrinsics.checkNotNullParameter(backing, "backing");
        this.backing = backing;
    }

    @Override // java.util.Collection, java.util.Set
    public boolean add(Object obj) {
        return addEntry((Map.Entry) obj);
    }

    @Override // java.util.Collection, java.util.Set
    public boolean addAll(Collection elements) {
        // Refused like add, after the null check, even for an empty collection.
        Intrinsics.checkNotNullParameter(elements, "elements");
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.Set
    public void clear() {
        this.backing.clear();
    }

    @Override // java.util.Collection, java.util.Set
    public boolean containsAll(Collection elements) {
        // Delegated whole to the map rather than checked element by element here.
        Intrinsics.checkNotNullParameter(elements, "elements");
        return this.backing.containsAllEntries(elements);
    }

    @Override // mapviews.EntrySetBase
    public boolean containsInBacking(Map.Entry element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return this.backing.containsEntry(element);
    }

    @Override // mapviews.EntrySetBase
    public boolean removeInBacking(Map.Entry element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return this.backing.removeEntry(element);
    }

    /**
     * Rejects every entry, because this view cannot insert into the map.
     */
    public boolean addEntry(Map.Entry element) {
        Intrinsics.checkNotNullParameter(element, "element");
        throw new UnsupportedOperationException();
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
        return this.backing.entriesIterator();
    }

    @Override // java.util.Collection, java.util.Set
    public boolean removeAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        this.backing.checkIsMutable();
        return super.removeAll(elements);
    }

    @Override // java.util.Collection, java.util.Set
    public boolean retainAll(Collection elements) {
        // Same order as removeAll: the mutability check first, then the inherited retain.
        Intrinsics.checkNotNullParameter(elements, "elements");
        this.backing.checkIsMutable();
        return super.retainAll(elements);
    }
}
