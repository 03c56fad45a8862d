package callbacks;

import app.chat.callbacks.ResultCallback;

/**
 * A result listener of an interactor: values and failure flags, each with the request's params.
 */
public interface ResultCallbackWithParams extends ResultCallback {
}
