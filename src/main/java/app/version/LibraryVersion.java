/*
 * Value holder for a library name and version, both non-null, that equals any LibraryInfo with the
 * same two strings.
 */
package app.version;

final class LibraryVersion extends LibraryInfo {
    private final String libraryName;
    private final String version;

    /**
     * The name is checked before the version, so when both are null the message is "Null
     * libraryName".
     */
    LibraryVersion(String str, String str2) {
        if (str != null) {
            this.libraryName = str;
            if (str2 != null) {
                this.version = str2;
                return;
            }
            throw new NullPointerException("Null version");
        }
        throw new NullPointerException("Null libraryName");
    }

    @Override // app.version.LibraryInfo
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override // app.version.LibraryInfo
    public String getVersion() {
        return this.version;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any LibraryInfo, not only LibraryVersion, and compares both getters.
        if (obj instanceof LibraryInfo) {
            LibraryInfo libraryInfo = (LibraryInfo) obj;
            return this.libraryName.equals(libraryInfo.getLibraryName()) && this.version.equals(libraryInfo.getVersion());
        }
        return false;
    }

    public int hashCode() {
        // Mixes the two strings' hash codes with the multiplier 1000003, so any change to either
        // field changes the result.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
