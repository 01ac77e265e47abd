package androidx.compose.runtime.internal

/**
 * Mutable holder for a single [Int] value.
 */
class IntRef(var element : Int = 0) {

  /**
   * The hash code is printed in base 16 so that two holders with equal values can still be told
   * apart.
   */
  override fun toString() : String {
    return "IntRef(element = $element)@${hashCode().toString(radix = 16)}"
  }
}
