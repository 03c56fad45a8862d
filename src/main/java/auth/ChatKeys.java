/*
 * Builds a per-user key by lowercasing the username and joining it to the installation with a
 * colon.
 */
package auth;

import kotlin.jvm.internal.F_2;
import kotlin.jvm.internal.l_2;

import java.util.Arrays;
import java.util.Locale;

public final class ChatKeys {

    public final static ChatKeys INSTANCE = new ChatKeys();

    private ChatKeys() {
    }

    public static String buildUserKey(String username, String installation) {
        l_2.e(username, "username");
        l_2.e(installation, "installation");

        // If either argument is empty, an IllegalStateException is thrown, so neither side of a
        // key is ever empty.
        if (username.length() <= 0 || installation.length() <= 0) {
            throw new IllegalStateException("Username and installation must not be empty");
        }

        F_2 iHateJava = F_2.a;

        // Locale.ROOT keeps the lowercasing the same whatever the device locale is.
        String lowerCase = username.toLowerCase(Locale.ROOT);
        l_2.d(lowerCase, "toLowerCase(...)");

        // For "Alice" and "inst1" the result is "alice:inst1", and the installation keeps its
        // case.
        String format = String.format("%s:%s", Arrays.copyOf(new Object[]{lowerCase, installation}, 2));
        l_2.d(format, "format(...)");

        return format;
    }
}
