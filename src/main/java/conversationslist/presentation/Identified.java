/*
 * Exposes a long identifier for any object that implements it.
 */
package conversationslist.presentation;

public interface Identified {
    long getId();
}
