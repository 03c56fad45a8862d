package errors;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLException;

import logging.Logger;

/**
 * Classifies and logs the errors of requests: cancellations are never logged, network errors are
 * logged quietly, anything else is logged as an error.
 */
public final class ErrorLogger {
    public static final Logger logger = Logger.INSTANCE;

    private ErrorLogger() {
    }

    /**
     * The cause the failure started from (the throwable itself when it has no cause).
     */
    public static Throwable rootCause(Throwable error) {
        Throwable current = error;
        while (current != null && current.getCause() != null && current.getCause() != current) {
            current = current.getCause();
        }
        return current;
    }

    /**
     * The failure an ExecutionException (or another wrapper) carries.
     */
    public static Throwable unwrap(Throwable error) {
        if (error instanceof ExecutionException && error.getCause() != null) {
            return error.getCause();
        }
        return error;
    }

    /**
     * Rethrows the unwrapped failure as it is (checked exceptions included); never returns.
     */
    public static RuntimeException toRuntime(Throwable error) {
        throw ErrorLogger.<RuntimeException>sneakyThrow(unwrap(error));
    }

    public static RuntimeException wrap(Throwable error) {
        Throwable cause = unwrap(error);
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        return new RuntimeException(cause);
    }

    public static boolean isCancellation(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t instanceof CancellationException || t instanceof InterruptedException
                    || (t instanceof InterruptedIOException && !(t instanceof SocketTimeoutException))) {
                return true;
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return false;
    }

    public static boolean isNetworkError(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t instanceof UnknownHostException || t instanceof ConnectException
                    || t instanceof SocketTimeoutException || t instanceof SocketException
                    || t instanceof SSLException) {
                return true;
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return false;
    }

    public static boolean isRetryable(Throwable error) {
        return isNetworkError(error) || (rootCause(error) instanceof IOException && !isCancellation(error));
    }

    public static boolean shouldReport(Throwable error) {
        return !isCancellation(error) && !isNetworkError(error);
    }

    /**
     * True for a network error, which the screens show as "no connection".
     */
    public static boolean describe(Throwable error) {
        return isNetworkError(error);
    }

    /**
     * Logs the error as its kind deserves and returns whether it was a network error.
     */
    public static boolean report(Throwable error) {
        if (isCancellation(error)) {
            return false;
        }
        boolean networkError = isNetworkError(error);
        if (networkError) {
            Logger.info("Network error: %s", String.valueOf(error));
        } else {
            Logger.error(error, "Unexpected error");
        }
        return networkError;
    }

    public static boolean flag(Throwable error) {
        return report(error);
    }

    public static boolean flagOf(Throwable error) {
        return report(error);
    }

    public static boolean log(Throwable error) {
        return report(error);
    }

    public static void error(Throwable error, String message) {
        if (shouldReport(error)) {
            Logger.error(error, message);
        } else {
            Logger.info("%s: %s", message, String.valueOf(error));
        }
    }

    public static void e(Throwable error, String message) {
        error(error, message);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneakyThrow(Throwable t) throws E {
        throw (E) t;
    }

    /**
     * The process-wide handler of errors that reach no subscriber: logged, never rethrown.
     */
    public static final class Handler implements io.reactivex.rxjava3.functions.Consumer<Throwable>,
            io.reactivex.functions.Consumer<Throwable> {
        @Override
        public void accept(Throwable error) {
            report(error);
        }
    }
}
