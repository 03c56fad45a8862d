package keys;

/**
 * Gives the key an item is stored under.
 */
public interface CacheKeyFactory {
    /**
     * The names of the per-account caches (INSTANCE.createKey(accountKey, "okhttp-cache")).
     */
    AccountKeys INSTANCE = new AccountKeys();

    Object keyFor(Object item);

    final class AccountKeys {
        private AccountKeys() {
        }

        /**
         * The name of the cache {@code name} of one account, e.g. "okhttp-cache_KEY".
         */
        public String createKey(String accountKey, String name) {
            return name + "_" + accountKey;
        }
    }
}
