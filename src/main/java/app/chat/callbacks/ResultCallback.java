/*
 * Callback receiving an object result or a boolean flag, each with its DataParams.
 */
package app.chat.callbacks;

import app.data.params.DataParams;

public interface ResultCallback {
    void onValueResult(Object result, DataParams params);
    void onFlagResult(boolean flag, DataParams params);
}
