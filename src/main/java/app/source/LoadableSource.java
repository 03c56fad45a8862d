/*
 * Contract for a source that is loaded or refreshed through suspend-style calls taking a
 * Continuation, plus a synchronous readiness check.
 */
package app.source;

import kotlin.coroutines.Continuation;

public interface LoadableSource {
    Object load(Continuation continuation);

    Object refresh(boolean forceRefresh, Continuation continuation);
    boolean isReady();
}
