/*
 * Static text helpers for checking or removing a leading character and for placing the selection
 * in an EditText.
 */
package app.text2;

import android.text.TextUtils;
import android.widget.EditText;

public abstract class TextHelpers {
    public static boolean startsWith(char character, CharSequence text) {
        // Null or empty text gives false instead of an index error.
        return !TextUtils.isEmpty(text) && text.charAt(0) == character;
    }

    public static void selectAll(EditText field) {
        field.setSelection(0, field.getText().length());
    }

    public static void placeCursorAtEnd(EditText field) {
        // The one-argument setSelection collapses the selection to a cursor at the end.
        field.setSelection(field.getText().length());
    }

    public static String stripPrefix(char prefix, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            // Null and empty inputs both become "".
            return "";
        }

        // Removes only one leading prefix: '@' on "@@x" gives "@x".
        if (text.charAt(0) == prefix) {
            return text.toString().substring(1);
        }

        return text.toString();
    }
}
