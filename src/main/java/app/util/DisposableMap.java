package app.util;

import android.util.LongSparseArray;

/**
 * Request holders (app.data.request.DisposableHolder) by a long key.
 */
public class DisposableMap extends LongSparseArray<Object> {
}
