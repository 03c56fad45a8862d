/*
 * Builds c_2 components that provide a LibraryInfo. The name and version are either fixed, or the
 * version is computed by a VersionNamer from a Context that the factory reads from its container.
 */
package app.version;

import android.content.Context;

import eventbus.c_2;
import eventbus.r_2;

public abstract class LibraryComponents {

    public interface VersionNamer {
        String extractVersion(Object obj);
    }

    public static c_2 createLibraryComponent(String str, String str2) {
        return c_2.l(LibraryInfo.create(str, str2), LibraryInfo.class);
    }

    public static c_2 createNamedComponent(String str, final VersionNamer versionNamer) {
        return c_2.m(LibraryInfo.class).b(r_2.l(Context.class)).f(container -> LibraryInfo.create(str, versionNamer.extractVersion((Context) container.a(Context.class)))).d();
    }
}
