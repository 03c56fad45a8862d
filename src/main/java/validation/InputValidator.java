package validation;

import android.content.res.Resources;

import com.zalvalin.chat.R;

/**
 * Checks a typed @handle before it is sent: it must not be empty and must not contain spaces
 * (the server checks the rest). Validate after reset; the result stays until the next reset.
 */
public final class InputValidator {
    private final Resources resources;
    private String errorMessage;

    public InputValidator(Resources resources) {
        this.resources = resources;
    }

    public void reset() {
        errorMessage = null;
    }

    public void validate(String input) {
        if (input.trim().isEmpty()) {
            errorMessage = resources.getString(R.string.handle_input_empty);
        } else if (!input.matches("\\S+")) {
            errorMessage = resources.getString(R.string.handle_input_spaces);
        }
    }

    public boolean isValid() {
        return errorMessage == null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
