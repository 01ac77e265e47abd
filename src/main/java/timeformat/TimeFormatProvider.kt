/*
 * Returns a new millisecond-precision time formatter on each call, with the root locale so output
 * does not vary by device.
 */
package timeformat

import java.text.SimpleDateFormat
import java.util.Locale

object TimeFormatProvider : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT)
}
