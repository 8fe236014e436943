/*
 * Creates a View from its class name through reflection, preferring the (Context, AttributeSet)
 * constructor and falling back to (Context). Listed reflection failures are printed and yield
 * null, and any other exception is rethrown.
 */
package app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import inflate.FallbackViewCreator
import java.lang.reflect.InvocationTargetException

/**
 * 通过反射创建自定义view
 */
class ViewInflater : FallbackViewCreator {
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View? {
        try {
            // asSubclass throws ClassCastException when the class is not a View, and that
            // exception is rethrown below rather than printed.
            val clazz = Class.forName(name).asSubclass(View::class.java)
            return try {
                val constructor = clazz.getConstructor(*CONSTRUCTOR_SIGNATURE_2)
                constructor.isAccessible = true
                constructor.newInstance(context, attrs)
            } catch (e: NoSuchMethodException) {
                // Reached only when no public two-argument constructor exists; getConstructor
                // finds public constructors only.
                val constructor = clazz.getConstructor(*CONSTRUCTOR_SIGNATURE_1)
                constructor.isAccessible = true
                constructor.newInstance(context)
            }
        } catch (e: Exception) {
            if (e is ClassNotFoundException) {
                e.printStackTrace()
            } else if (e is NoSuchMethodException) {
                e.printStackTrace()
            } else if (e is IllegalAccessException) {
                e.printStackTrace()
            } else if (e is InstantiationException) {
                e.printStackTrace()
            } else if (e is InvocationTargetException) {
                e.printStackTrace()
            } else {
                // Exceptions outside the listed reflection types, such as the ClassCastException
                // from asSubclass, propagate to the caller.
                throw e
            }
        }

        // Reached only after a printed failure.
        return null
    }

    companion object {
        private val CONSTRUCTOR_SIGNATURE_1 = arrayOf<Class<*>>(Context::class.java)
        private val CONSTRUCTOR_SIGNATURE_2 = arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java)
    }
}
