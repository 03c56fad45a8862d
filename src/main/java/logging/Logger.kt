/*
 * Forwards each logging call unchanged to Timber at a fixed level, so whether and where a line is
 * written depends on the Timber trees that are planted. Many names share one level, and each name
 * comes as the same three overloads: a message with format arguments, a throwable with a message
 * and arguments, and a throwable alone. @JvmStatic and @JvmField expose the methods and alias
 * fields to Java as statics, without going through INSTANCE.
 */
package logging

import timber.log.Timber

/**
 * The app's logger: every call goes to Timber, at the level its name says. Callers reach it as
 * Logger.x(...), Logger.INSTANCE, Logger.logger, Logger.instance, Logger.Default and
 * Logger.Companion; all of these are this one object.
 */
@Suppress("unused")
object Logger {
    @JvmField
    val logger: Logger = this

    /**
     * Same object as logger, under another name.
     */
    @JvmField
    val instance: Logger = this

    /**
     * Same object again; a Java caller writing Logger.Default.w(...) lands in the same methods.
     */
    @JvmField
    val Default: Logger = this

    /**
     * A field named Companion, not a companion object: Logger.Companion in Java reads this field
     * and gets the object.
     */
    @JvmField
    val Companion: Logger = this

    /**
     * Verbose level. The args array is spread with * so Timber receives each argument separately;
     * passing args without it would hand Timber one array as a single format argument.
     */
    @JvmStatic
    fun verbose(message: String?, vararg args: Any?) = Timber.v(message, *args)

    /**
     * Throwable first, then the message and its arguments, matching Timber's parameter order.
     */
    @JvmStatic
    fun verbose(t: Throwable?, message: String?, vararg args: Any?) = Timber.v(t, message, *args)

    /**
     * Logs only the throwable, with no message of its own.
     */
    @JvmStatic
    fun verbose(t: Throwable?) = Timber.v(t)

    /**
     * Short alias of verbose, with the same level and overloads.
     */
    @JvmStatic
    fun v(message: String?, vararg args: Any?) = Timber.v(message, *args)

    @JvmStatic
    fun v(t: Throwable?, message: String?, vararg args: Any?) = Timber.v(t, message, *args)

    @JvmStatic
    fun v(t: Throwable?) = Timber.v(t)

    /**
     * trace also logs at verbose level, not at a level of its own.
     */
    @JvmStatic
    fun trace(message: String?, vararg args: Any?) = Timber.v(message, *args)

    @JvmStatic
    fun trace(t: Throwable?, message: String?, vararg args: Any?) = Timber.v(t, message, *args)

    @JvmStatic
    fun trace(t: Throwable?) = Timber.v(t)

    /**
     * logV is one more verbose alias.
     */
    @JvmStatic
    fun logV(message: String?, vararg args: Any?) = Timber.v(message, *args)

    @JvmStatic
    fun logV(t: Throwable?, message: String?, vararg args: Any?) = Timber.v(t, message, *args)

    @JvmStatic
    fun logV(t: Throwable?) = Timber.v(t)

    /**
     * Debug level; debug, d and logDebug all forward to Timber.d.
     */
    @JvmStatic
    fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun debug(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)

    @JvmStatic
    fun debug(t: Throwable?) = Timber.d(t)

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun d(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)

    @JvmStatic
    fun d(t: Throwable?) = Timber.d(t)

    @JvmStatic
    fun logDebug(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun logDebug(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)

    @JvmStatic
    fun logDebug(t: Throwable?) = Timber.d(t)

    /**
     * Info level. info, i, logI, logInfo, log, logMessage and notice all land here, so a plain
     * log(...) call is an info line.
     */
    @JvmStatic
    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun info(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)

    @JvmStatic
    fun info(t: Throwable?) = Timber.i(t)

    @JvmStatic
    fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun i(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)

    @JvmStatic
    fun i(t: Throwable?) = Timber.i(t)

    @JvmStatic
    fun logI(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun logI(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)

    @JvmStatic
    fun logI(t: Throwable?) = Timber.i(t)

    @JvmStatic
    fun logInfo(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun logInfo(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)

    @JvmStatic
    fun logInfo(t: Throwable?) = Timber.i(t)

    /**
     * log has no level in its name but writes at info.
     */
    @JvmStatic
    fun log(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun log(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)

    @JvmStatic
    fun log(t: Throwable?) = Timber.i(t)

    @JvmStatic
    fun logMessage(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun logMessage(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)

    @JvmStatic
    fun logMessage(t: Throwable?) = Timber.i(t)

    /**
     * notice is info level too; there is no separate notice level.
     */
    @JvmStatic
    fun notice(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun notice(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)

    @JvmStatic
    fun notice(t: Throwable?) = Timber.i(t)

    /**
     * Warning level; warn, w, warning and logWarning all go to Timber.w.
     */
    @JvmStatic
    fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun warn(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

    @JvmStatic
    fun warn(t: Throwable?) = Timber.w(t)

    @JvmStatic
    fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun w(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

    @JvmStatic
    fun w(t: Throwable?) = Timber.w(t)

    @JvmStatic
    fun warning(message: String?, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun warning(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

    @JvmStatic
    fun warning(t: Throwable?) = Timber.w(t)

    @JvmStatic
    fun logWarning(message: String?, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun logWarning(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

    @JvmStatic
    fun logWarning(t: Throwable?) = Timber.w(t)

    /**
     * Error level; error, e, logE, logError, logException and report all go to Timber.e.
     */
    @JvmStatic
    fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun error(t: Throwable?) = Timber.e(t)

    @JvmStatic
    fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun e(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun e(t: Throwable?) = Timber.e(t)

    @JvmStatic
    fun logE(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun logE(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun logE(t: Throwable?) = Timber.e(t)

    @JvmStatic
    fun logError(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun logError(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun logError(t: Throwable?) = Timber.e(t)

    /**
     * logException writes at error level like error; the throwable overloads pass the throwable on
     * so its stack trace is logged.
     */
    @JvmStatic
    fun logException(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun logException(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun logException(t: Throwable?) = Timber.e(t)

    /**
     * report is an error-level line as well, through the same Timber.e call.
     */
    @JvmStatic
    fun report(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun report(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun report(t: Throwable?) = Timber.e(t)

    /**
     * wtf keeps Timber's own wtf level, the one call here not grouped with error.
     */
    @JvmStatic
    fun wtf(message: String?, vararg args: Any?) = Timber.wtf(message, *args)

    @JvmStatic
    fun wtf(t: Throwable?, message: String?, vararg args: Any?) = Timber.wtf(t, message, *args)

    @JvmStatic
    fun wtf(t: Throwable?) = Timber.wtf(t)
}
