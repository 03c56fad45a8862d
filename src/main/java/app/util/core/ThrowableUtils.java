/*
 * Throwable helpers. addSuppressedException attaches one exception to another through
 * PlatformSupport. stackTraceToString renders the full stack trace into a String by printing it to
 * an in-memory writer.
 */
package app.util.core;

import app.platform.PlatformSupport;

import kotlin.jvm.internal.Intrinsics;

import java.io.PrintWriter;
import java.io.StringWriter;

abstract class ThrowableUtils {
    public static void addSuppressedException(Throwable throwable, Throwable exception) {
        Intrinsics.e(throwable, "<this>");
        Intrinsics.e(exception, "exception");
        // Throwable.addSuppressed throws IllegalArgumentException when an exception is asked to
        // suppress itself, so that pair is skipped here.
        if (throwable != exception) {
            PlatformSupport.INSTANCE.addSuppressed(throwable, exception);
        }
    }

    public static String stackTraceToString(Throwable throwable) {
        Intrinsics.e(throwable, "<this>");
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        // Flushing before reading makes sure all the printed text has reached the StringWriter.
        printWriter.flush();
        String string = stringWriter.toString();
        Intrinsics.d(string, "toString(...)");
        return string;
    }
}
