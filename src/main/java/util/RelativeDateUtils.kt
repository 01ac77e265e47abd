/*
 * Parses UTC timestamps that carry milliseconds and a literal Z. It turns them into an
 * amount-and-unit pair for display. parseDate falls back to the current time on null or
 * unparseable input. getRelativeTime returns two empty strings on failure.
 */
package util

import logging.ErrorLogger
import android.app.Application
import com.zenretro.app.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.ceil

class RelativeDateUtils @Inject constructor(val application: Application) {

  companion object {
    fun parseDate(date: String?): Date {
      if(date == null) {
        return Date()
      } else {
        return try {
          val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
          // The quoted 'Z' is matched as a plain letter, not read as a zone, so the zone must be
          // forced to GMT or the time would be read in the device zone.
          dateFormat.timeZone = TimeZone.getTimeZone("GMT")
          dateFormat.parse(date)!!
        } catch (e: ParseException) {
          ErrorLogger.error(e)
          Date()
        }
      }
    }
  }

  fun getRelativeTime(date: String?): Pair<String, String> {

    val currentDate: Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis

    val timestamp: Long = try {
      val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
      dateFormat.timeZone = TimeZone.getTimeZone("GMT")
      // A null date makes parse throw, which the catch below turns into an empty pair.
      val d: Date = dateFormat.parse(date)
      d.time
    } catch (e: Exception) {
      ErrorLogger.error(e)
      return Pair("","")
    }

    // Positive for future dates and negative for past ones.
    val diff: Long = timestamp - currentDate

    // Despite its name this holds whole hours, truncated toward zero.
    val days = TimeUnit.MILLISECONDS.toHours(diff).toFloat()
    // Example: +50 hours gives 50/24 ≈ 2.08, rounded up to 3; -50 hours gives -2.08, rounded up to
    // -2.
    val daysRounded: Long = ceil((days / 24)).toLong()

    // Example: 45 days gives 45/31 = 1 month; any negative count shows "0" with the days unit.
    val monthRounded: String = when (daysRounded) {
      in 0..30 -> daysRounded.toString()
      else -> if (daysRounded <= 0) "0" else (daysRounded / 31).toString()
    }

    // The unit switches to months once the count passes 30 days, matching the amount above.
    val timeUnitString = when {
      daysRounded <= 30 -> application.getString(R.string.days)
      else -> application.getString(R.string.month)
    }
    return Pair(monthRounded, timeUnitString)
  }

}
