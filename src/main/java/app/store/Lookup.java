/*
 * Finds an int index for a target within a named owner.
 */
package app.store;

public interface Lookup {
    int findIndex(Object target, String owner);
}
