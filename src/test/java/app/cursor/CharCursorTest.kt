package app.cursor

import app.caret.CaretState
import app.caret.CaretString
import app.caret.ExclusiveBound
import app.caret.InclusiveBound
import app.stack.EntryStack
import lexer.token.EndOfLineToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CharCursorTest {
    private fun read(cursor: CharCursor): String {
        val sb = StringBuilder()
        while (cursor.hasNext()) sb.append(cursor.next() ?: break)
        return sb.toString()
    }

    @Test
    fun gravityBoundsReadingAtTheCaret() {
        // Exclusive stops before the caret; inclusive also takes the char at it.
        assertEquals("ab", read(CharCursor(CaretString("abcd", 2, ExclusiveBound), 0)))
        assertEquals("abc", read(CharCursor(CaretString("abcd", 2, InclusiveBound), 0)))
        assertFalse(CharCursor(CaretString("", 0, ExclusiveBound), 0).hasNext())
        assertNull(CharCursor(CaretString("", 0, InclusiveBound), 0).next())
    }

    @Test
    fun entryStackTakesOnlyCaretStatesAndNullClears() {
        val stack = EntryStack()
        val state = CaretState(EndOfLineToken(), 'a', true, null)
        stack.push(state)
        stack.push(CaretState(EndOfLineToken(), null, false, 'b'))
        assertEquals(2, stack.size)
        assertTrue(stack.contains(state))
        assertFalse(stack.contains("a"))
        assertEquals(-1, stack.indexOf("a"))
        assertNull(stack.push(null))
        assertTrue(stack.isEmpty())
        // The end-of-line state takes no char.
        assertNull(EndOfLineToken().charToToken('x'))
    }
}
