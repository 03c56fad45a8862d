package v0;

import androidx.room.util.StringUtil;

/**
 * Adapter: the obfuscated name v0.n_2 used by the app's DAOs for androidx.room.util.StringUtil
 * (a = appendPlaceholders).
 */
public final class n_2 {
    private n_2() {
    }

    public static void a(StringBuilder builder, int count) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
