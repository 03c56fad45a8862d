package X4;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/**
 * Adapter: the obfuscated name X4.a_2 used by the app for material's MaterialThemeOverlay
 * (c = wrap).
 */
public final class a_2 {
    private a_2() {
    }

    public static Context c(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes);
    }
}
