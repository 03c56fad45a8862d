/*
 * Singleton that builds the preferences file name for an account's chat user settings by passing
 * the fixed prefix "preferences_chat_user" and the account key to CacheKeys.
 */
package app.chat.prefs;

import kotlin.jvm.internal.l_2;

import keys.CacheKeys;

public final class ChatUserPreferenceKeys {

    public static final ChatUserPreferenceKeys INSTANCE;

    static {
        INSTANCE = new ChatUserPreferenceKeys();
    }

    private ChatUserPreferenceKeys() {
    }

    public final String userPreferenceKey(String accountKey) {
        l_2.e(accountKey, "accountKey");
        return CacheKeys.Companion.prefsName("preferences_chat_user", accountKey);
    }
}
