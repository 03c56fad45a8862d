/*
 * Reads and writes conversation state in one SharedPreferences instance. Per-conversation keys
 * hold the history id, a file Uri and a message key. Fixed keys hold a pending new file Uri, a new
 * message key and two last-activity strings. Writes use apply, so the in-memory values change at
 * once and the disk write happens in the background.
 */
package app.chat.conversation2;

import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Locale;

public class ConversationPreferences {

    private final SharedPreferences preferences;

    ConversationPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Locale.US keeps the id in ASCII digits whatever the device locale, so id 42 always yields
     * key_pref_42_file-uri.
     */
    static String fileUriKey(long conversationId) {
        return String.format(Locale.US, "key_pref_%d_file-uri", conversationId);
    }

    static String historyAfterIdKey(long conversationId) {
        return String.format(Locale.US, "key_pref_%d_message_history_after_id", conversationId);
    }

    static String messageKeyKey(long conversationId) {
        return String.format(Locale.US, "key_pref_%d_message-key", conversationId);
    }

    private Uri getUri(String key) {
        String value = preferences.getString(key, "");

        // A missing key and an empty stored string both read back as null.
        if (value.length() > 0) {
            return Uri.parse(value);
        }

        return null;
    }

    private void putUri(String key, Uri uri) {
        // Storing null removes the key, so a later getUri gets the empty default and returns null.
        preferences.edit()
            .putString(key, uri == null ? null : uri.toString())
            .apply();
    }

    private void putString(String key, String value) {
        preferences.edit()
            .putString(key, value)
            .apply();
    }

    public void clearAll() {
        // Drops every key in this preferences file, including the per-conversation history ids.
        preferences.edit().clear().apply();
    }

    public void clearNewFileState() {
        // The null values remove both keys in one edit.
        preferences.edit()
            .putString("key_pref_new-file-uri", null)
            .putString("key_pref_new-message-key", null)
            .apply();
    }

    public void clearActivityState() {
        preferences.edit()
            .remove("key_pref_convo_last_activity")
            .remove("key_pref_rooms_last_activity")
            .apply();
    }

    public String getConvoLastActivity() {
        return preferences.getString("key_pref_convo_last_activity", null);
    }

    public long getHistoryAfterId(long conversationId) {
        // Returns -1 when no history id has been saved for the conversation, and
        // ConversationHistoryManager compares new ids against that value.
        return preferences.getLong(historyAfterIdKey(conversationId), -1L);
    }

    public String getRoomsLastActivity() {
        return preferences.getString("key_pref_rooms_last_activity", null);
    }

    public Uri getFileUri(long conversationId) {
        return getUri(fileUriKey(conversationId));
    }

    public String getMessageKey(long conversationId) {
        return preferences.getString(messageKeyKey(conversationId), null);
    }

    public Uri getNewFileUri() {
        return getUri("key_pref_new-file-uri");
    }

    public String getNewMessageKey() {
        return preferences.getString("key_pref_new-message-key", null);
    }

    public void setConvoLastActivity(String lastActivity) {
        preferences.edit()
            .putString("key_pref_convo_last_activity", lastActivity)
            .apply();
    }

    public void setFileUri(long conversationId, Uri fileUri) {
        putUri(fileUriKey(conversationId), fileUri);
    }

    public void setMessageKey(long conversationId, String messageKey) {
        putString(messageKeyKey(conversationId), messageKey);
    }

    public void setHistoryAfterId(long conversationId, long historyId) {
        preferences.edit()
            .putLong(historyAfterIdKey(conversationId), historyId)
            .apply();
    }

    public void setNewFileUri(Uri fileUri) {
        putUri("key_pref_new-file-uri", fileUri);
    }

    public void setNewMessageKey(String messageKey) {
        putString("key_pref_new-message-key", messageKey);
    }

    public void setRoomsLastActivity(String lastActivity) {
        preferences.edit()
            .putString("key_pref_rooms_last_activity", lastActivity)
            .apply();
    }
}
