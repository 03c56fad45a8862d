/*
 * Reads boolean attributes from a context's theme through ThemeAttributes.getTypedValue.
 */
package app.theme;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeResolver {

    private ThemeResolver() {
    }

    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue typedValue = ThemeAttributes.getTypedValue(context, attr);
        // An unset or non-boolean attribute, such as a dimension, yields defaultValue.
        return typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN ? typedValue.data != 0 : defaultValue;
    }
}
