package threading;

import executors.CallbackExecutor;

/**
 * The executor data requests deliver their callbacks on (the main thread); AppExecutors builds one
 * per injection point.
 */
public final class TaskQueue extends CallbackExecutor {
}
