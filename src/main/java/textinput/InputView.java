/*
 * View side of InputPresenter: it shows or clears an input error and toggles the positive button.
 */
package textinput;

interface InputView {
    void clearError();

    void setPositiveEnabled(boolean z);

    void showError(String str);
}
