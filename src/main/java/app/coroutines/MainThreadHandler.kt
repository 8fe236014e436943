/*
 * Builds Handlers on a given Looper, preferring asynchronous ones, whose messages are not held
 * back by synchronization barriers, and at initialization wraps such a main-looper handler in
 * HandlerScheduler. Creation falls back step by step: a public factory on newer platforms, a
 * hidden constructor on older ones, then a plain Handler.
 */
package app.coroutines

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

object MainThreadHandler {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Any exception while building the handler or the scheduler yields null here instead of
     * failing object initialization.
     */
    init {
        // Dispatcher on the main looper, or null when it cannot be created.
        val mainDispatcher: ExceptionHandlerBase? = runCatching {
            HandlerScheduler(createMainHandler(Looper.getMainLooper(), true))
        }.getOrNull()
    }

    /**
     * Creates a [Handler] for [looper], asynchronous when [async] is set and
     * the platform supports it.
     */
    @VisibleForTesting
    @JvmStatic
    fun createMainHandler(looper: Looper, async: Boolean): Handler {
        // Asynchronous handlers are only attempted from API 16; otherwise control falls through to
        // the plain Handler below.
        if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above Handler.createAsync is a static method, so it is invoked
                // with a null receiver.
                Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            } else {
                try {
                    // Below API 28 the (Looper, Callback, boolean) constructor is looked up
                    // reflectively and called with async set to true.
                    Handler::class.java
                        .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                        .newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Only a missing constructor is caught here; other reflection failures
                    // propagate to the caller.
                    Handler(looper)
                }
            }
        }

        // Reached when async is false or the API level is below 16, giving an ordinary synchronous
        // handler.
        return Handler(looper)
    }
}
