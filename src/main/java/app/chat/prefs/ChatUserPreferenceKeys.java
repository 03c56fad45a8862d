package app.chat.prefs;

import kotlin.jvm.internal.l_2;

import keys.KeyBuilder;

public final class ChatUserPreferenceKeys {

    public static final ChatUserPreferenceKeys INSTANCE;

    static {
        INSTANCE = new ChatUserPreferenceKeys();
    }

    private ChatUserPreferenceKeys() {
    }

    /**
     * Scopes the fixed "preferences_chat_user" name to the given account, so each account gets its
     * own key.
     */
    public final String userPreferenceKey(String accountKey) {
        l_2.e(accountKey, "accountKey");
        return KeyBuilder.INSTANCE.scopedKey("preferences_chat_user", accountKey);
    }
}
