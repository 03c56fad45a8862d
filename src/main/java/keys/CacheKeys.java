package keys;

/**
 * Names of the per-account preference files.
 */
public final class CacheKeys {
    public static final Names Companion = new Names();

    private CacheKeys() {
    }

    public static final class Names {
        private Names() {
        }

        /**
         * The preferences file {@code name} of one account, e.g. "chat:cache_data_KEY".
         */
        public String prefsName(String name, String accountKey) {
            return name + "_" + accountKey;
        }
    }
}
