package arguments;

import android.os.Bundle;

public final class ArgumentsChecker {

    private ArgumentsChecker() {}

    /**
     * Arguments count as given when there is a bundle with at least one entry.
     */
    public static boolean isValid(Bundle arguments) {
        return arguments != null && !arguments.isEmpty();
    }
}
