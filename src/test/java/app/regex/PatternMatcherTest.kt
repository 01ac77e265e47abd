package app.regex

import app.cursor.CharCursor
import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneNumberDesc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class PatternMatcherTest {
    private fun desc(pattern: String) = PhoneNumberDesc().setNationalNumberPattern(pattern)

    @Test
    fun onlyWholeMatchesCount() {
        val matcher = PatternMatcher.create()
        assertTrue(matcher.matches("212555", desc("\\d{6}")))
        // A prefix match is not enough, and an empty pattern matches nothing.
        assertFalse(matcher.matches("2125551", desc("\\d{6}")))
        assertFalse(matcher.matches("", desc("")))
        // A regex string already seen returns the cached Pattern object, not a recompiled one.
        assertSame(matcher.patterns.getPatternForRegex("\\d{6}"), matcher.patterns.getPatternForRegex("\\d{6}"))
    }

    @Test
    fun cacheEvictsTheLeastRecentlyUsedPastItsLimit() {
        // The cursor's position is the cache's size limit, here 2.
        val limit = CharCursor().apply { position = 2 }
        val cache = PatternCache(limit, 4)
        cache["a"] = 1
        cache["b"] = 2
        // Reading a makes it most recently used, so b is the one evicted when c arrives.
        cache["a"]
        cache["c"] = 3
        assertEquals(setOf("a", "c"), cache.keys)
        // The limit is read on every insert; each insert drops at most the one eldest entry.
        limit.position = 1
        // Three entries against a limit of 1, yet only a goes, leaving two.
        cache["d"] = 4
        assertEquals(setOf("c", "d"), cache.keys)
    }
}
