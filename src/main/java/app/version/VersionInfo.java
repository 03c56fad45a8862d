package app.version;

public abstract class VersionInfo {
    // Returns null when the class is not available at runtime.
    public static String getVersionString() {
        try {
            // Catching the error turns an absent class into a null result instead of a failure.
            return Re.e_2.u.toString();
        } catch (NoClassDefFoundError unused) {
            return null;
        }
    }
}
