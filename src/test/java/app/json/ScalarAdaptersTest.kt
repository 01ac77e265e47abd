/*
 * Feeds short JSON texts through Apollo's JsonReader into the scalar adapters. It checks the
 * values read, the failures on input of the wrong kind, and the text of SourceLocation. Each
 * adapter call consumes exactly one value, so one reader can be shared across several calls, as
 * the object and array tests do.
 */
package app.json

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.jsonReader
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** The GraphQL scalar adapters read one value each from Apollo's JSON reader. */
class ScalarAdaptersTest {
    /**
     * No custom scalars are registered, since none of these adapters uses them.
     */
    private val scalars = CustomScalarAdapters.Empty

    private fun reader(json: String): JsonReader = Buffer().writeUtf8(json).jsonReader()

    @Test
    fun readsEachScalarOfAnAnswer() {
        // 9000000000 is above Int's maximum of 2147483647, so it needs the Long adapter. The Float
        // adapter's 0.1 is compared with 0.1f.
        val r = reader("""{"i": 42, "l": 9000000000, "d": 1.5, "f": 0.1, "b": true, "s": "x", "n": null, "o": {"k": [1, "v"]}}""")
        r.beginObject()
        val read = LinkedHashMap<String, Any?>()
        val adapters = mapOf(
            "i" to IntJsonAdapter(), "l" to LongJsonAdapter(), "d" to DoubleJsonAdapter(), "f" to FloatJsonAdapter(),
            "b" to BooleanJsonAdapter(), "s" to StringReader(), "n" to StandardAdapters.NULLABLE_ADAPTER,
            "o" to StandardAdapters.LIST_ADAPTER,
        )
        while (r.hasNext()) {
            val name = r.nextName()
            // Each name's adapter reads exactly that name's value, which keeps the loop in step
            // with the object. getValue throws for a key with no adapter.
            read[name] = adapters.getValue(name).read2(r, scalars)
        }
        r.endObject()
        assertEquals(42, read["i"])
        assertEquals(9000000000L, read["l"])
        assertEquals(1.5, read["d"])
        assertEquals(0.1f, read["f"])
        assertEquals(true, read["b"])
        assertEquals("x", read["s"])
        assertNull(read["n"])
        // LIST_ADAPTER reads a whole value tree: the object becomes a map and its array becomes a
        // list, with the whole number read as an Int.
        assertEquals(mapOf("k" to listOf(1, "v")), read["o"])
    }

    @Test
    fun nullableAdapterPassesNonNullToItsDelegate() {
        assertEquals("y", StandardAdapters.NULLABLE_ADAPTER.read2(reader("\"y\""), scalars))
        // Only the null token is skipped: the next value is still there to read.
        val r = reader("[null, 7]")
        r.beginArray()
        assertNull(NullableJsonAdapter(IntJsonAdapter()).read2(r, scalars))
        assertEquals(7, IntJsonAdapter().read2(r, scalars))
    }

    @Test
    fun malformedValuesAreRejected() {
        assertThrows(Exception::class.java) { IntJsonAdapter().read2(reader("\"abc\""), scalars) }
        // An integer out of Int range is rejected rather than truncated.
        assertThrows(Exception::class.java) { IntJsonAdapter().read2(reader("9000000000"), scalars) }
        assertThrows(Exception::class.java) { BooleanJsonAdapter().read2(reader("1"), scalars) }
        assertThrows(Exception::class.java) { DoubleJsonAdapter().read2(reader("{"), scalars) }
        // A JSON null is not a string: only the nullable wrapper accepts it.
        assertThrows(Exception::class.java) { StringReader().read2(reader("null"), scalars) }
        assertThrows(IllegalStateException::class.java) { FileUploadJsonAdapter().read2(reader("\"f\""), scalars) }
        // Wrapping an adapter that is already nullable is refused when the wrapper is constructed.
        assertThrows(IllegalStateException::class.java) { NullableJsonAdapter(StandardAdapters.NULLABLE_ADAPTER) }
    }

    @Test
    fun errorLocationPrintsLineAndColumn() {
        assertEquals("Location(line = 3, column = 7)", SourceLocation(3, 7, 0).toString())
    }
}
