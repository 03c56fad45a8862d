/*
 * Holds a fixed version; current builds a new Version(2, 1, 20) on every call.
 */
package app.util.core;

final class VersionHolder {
    public static final VersionHolder INSTANCE = new VersionHolder();

    private VersionHolder() {
    }

    public static final Version current() {
        return new Version(2, 1, 20);
    }
}
