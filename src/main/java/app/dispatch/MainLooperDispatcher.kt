@file:JvmName("MainLooperDispatcher")

package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Dispatcher bound to the main looper, or null when it can't be created.
 */
@JvmField
val mainDispatcher: BaseComponent? = runCatching { HandlerDispatcher(createHandler(Looper.getMainLooper(), true)) }.getOrNull()
@Volatile
private var choreographer: Choreographer? = null

/**
 * Creates a handler for [looper]. When [async] is set, an asynchronous handler is created if the
 * platform offers one; otherwise a plain handler is returned.
 */
fun createHandler(looper: Looper, async: Boolean): Handler {
    if (!async) return Handler(looper)
    // On API 28 and up, Handler.createAsync is called by reflection. Errors here reach the caller,
    // and mainDispatcher turns them into null.
    if (Build.VERSION.SDK_INT >= 28) {
        val factory = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        return factory.invoke(null, looper) as Handler
    }
    try {
        // On older platforms, the boolean in this three-argument constructor marks the handler
        // asynchronous. Only a missing constructor is tolerated.
        val ctor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        return ctor.newInstance(looper, null, true) as Handler
    } catch (e: NoSuchMethodException) {
        // Ignore
    }
    // Reached only when that constructor is absent, so messages stay synchronous.
    return Handler(looper)
}
