package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RelativeDateUtilsTest {

    private val utils = RelativeDateUtils(RuntimeEnvironment.getApplication())

    private fun inDays(days: Long, extraHours: Long = 1): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.format(Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days) + TimeUnit.HOURS.toMillis(extraHours)))
    }

    @Test
    fun expiryIsShownInDaysThenMonths() {
        // A started day counts as a whole one.
        assertEquals("10" to "days", utils.getRelativeTime(inDays(9)))
        // Past a month the count is in months of 31 days.
        assertEquals("2" to "month", utils.getRelativeTime(inDays(62)))
    }

    @Test
    fun anUnreadableDateGivesNothingToShow() {
        assertEquals("" to "", utils.getRelativeTime("tomorrow"))
        assertEquals("" to "", utils.getRelativeTime(null))
    }
}
