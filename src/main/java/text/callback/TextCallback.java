/*
 * Listener that receives the new text on each change and the old text when it is cleared.
 */
package text.callback;

public interface TextCallback {

    void onTextChanged(CharSequence newText);

    void onTextCleared(CharSequence oldText);
}
