/*
 * Process-wide holder of a library set, created lazily as one shared instance and read by
 * LibraryVersionRegistrar through getLibraries().
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryVersionRegistry {
    private final Set<LibraryInfo> libraries = new HashSet();
    private static volatile LibraryVersionRegistry instance = null;

    LibraryVersionRegistry() {
    }

    public static LibraryVersionRegistry getInstance() {
        LibraryVersionRegistry libraryVersionRegistry = instance;
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // second check inside the lock prevents two threads from each creating an instance.
        if (libraryVersionRegistry == null) {
            synchronized (LibraryVersionRegistry.class) {
                LibraryVersionRegistry libraryVersionRegistry2 = instance;
                if (libraryVersionRegistry2 == null) {
                    libraryVersionRegistry2 = new LibraryVersionRegistry();
                    instance = libraryVersionRegistry2;
                }
                return libraryVersionRegistry2;
            }
        }
        return libraryVersionRegistry;
    }

    Set<LibraryInfo> getLibraries() {
        Set<LibraryInfo> unmodifiableSet;
        // Wraps rather than copies: the returned view reflects later changes to the backing set,
        // and the lock covers only the wrapping.
        synchronized (this.libraries) {
            unmodifiableSet = Collections.unmodifiableSet(this.libraries);
        }
        return unmodifiableSet;
    }
}
