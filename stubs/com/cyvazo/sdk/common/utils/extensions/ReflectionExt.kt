// Replacement for the screen-recording SDK's reflection helpers (com.cyvazo.sdk, served by no
// registry): read a field or call a method by name, and turn a class name into its KClass.
@file:JvmName("ReflectionExt")

package com.cyvazo.sdk.common.utils.extensions

import android.content.res.Resources
import android.util.TypedValue
import kotlin.reflect.KClass

private fun findField(type: Class<*>, name: String): java.lang.reflect.Field {
    var current: Class<*>? = type
    while (current != null) {
        try {
            return current.getDeclaredField(name).apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            current = current.superclass
        }
    }
    throw NoSuchFieldException(name)
}

/** The value of the field [fieldName] of this object, declared here or in a superclass. */
fun Any.get(fieldName: String): Any? = findField(javaClass, fieldName).get(this)

/** The same read, cast to [T]. */
@JvmName("getAs")
@Suppress("UNCHECKED_CAST")
fun <T> Any?.get(fieldName: String): T? = this?.let { findField(it.javaClass, fieldName).get(it) as T? }

/**
 * Calls the method [methodName] of this object, declared here or in a superclass; each argument
 * comes with the class of the parameter it is passed as.
 */
fun Any.invoke(methodName: String, vararg args: Pair<Any?, KClass<*>>): Any? {
    val types = args.map { it.second.java }.toTypedArray()
    var current: Class<*>? = javaClass
    while (current != null) {
        try {
            val method = current.getDeclaredMethod(methodName, *types).apply { isAccessible = true }
            return method.invoke(this, *args.map { it.first }.toTypedArray())
        } catch (e: NoSuchMethodException) {
            current = current.superclass
        }
    }
    throw NoSuchMethodException(methodName)
}

/** The resource value of a fully qualified name such as "pkg:id/name". */
fun Resources.getValue(name: String): TypedValue = TypedValue().also { getValue(name, it, true) }

/** The class of this name, or null when no such class is loaded. */
fun String.toKClass(): KClass<*>? = try {
    Class.forName(this).kotlin
} catch (e: ClassNotFoundException) {
    null
}

operator fun <T> MutableList<T>.plusAssign(element: T) {
    add(element)
}
