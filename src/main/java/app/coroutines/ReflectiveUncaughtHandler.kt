/*
 * handleException first checks the API level, then asks getPreHandlerMethod for a cached
 * reflective Method. It passes the handler that Method returns the current thread and the
 * exception. If any step yields null, nothing is forwarded.
 */
package app.coroutines

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Forwards uncaught coroutine exceptions to the platform's uncaught exception
 * pre-handler, looked up by reflection, on API levels 26 and 27.
 */
class ReflectiveUncaughtHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Holding this means not looked up yet; afterwards it holds the found Method or null, so a
     * failed lookup is cached too.
     */
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only delegate to the pre-handler on API levels 26 and 27.
        if (Build.VERSION.SDK_INT !in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1) {
            // On any other API level the call returns without forwarding anything.
            return
        }

        // Invoked with a null receiver, which works because the lookup accepts only static
        // methods.
        val preHandler = getPreHandlerMethod()?.invoke(null)
        // A null or non-handler result makes the next line do nothing.
        val delegate = preHandler as? Thread.UncaughtExceptionHandler
        delegate?.uncaughtException(Thread.currentThread(), exception)
    }

    fun getPreHandlerMethod(): Method? {
        val value = _preHandler
        // After the first lookup, the cached Method or the cached null is returned without further
        // reflection.
        if (value != this) return value as Method?

        val method = runCatching {
            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                .takeIf {
                    // A method that exists but is not both public and static is treated as absent.
                    Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers)
                }
        }.getOrNull()

        // Concurrent first calls may each run the lookup, but they all store the same outcome.
        _preHandler = method

        return method
    }
}
