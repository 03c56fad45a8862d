/*
 * Static injection hook that builds a new dispatcher through AppExecutors. The provides check
 * throws if the result is null.
 */
package executors;

import actions.DelayedActionsHandler;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class DispatcherProvider implements Factory<DelayedActionsHandler> {
    public static DelayedActionsHandler provideDispatcher() {
        return (DelayedActionsHandler) Preconditions.checkNotNullFromProvides(AppExecutors.INSTANCE.createDispatcher());
    }
}
