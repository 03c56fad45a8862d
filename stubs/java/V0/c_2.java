package V0;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Adapter: the obfuscated name V0.c_2 used by the app's *_ViewBinding classes for
 * butterknife.internal.Utils (c = findRequiredView, d = findRequiredViewAsType).
 */
public final class c_2 {
    private c_2() {
    }

    public static View c(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T d(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
