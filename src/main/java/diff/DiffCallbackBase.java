package diff;

/**
 * Tells a list adapter which rows of an old and a new list are the same item and whether their
 * contents changed. Items are the same when they are equal.
 */
public abstract class DiffCallbackBase {

    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }

    protected abstract boolean areContentsTheSame(Object oldItem, Object newItem);

    /**
     * areContentsTheSame for the adapter.
     */
    public final boolean contentsTheSame(Object oldItem, Object newItem) {
        return areContentsTheSame(oldItem, newItem);
    }
}
