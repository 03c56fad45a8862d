/*
 * Sets the dialog's package-private presenter field, casting the untyped argument to
 * EditMessagePresenter; any other type throws ClassCastException.
 */
package app.chat.editmessage;

public abstract class EditMessageDialogInjector {
    public static void injectPresenter(EditMessageDialog editMessageDialog,
                                       Object editMessagePresenter) {
        editMessageDialog.presenter = (EditMessagePresenter) editMessagePresenter;
    }
}
