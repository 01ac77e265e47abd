package nf

/**
 * The end is exclusive, so 0 until 3 covers 0, 1 and 2.
 */
public infix fun Int.until(to: Int): IntRange {
    // to - 1 would wrap to Int.MAX_VALUE here, so nothing can lie below the end and the result is
    // empty.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return IntRange(this, to - 1)
}

/**
 * Returns a step progression with the step value set to the specified [step] value.
 * This [IntProgression] may not include its [IntProgression.last] element if it steps over it.
 * @throws IllegalArgumentException if [step] is non-positive.
 */
public infix fun IntRange.step(step: Int): IntProgression {
    if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
    // The given step takes the sign of this range's own step, so the direction is kept.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 *
 * @throws IllegalArgumentException if [minimumValue] is greater than [maximumValue].
 */
public fun Double.coerceIn(minimumValue: Double, maximumValue: Double): Double {
    // The bounds are checked first, so min > max throws even when this lies between them. Every
    // comparison with NaN is false, so a NaN value is returned unchanged. For example,
    // 5.0.coerceIn(0.0, 3.0) is 3.0.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 *
 * @throws IllegalArgumentException if [minimumValue] is greater than [maximumValue].
 */
public fun Float.coerceIn(minimumValue: Float, maximumValue: Float): Float {
    // Same NaN behaviour as the Double overload: a NaN value comes back as it is.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 *
 * @throws IllegalArgumentException if [minimumValue] is greater than [maximumValue].
 */
public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // (-4).coerceIn(0, 10) is 0 and 12.coerceIn(0, 10) is 10.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Ensures that this value lies in the specified range [range].
 *
 * @return this value if it's in the range, or [range.start] value if this value is less than [range.start] value, or [range.endInclusive] value if this value is greater than [range.endInclusive] value.
 */
public fun Int.coerceIn(range: IntRange): Int {
    // Floating-point ranges compare through the range itself.
    if ((range as Any) is ClosedFloatingPointRange<*>) {
        @Suppress("UNCHECKED_CAST")
        return this.coerceIn<Int>((range as Any) as ClosedFloatingPointRange<Int>)
    }
    // An empty range throws before any comparison, even for a value that lies between its bounds.
    if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    if (this < range.start) return range.start
    if (this > range.endInclusive) return range.endInclusive
    return this
}

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 *
 * @throws IllegalArgumentException if [minimumValue] is greater than [maximumValue].
 */
public fun Long.coerceIn(minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Ensures that this value lies in the specified range [range].
 */
public fun Long.coerceIn(range: LongRange): Long {
    // Floating-point ranges compare through the range itself.
    if ((range as Any) is ClosedFloatingPointRange<*>) {
        @Suppress("UNCHECKED_CAST")
        return this.coerceIn<Long>((range as Any) as ClosedFloatingPointRange<Long>)
    }
    // An empty range throws before any comparison, so even values inside the bounds fail.
    if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    if (this < range.start) return range.start
    if (this > range.endInclusive) return range.endInclusive
    return this
}

/**
 * Ensures that this value lies in the specified floating-point [range], using the range's own comparison.
 */
public fun <T : Comparable<T>> T.coerceIn(range: ClosedFloatingPointRange<T>): T {
    if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    // start is returned only for values strictly below it under the range's ordering. Values equal
    // to a bound come back unchanged.
    if (range.lessThanOrEquals(this, range.start) && !range.lessThanOrEquals(range.start, this)) return range.start
    if (range.lessThanOrEquals(range.endInclusive, this) && !range.lessThanOrEquals(this, range.endInclusive)) return range.endInclusive
    return this
}

/**
 * Returns a progression that goes over this range in reverse order.
 */
public fun IntRange.reversed(): IntProgression {
    // Swaps the ends and negates the step, so 1..4 becomes 4, 3, 2, 1.
    return IntProgression.fromClosedRange(last, first, -step)
}
