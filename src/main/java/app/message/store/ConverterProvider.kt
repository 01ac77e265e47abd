/*
 * Supplies an empty list, so no type converters are required.
 */
package app.message.store

import kotlin.reflect.KClass

class ConverterProvider private constructor() {
    fun getRequiredConverters(): List<KClass<*>> = emptyList()
}
