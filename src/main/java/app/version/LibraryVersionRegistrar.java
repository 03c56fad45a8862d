/*
 * Produces a space-separated "name/version" description of libraries. The set injected through
 * component() is formatted once, at construction. The shared LibraryVersionRegistry is read again
 * on each getVersionDescription call.
 */
package app.version;

import eventbus.c_2;
import eventbus.r_2;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionRegistrar implements VersionProvider {
    private final String libraryDescription;
    private final LibraryVersionRegistry versionSet;

    LibraryVersionRegistrar(Set<LibraryInfo> set, LibraryVersionRegistry libraryVersionRegistry) {
        this.libraryDescription = formatLibraries(set);
        this.versionSet = libraryVersionRegistry;
    }

    public static c_2 component() {
        return c_2.e(VersionProvider.class).b(r_2.o(LibraryInfo.class)).f(container -> new LibraryVersionRegistrar(container.g(LibraryInfo.class), LibraryVersionRegistry.getInstance())).d();
    }

    /**
     * Joins entries in the set's iteration order with single spaces: {a/1, b/2} gives "a/1 b/2",
     * and an empty set gives "".
     */
    private static String formatLibraries(Set<LibraryInfo> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryInfo> it = set.iterator();
        while (it.hasNext()) {
            LibraryInfo library = it.next();
            sb.append(library.getLibraryName());
            sb.append('/');
            sb.append(library.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override // app.version.VersionProvider
    public String getVersionDescription() {
        // Appends the registry's libraries only when it has any, so no trailing space appears:
        // "a/1" plus a registry holding {b/2} gives "a/1 b/2".
        if (this.versionSet.getLibraries().isEmpty()) {
            return this.libraryDescription;
        }
        return this.libraryDescription + ' ' + formatLibraries(this.versionSet.getLibraries());
    }
}
