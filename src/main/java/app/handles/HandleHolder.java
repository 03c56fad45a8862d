/*
 * Anything that can report a handle string through getHandle.
 */
package app.handles;

public interface HandleHolder {
    String getHandle();
}
