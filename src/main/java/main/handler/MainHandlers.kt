/*
 * Builds Android Handlers whose messages can be asynchronous, and uses one on the main looper to
 * create a coroutine dispatcher.
 */
package main.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import app.ble2.AppUtils

object MainHandlers {
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler = when (async) {
        true -> when {
            // From API 28 the public createAsync factory is called reflectively.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            else -> try {
                // Below API 28 the three-argument constructor is used with a null callback and
                // true for async; if it is absent, a plain synchronous Handler is used instead.
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        }
        else -> Handler(looper)
    }

    // Dispatcher for the main looper; null when it could not be created.
    @Suppress("CascadeIf")
    private val coroutineDispatcher0 = try {
        HandlerContext(createHandler(Looper.getMainLooper(), true), null, false)
    } catch (e: Throwable) {
        // Any result other than a HandlerDispatcher becomes null through the safe cast.
        AppUtils.createFailure(e)
    }.let { it as? HandlerDispatcher }
}
