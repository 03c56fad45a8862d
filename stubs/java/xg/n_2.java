// Adapter: the obfuscated name xg.n_2 used by the app for kotlin.text.StringsKt, as called from
// Java (the five- and six-argument forms are the $default bridges: the int is the mask of
// defaulted arguments, the last argument is unused). z = endsWith, A = equals, H = replace,
// L = startsWith, R = contains, g0 = isBlank, y0 = removeSuffix, G0 = split,
// Q0 = substringAfterLast.
package xg;

import java.util.List;

import kotlin.text.StringsKt;

public final class n_2 {
    private n_2() {
    }

    public static boolean z(String string, String suffix, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.endsWith(string, suffix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean A(String string, String other, boolean ignoreCase) {
        return StringsKt.equals(string, other, ignoreCase);
    }

    public static String H(String string, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.replace(string, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    public static boolean L(String string, String prefix, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.startsWith(string, prefix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean R(CharSequence string, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.contains(string, other, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean g0(CharSequence string) {
        return StringsKt.isBlank(string);
    }

    public static String y0(String string, CharSequence suffix) {
        return StringsKt.removeSuffix(string, suffix);
    }

    public static List<String> G0(CharSequence string, String[] delimiters, boolean ignoreCase, int limit, int mask, Object unused) {
        return StringsKt.split(string, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) == 0 ? limit : 0);
    }

    public static String Q0(String string, char delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfterLast(string, delimiter, missingDelimiterValue);
    }
}
