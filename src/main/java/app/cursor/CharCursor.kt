/*
 * Walks the characters of a CaretString from a stored position: hasNext() uses the caret gravity
 * to decide whether the position is still within the caret, and next() returns the current
 * character and advances. Both methods cast source to CaretString, so a cursor built around any
 * other source fails when they are called.
 */
package app.cursor

import app.caret.CaretString
import app.caret.ExclusiveBound
import app.caret.InclusiveBound
import com.google.android.gms.common.internal.Preconditions as Assert
import com.google.android.gms.common.ConnectionResult
import java.io.Serializable

class CharCursor {
    var source: Any? = null
    var position = 0

    constructor(source: Serializable?, position: Int) {
        this.position = position
        
        this.source = source
    }

    constructor(connectionResult: ConnectionResult?, position: Int) {
        Assert.checkNotNull(connectionResult)
        this.source = connectionResult
        this.position = position
    }

    constructor()

    /**
     * Exclusive gravity stops before the caret and inclusive gravity reaches it: with
     * caretPosition 3, positions 0 to 2 or 0 to 3 report true.
     */
    fun hasNext(): Boolean {
        val caret = source as CaretString
        return when (caret.caretGravity) {
            is ExclusiveBound -> position < caret.caretPosition
            is InclusiveBound -> position <= caret.caretPosition ||
                    position == 0 && caret.caretPosition == 0
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Returns null without advancing once the position reaches the string's length.
     */
    operator fun next(): Char? {
        if (position >= (source as CaretString).string.length) {
            return null
        }
        val chars = (source as CaretString).string.toCharArray()
        val next: Char? = chars[position]
        ++position
        return next
    }
}
