package app.theme;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public final class ThemeAttributes {

    private ThemeAttributes() {
    }

    /**
     * The attribute's value in the context's theme, or null when the theme does not set it.
     */
    public static TypedValue getTypedValue(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /**
     * Like getTypedValue, but a missing attribute throws, naming the component that needs it.
     */
    public static TypedValue getNamedValue(Context context, int attr, String name) {
        TypedValue typedValue = getTypedValue(context, attr);
        if (typedValue == null) {
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme.", name, context.getResources().getResourceName(attr)));
        }
        return typedValue;
    }

    public static TypedValue getViewValue(View view, int attr) {
        return getNamedValue(view.getContext(), attr, view.getClass().getCanonicalName());
    }
}
