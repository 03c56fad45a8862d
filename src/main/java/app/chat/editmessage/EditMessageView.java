package app.chat.editmessage;

import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;

/**
 * View interface for interacting with the {@link EditMessageDialog}.
 *
 * @see EditMessagePresenter
 * @see EditMessageDialog
 */
interface EditMessageView {

    /**
     * Set the default input text.
     *
     * @param text The text to set.
     */
    void setInputText(String text);

    /**
     * Return the default title of the dialog.
     */
    String getDefaultTitle();

    /**
     * Return the edit text used to edit the original message.
     */
    MultiAutoCompleteEditText getEditText();

    /**
     * Set the title of the dialog.
     *
     * @param title The new title to set.
     */
    void setDialogTitle(String title);

    /**
     * Set the enabled state of the button used to send the updated message.
     *
     * @param enabled True if the button is enabled, false if it is disabled
     */
    void setSendEnabled(boolean enabled);

    /**
     * Called once the message has been updated.
     */
    void clearInput();
}
