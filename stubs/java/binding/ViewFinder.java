package binding;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Adapter: binding.ViewFinder is the name two *_ViewBinding classes use for butterknife's
 * butterknife.internal.Utils (the same helper the other bindings call directly).
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
