package app.caret

/**
 * Where a CaretString's caret bounds reading: CharCursor stops before the caret with
 * [ExclusiveBound] and at it with [InclusiveBound].
 */
sealed class CaretGravity

/**
 * Both bounds are stateless singletons, so comparing by identity is enough.
 */
object ExclusiveBound : CaretGravity()

object InclusiveBound : CaretGravity()
