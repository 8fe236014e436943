@file:JvmName("ReflectionUtils")

package app.view

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * 在当前类及父类中查找名为methodName的public方法
 *
 * @receiver 需要查找方法的类
 * @param methodName 方法名字
 * @return 如果找到该方法就返回Method对象, 如果找不到该方法就是null
 */
fun Class<*>.findMethod(methodName: String): Method? {
    // Public methods only, inherited ones included. The first name match wins, whatever its
    // parameters.
    for (m in methods) {
        if (m.name == methodName) {
            m.isAccessible = true
            return m
        }
    }
    return null
}

/**
 * 反射调用方法
 *
 * @param method 方法对象, 为null时不做任何事
 * @param target 方法所在类的对象
 * @param args   传入到方法中的参数
 */
fun invokeMethod(method: Method?, target: Any, vararg args: Any) {
    if (method == null) {
        return
    }
    // Access and target exceptions are swallowed and the result is dropped. Other exceptions still
    // propagate.
    try {
        method.invoke(target, *args)
    } catch (e: IllegalAccessException) {
    } catch (e: InvocationTargetException) {
    }

}

/**
 * 反射设置成员变量的值
 *
 * @receiver 成员变量
 * @param obj   成员变量所在的类的对象
 * @param value 成员变量值
 */
fun Field.setFieldValue(obj: Any, value: Any) {
    try {
        set(obj, value)
    } catch (e: IllegalAccessException) {
    }

}
