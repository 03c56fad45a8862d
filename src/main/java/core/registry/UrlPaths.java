/*
 * Joins two path pieces with a slash between them. Both 'a'+'b' and 'a/'+'/b' give 'a/b', and
 * 'a/'+'b' stays 'a/b'.
 */
package core.registry;

public abstract class UrlPaths {
    public static String joinPath(String path, String append) {
        boolean endsWithSlash = path.endsWith("/");
        boolean startsWithSlash = append.startsWith("/");
        if (!endsWithSlash && !startsWithSlash) {
            return path + "/" + append;
        }
        if (endsWithSlash && startsWithSlash) {
            path = path.substring(0, path.length() - 1);
        }
        return path + append;
    }
}
