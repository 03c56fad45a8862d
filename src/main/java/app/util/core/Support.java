package app.util.core;

/**
 * Public class through which the package-private ThrowableUtils helpers can be called.
 */
public abstract class Support extends ThrowableUtils {
}
