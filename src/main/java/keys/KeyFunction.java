package keys;

/**
 * Gives the key of a cached value (LockedLinkedCache keys its values with it).
 */
public interface KeyFunction<V, K> {
    K apply(V value);
}
