package Q4;

import android.content.Context;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

/**
 * Adapter: the obfuscated name Q4.c_2 used by the app for material's MaterialResources
 * (c = getDimensionPixelSize).
 */
public final class c_2 {
    private c_2() {
    }

    public static int c(Context context, TypedArray attributes, int index, int defaultValue) {
        return MaterialResources.getDimensionPixelSize(context, attributes, index, defaultValue);
    }
}
