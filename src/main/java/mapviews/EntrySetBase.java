/*
 * Base for a mutable entry-set view. contains and remove accept any object but pass only Map.Entry
 * instances to the subclass hooks, so null or other types simply give false.
 */
package mapviews;

import kotlin.collections.AbstractMutableSet;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public abstract class EntrySetBase extends AbstractMutableSet {
    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            return containsChecked((Map.Entry) obj);
        }
        return false;
    }

    /**
     * Typed entry point that reaches the same hook as contains, with an explicit null check.
     */
    public final boolean containsChecked(Map.Entry element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return containsInBacking(element);
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj instanceof Map.Entry) {
            return removeInBacking((Map.Entry) obj);
        }
        return false;
    }

    public abstract boolean containsInBacking(Map.Entry element);

    public abstract boolean removeInBacking(Map.Entry element);
}
