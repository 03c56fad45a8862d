package links;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * Makes the links of a text view clickable; one instance serves every view.
 */
public class ClickableMovementMethod extends LinkMovementMethod {
    private static ClickableMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }
        return instance;
    }
}
