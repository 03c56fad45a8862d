/*
 * Two-step lifecycle contract: set up with initialize, clear with reset.
 */
package core.registry;

public interface Resettable {
    void initialize();

    void reset();
}
