/*
 * Receives each token key with its item as tokens appear or leave.
 */
package ui.tokens;

public interface TokenListener {
    void onTokenChanged(CharSequence token, Object data);
    void onTokenAdded(CharSequence token, Object data);
}
