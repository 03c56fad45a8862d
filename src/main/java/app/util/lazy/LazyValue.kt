package app.util.lazy

/**
 * A value made on first read, on the main thread only (no locking).
 */
fun <T> lazyValue(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
