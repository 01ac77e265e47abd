/*
 * Reads CharCursor over CaretStrings with each bound type to see where reading stops at the caret.
 * It also pushes CaretStates onto EntryStack to check its size, search and clearing.
 */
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
    /**
     * The cursor takes its text through `source` after construction.
     */
    private fun cursor(caret: CaretString) = CharCursor().apply { source = caret }

    private fun read(cursor: CharCursor): String {
        val sb = StringBuilder()
        // The elvis break ends the loop if next returns null while hasNext still reports true.
        while (cursor.hasNext()) sb.append(cursor.next() ?: break)
        return sb.toString()
    }

    @Test
    fun gravityBoundsReadingAtTheCaret() {
        // Exclusive stops before the caret; inclusive also takes the char at it.
        assertEquals("ab", read(cursor(CaretString("abcd", 2, ExclusiveBound))))
        assertEquals("abc", read(cursor(CaretString("abcd", 2, InclusiveBound))))
        assertFalse(cursor(CaretString("", 0, ExclusiveBound)).hasNext())
        // With an empty string, next on an inclusive cursor gives null rather than throwing.
        assertNull(cursor(CaretString("", 0, InclusiveBound)).next())
    }

    @Test
    fun entryStackTakesOnlyCaretStatesAndNullClears() {
        val stack = EntryStack()
        val state = CaretState(EndOfLineToken(), 'a', true, null)
        stack.push(state)
        stack.push(CaretState(EndOfLineToken(), null, false, 'b'))
        assertEquals(2, stack.size)
        assertTrue(stack.contains(state))
        // A String is not a CaretState, so contains answers false and indexOf answers -1 instead
        // of throwing.
        assertFalse(stack.contains("a"))
        assertEquals(-1, stack.indexOf("a"))
        // Pushing null returns null and empties the stack.
        assertNull(stack.push(null))
        assertTrue(stack.isEmpty())
        // The end-of-line state takes no char.
        assertNull(EndOfLineToken().charToToken('x'))
    }
}
