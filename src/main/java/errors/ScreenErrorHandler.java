package errors;

/**
 * A screen that can show an error message of a given kind.
 */
public interface ScreenErrorHandler {

    enum ErrorType {
        GENERAL
    }

    void showErrorMessage(ErrorType errorType, int messageRes);
}
