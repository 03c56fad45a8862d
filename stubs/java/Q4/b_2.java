package Q4;

import android.content.Context;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Adapter: the obfuscated name Q4.b_2 used by the app for material's MaterialAttributes
 * (b = resolveBoolean).
 */
public final class b_2 {
    private b_2() {
    }

    public static boolean b(Context context, int attributeResId, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attributeResId, defaultValue);
    }
}
