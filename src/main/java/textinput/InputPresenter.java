/*
 * Connects an InputValidator to an InputView. On each text change it resets and re-validates, then
 * either clears the error and enables the positive button, or shows the validator's message and
 * disables the button.
 */
package textinput;

import validation.InputValidator;

class InputPresenter {
    private final InputValidator model;
    private final InputView view;

    InputPresenter(InputView inputView, InputValidator validator) {
        this.view = inputView;
        this.model = validator;
    }

    void onInputChanged(String str) {
        this.model.reset();
        this.model.validate(str);
        if (this.model.isValid()) {
            this.view.clearError();
            this.view.setPositiveEnabled(true);
        } else {
            this.view.showError(this.model.getErrorMessage());
            this.view.setPositiveEnabled(false);
        }
    }
}
