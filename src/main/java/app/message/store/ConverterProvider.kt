package app.message.store

import converter.TypeConverter
import defaults.DefaultConverters

class ConverterProvider private constructor() {
    /**
     * Returns the shared default converter list instead of building one per call.
     */
    fun getRequiredConverters(): List<TypeConverter> = DefaultConverters.converters
}
