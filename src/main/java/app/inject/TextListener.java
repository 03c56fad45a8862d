/*
 * Callback for showing a plain message or an error message.
 */
package app.inject;

public interface TextListener {

    void showMessage(String message);

    void showError(String message);

}
