/*
 * ResultCallback whose two result methods only null-check params, so subclasses override just the
 * callbacks they need.
 */
package listener;

import app.chat.callbacks.ResultCallback;
import app.data.params.DataParams;

import kotlin.jvm.internal.Intrinsics;

public abstract class NoOpListener implements ResultCallback {

    @Override
    public void onFlagResult(boolean param, DataParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
    }

    @Override
    public void onValueResult(Object value, DataParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
    }
}
