/*
 * Two suspending fetches in continuation form: the first yields a Boolean, the second Unit.
 */
package data;

import kotlin.coroutines.Continuation;

public interface DataSource {
    Object fetchPrimary(Continuation<? super Boolean> continuation);

    Object fetchSecondary(Continuation<? super kotlin.Unit> continuation);
}
