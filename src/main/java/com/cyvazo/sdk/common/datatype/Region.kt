/*
 * Keeps an area as a list of axis-aligned Android rectangles and edits it by intersection and
 * subtraction. addArea stores copies of non-empty rectangles. clip shrinks each stored rectangle
 * to its overlap with a given rectangle and drops those with no overlap. clipOut removes a
 * rectangle's area by replacing each rectangle it touches with the edge pieces left over; these
 * pieces are staged in pendingRects and appended once the pass ends. getResult, hasArea and
 * toString read the current list, and reset empties it.
 */
package com.cyvazo.sdk.common.datatype

import android.graphics.Rect

/**
 * Stored rectangles may overlap one another, since addArea neither merges nor checks new entries
 * against existing ones.
 */
class Region() {

    /**
     * Scratch list that clipOut fills with the pieces cut during one pass. It is appended to
     * rectangles and cleared before that call returns, so it is empty between calls.
     */
    private val pendingRects = ArrayList<Rect>(4)
    /**
     * Current area as a list of rectangles owned by this Region. addArea stores copies, but clip
     * changes these Rect objects in place and getResult hands out the list itself.
     */
    private val rectangles = ArrayList<Rect>()

    fun addArea(rect: Rect) {
        // Rect.isEmpty is true when left >= right or top >= bottom, so zero-width, zero-height or
        // inverted rectangles are dropped silently. The copy keeps later changes to the caller's
        // Rect from altering the region.
        if (!rect.isEmpty) {
            rectangles.add(Rect(rect))
        }
    }

    /**
     * Restricts the region to rect: for example, (0,0,100,100) clipped by (50,50,150,150) becomes
     * (50,50,100,100), while a stored rectangle with no overlap is removed.
     */
    fun clip(rect: Rect) {
        // The do-while reads rectangles[0] before it checks the size, so the empty case has to be
        // excluded here.
        if (rectangles.isNotEmpty()) {
            var i = 0

            do {
                val currentRect = rectangles[i]

                // Rect.intersect overwrites currentRect with the overlap when there is one. When
                // there is none it returns false and leaves currentRect unchanged. It needs a
                // strict overlap, so a rectangle that only shares an edge with rect is removed.
                if (!currentRect.intersect(rect)) {
                    // i is not advanced after removeAt because the next rectangle has shifted into
                    // index i; the loop ends once the list is exhausted, including when it becomes
                    // empty.
                    rectangles.removeAt(i)
                } else {
                    i++
                }
            } while (i < rectangles.size)
        }
    }

    /**
     * Subtracts rect from the region. Each stored rectangle that overlaps rect is removed and
     * replaced by up to four pieces cut along rect's edges that cover the part lying outside rect;
     * rectangles that do not overlap stay as they are.
     */
    fun clipOut(rect: Rect) {
        if (rectangles.isNotEmpty()) {
            var i = 0

            do {
                val currentRect = rectangles[i]

                // The overlap test uses inclusive comparisons, so a rectangle that only touches
                // rect along an edge also goes through the case analysis below.
                if (rect.left <= currentRect.right &&
                    rect.top <= currentRect.bottom &&
                    rect.right >= currentRect.left &&
                    rect.bottom >= currentRect.top
                ) {
                    // remove marks the current rectangle for removal. newPending carries the last
                    // piece of a case, which is added together with the removal below, while
                    // earlier pieces of the same case go straight into pendingRects.
                    var remove = false
                    var newPending: Rect? = null

                    // Each branch is chosen by four comparisons: whether rect reaches past the
                    // current rectangle's left, top, right and bottom edge. All sixteen
                    // combinations have a branch. Branches are tested in order, so where edges are
                    // equal the first match wins; for example, the cuts-into-right branch uses >=
                    // on left and so also takes the case where both left edges coincide.
                    when {
                        rect.left <= currentRect.left &&
                                rect.top <= currentRect.top &&
                                rect.right >= currentRect.right &&
                                rect.bottom >= currentRect.bottom -> {
                            // rect covers the whole current rectangle, so nothing of it is left
                            // and no piece is produced.
                            remove = true
                            // Contains
                        }

                        rect.left > currentRect.left &&
                                rect.top > currentRect.top &&
                                rect.right < currentRect.right &&
                                rect.bottom < currentRect.bottom -> {
                            // rect is entirely inside current rect
                            remove = true
                            // Example: current (0,0,100,100) minus rect (20,30,60,70) gives TOP
                            // (0,0,100,30), LEFT (0,30,20,70), RIGHT (60,30,100,70) and BOTTOM
                            // (0,70,100,100). TOP and BOTTOM span the full width, so LEFT and
                            // RIGHT only cover rect's height.
                            newPending = Rect(
                                currentRect.left, currentRect.top,
                                currentRect.right, rect.top
                            ) // TOP
                            pendingRects.add(newPending)
                            newPending = Rect(currentRect.left, rect.top, rect.left, rect.bottom) // LEFT
                            pendingRects.add(newPending)
                            newPending = Rect(rect.right, rect.top, currentRect.right, rect.bottom) // RIGHT
                            pendingRects.add(newPending)
                            newPending = Rect(
                                currentRect.left, rect.bottom,
                                currentRect.right, currentRect.bottom
                            ) // BOTTOM
                        }

                        rect.left <= currentRect.left &&
                                rect.top <= currentRect.top &&
                                rect.right < currentRect.right &&
                                rect.bottom < currentRect.bottom -> {

                            // rect covers the top-left corner. What is left is the strip right of
                            // rect from the top down to rect.bottom, plus the full-width strip
                            // below rect.
                            remove = true
                            // Partially contains LEFT and TOP
                            newPending = Rect(rect.right, currentRect.top, currentRect.right, rect.bottom)
                            pendingRects.add(newPending)
                            newPending = Rect(currentRect.left, rect.bottom, currentRect.right, currentRect.bottom) // BOTTOM
                        }

                        rect.left > currentRect.left &&
                                rect.top <= currentRect.top &&
                                rect.right >= currentRect.right &&
                                rect.bottom < currentRect.bottom -> {

                            // rect covers the top-right corner. What is left is the full-height
                            // strip left of rect, plus the strip below rect from rect.left to the
                            // right edge.
                            remove = true
                            // Partially contains TOP and RIGHT
                            newPending = Rect(currentRect.left, currentRect.top, rect.left, currentRect.bottom)
                            pendingRects.add(newPending)
                            newPending = Rect(rect.left, rect.bottom, currentRect.right, currentRect.bottom) // BOTTOM
                        }

                        rect.left > currentRect.left &&
                                rect.top > currentRect.top &&
                                rect.right >= currentRect.right &&
                                rect.bottom >= currentRect.bottom -> {

                            // rect covers the bottom-right corner. What is left is the full-width
                            // strip above rect, plus the strip left of rect from rect.top down.
                            remove = true
                            // Partially contains RIGHT and BOTTOM
                            newPending = Rect(
                                currentRect.left, currentRect.top, currentRect.right, rect.top
                            ) // TOP
                            pendingRects.add(newPending)
                            newPending = Rect(currentRect.left, rect.top, rect.left, currentRect.bottom) // LEFT
                        }

                        rect.left <= currentRect.left &&
                                rect.top > currentRect.top &&
                                rect.right < currentRect.right &&
                                rect.bottom >= currentRect.bottom -> {

                            // rect covers the bottom-left corner. What is left is the full-width
                            // strip above rect, plus the strip right of rect from rect.top down.
                            remove = true
                            // Partially contains LEFT and BOTTOM
                            newPending = Rect(
                                currentRect.left, currentRect.top, currentRect.right, rect.top
                            ) // TOP
                            pendingRects.add(newPending)
                            newPending = Rect(rect.right, rect.top, currentRect.right, currentRect.bottom) // RIGHT
                        }

                        rect.left > currentRect.left &&
                                rect.top <= currentRect.top &&
                                rect.right < currentRect.right &&
                                rect.bottom < currentRect.bottom -> {

                            // rect bites into the top edge only, leaving full-height strips on
                            // either side plus the part below rect. Example: (0,0,100,100) minus
                            // (20,-10,60,40) gives (0,0,20,100), (20,40,60,100) and
                            // (60,0,100,100).
                            remove = true
                            // Cuts into TOP
                            newPending = Rect(
                                currentRect.left, currentRect.top, rect.left, currentRect.bottom
                            ) // LEFT
                            pendingRects.add(newPending)
                            newPending =
                                Rect(rect.left, rect.bottom, rect.right, currentRect.bottom) // BOTTOM
                            pendingRects.add(newPending)
                            newPending = Rect(rect.right, currentRect.top, currentRect.right, currentRect.bottom) // RIGHT
                        }

                        rect.left >= currentRect.left &&
                                rect.top > currentRect.top &&
                                rect.right >= currentRect.right &&
                                rect.bottom < currentRect.bottom -> {

                            // rect bites into the right edge, leaving full-width strips above and
                            // below rect plus the part left of rect at rect's height.
                            remove = true
                            // Cuts into RIGHT
                            newPending = Rect(
                                currentRect.left, currentRect.top, currentRect.right, rect.top
                            ) // TOP
                            pendingRects.add(newPending)
                            newPending = Rect(currentRect.left, rect.top, rect.left, rect.bottom) // LEFT
                            pendingRects.add(newPending)
                            newPending =
                                Rect(currentRect.left, rect.bottom, currentRect.right, currentRect.bottom) // BOTTOM
                        }

                        rect.left > currentRect.left &&
                                rect.top > currentRect.top &&
                                rect.right < currentRect.right &&
                                rect.bottom >= currentRect.bottom -> {

                            // rect bites into the bottom edge, leaving full-height strips left and
                            // right of rect plus the part above rect between its left and right
                            // edges.
                            remove = true
                            // Cuts into BOTTOM
                            newPending = Rect(
                                currentRect.left, currentRect.top, rect.left, currentRect.bottom
                            ) // LEFT
                            pendingRects.add(newPending)
                            newPending = Rect(rect.left, currentRect.top, rect.right, rect.top) // TOP
                            pendingRects.add(newPending)
                            newPending =
                                Rect(rect.right, currentRect.top, currentRect.right, currentRect.bottom) // RIGHT
                        }

                        rect.left <= currentRect.left &&
                                rect.top > currentRect.top &&
                                rect.right < currentRect.right &&
                                rect.bottom < currentRect.bottom -> {

                            // rect bites into the left edge, leaving full-width strips above and
                            // below rect plus the part right of rect at rect's height.
                            remove = true
                            // Cuts into LEFT
                            newPending = Rect(
                                currentRect.left, currentRect.top, currentRect.right, rect.top
                            ) // TOP
                            pendingRects.add(newPending)
                            newPending = Rect(rect.right, rect.top, currentRect.right, rect.bottom) // RIGHT
                            pendingRects.add(newPending)
                            newPending =
                                Rect(currentRect.left, rect.bottom, currentRect.right, currentRect.bottom) // BOTTOM
                        }

                        rect.left <= currentRect.left &&
                                rect.top <= currentRect.top &&
                                rect.right >= currentRect.right &&
                                rect.bottom < currentRect.bottom -> {

                            // rect covers a band across the top at full width, so only the strip
                            // below rect.bottom is left.
                            remove = true
                            // Contains LEFT, TOP and RIGHT
                            newPending = Rect(
                                currentRect.left, rect.bottom, currentRect.right, currentRect.bottom
                            ) // BOTTOM
                        }

                        rect.left > currentRect.left &&
                                rect.top <= currentRect.top &&
                                rect.right >= currentRect.right &&
                                rect.bottom >= currentRect.bottom -> {

                            // rect covers the right side at full height, so only the strip left of
                            // rect.left is left.
                            remove = true
                            // Contains TOP, RIGHT and BOTTOM
                            newPending = Rect(
                                currentRect.left, currentRect.top, rect.left, currentRect.bottom
                            ) // LEFT
                        }

                        rect.left <= currentRect.left &&
                                rect.top > currentRect.top &&
                                rect.right >= currentRect.right &&
                                rect.bottom >= currentRect.bottom -> {

                            // rect covers a band across the bottom at full width, so only the
                            // strip above rect.top is left.
                            remove = true
                            // Contains LEFT, RIGHT and BOTTOM
                            newPending = Rect(
                                currentRect.left, currentRect.top, currentRect.right, rect.top
                            ) // TOP
                        }

                        rect.left <= currentRect.left &&
                                rect.top <= currentRect.top &&
                                rect.right < currentRect.right &&
                                rect.bottom >= currentRect.bottom -> {

                            // rect covers the left side at full height, so only the strip right of
                            // rect.right is left.
                            remove = true
                            // Contains LEFT, TOP and BOTTOM
                            newPending = Rect(
                                rect.right, currentRect.top, currentRect.right, currentRect.bottom
                            ) // RIGHT
                        }

                        rect.left <= currentRect.left &&
                                rect.top > currentRect.top &&
                                rect.right >= currentRect.right &&
                                rect.bottom < currentRect.bottom -> {

                            // rect crosses the full width between the top and bottom edges,
                            // leaving one strip above it and one below it.
                            remove = true
                            // Splits horizontally
                            newPending = Rect(
                                currentRect.left, currentRect.top, currentRect.right, rect.top
                            ) // TOP
                            pendingRects.add(newPending)
                            newPending = Rect(
                                currentRect.left, rect.bottom, currentRect.right, currentRect.bottom
                            ) // BOTTOM
                        }

                        rect.left > currentRect.left &&
                                rect.top <= currentRect.top &&
                                rect.right < currentRect.right &&
                                rect.bottom >= currentRect.bottom -> {

                            // rect crosses the full height between the left and right edges,
                            // leaving one strip on each side.
                            remove = true
                            // Splits vertically
                            newPending = Rect(
                                currentRect.left, currentRect.top, rect.left, currentRect.bottom
                            ) // LEFT
                            pendingRects.add(newPending)
                            newPending = Rect(rect.right, currentRect.top, currentRect.right, currentRect.bottom) // RIGHT
                        }
                    }

                    // The last piece of the chosen branch is added here. After removeAt the next
                    // rectangle shifts into index i, so i is not advanced.
                    if (remove) {
                        newPending?.let {
                            pendingRects.add(it)
                        }
                        rectangles.removeAt(i)
                    } else {
                        i++
                    }
                } else {
                    i++
                }
            } while (i < rectangles.size)

            // Pieces are appended only after the pass, so the loop, which runs up to
            // rectangles.size, never visits pieces cut during this same call.
            if (pendingRects.isNotEmpty()) {
                // toCollection adds every pending piece to the end of rectangles. Clearing
                // afterwards leaves pendingRects empty for the next call.
                pendingRects.toCollection(rectangles)
                pendingRects.clear()
            }
        }
    }

    /**
     * Returns the internal list, not a copy. Later addArea, clip, clipOut or reset calls change
     * what the caller holds, and edits to the returned Rects change the region.
     */
    fun getResult(): List<Rect> = rectangles

    /**
     * True when the list holds at least one rectangle.
     */
    fun hasArea() = rectangles.size > 0

    /**
     * Only rectangles needs clearing, since pendingRects is emptied at the end of every clipOut.
     */
    fun reset() {
        rectangles.clear()
    }

    /**
     * Builds "Region(result: [...])" from each Rect's own toString, joined by ", ", or
     * "Region(result: empty)" when nothing is stored.
     */
    override fun toString(): String = buildString {
        append("Region(result: ")

        if (hasArea()) {
            rectangles.joinTo(
                this,
                separator = ", ",
                prefix = "[",
                postfix = "]",
                transform = { it.toString() }
            )
        } else {
            append("empty")
        }

        append(')')
    }
}
