/*
 * Calls a chat input view accepts: show messages and hints, set status and loading, hide the
 * keyboard, clear input, and expose the editor.
 */
package app.chat.ui2;

import attachment.AttachmentSource;

public interface ChatInputView {

    void showMessage(String messageId);

    void hideKeyboard();

    AttachmentSource getEditor();

    void setStatus(int status);

    void clearInput();

    void showHint(String msgBodyHint);

    void setLoading(boolean b);
}
