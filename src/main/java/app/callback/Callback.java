/*
 * Declares a single callback that receives a Result for a given id.
 */
package app.callback;

import app.result.Result;

public interface Callback {
    void deliver(String id, Result result);
}
