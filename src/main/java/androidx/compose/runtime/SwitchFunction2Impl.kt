/*
 * Lets one two-argument call site reach one of four behaviours chosen at construction. caseIndex
 * picks the branch, and holder and context are cast to that branch's types and passed ahead of the
 * two call arguments. Three branches forward to static targets, and the last appends to an array
 * through a counter held in context.
 */
package androidx.compose.runtime

import androidx.compose.runtime.saveable.SaverScope
import androidx.savedstate.serialization.SavedStateConfiguration
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import core.UnitValue
import elements.ContextElement
import elements.ContextNode
import functions.ComposableFunction2
import kotlin.jvm.internal.k0_2
import serialization.ValueSerializer
import uistate.PrimaryButtonUiState

/**
 * Two-argument action that forwards [holder], [context] and its arguments to the target selected by [caseIndex].
 */
class SwitchFunction2Impl(
  @JvmField val caseIndex: Int,
  @JvmField val holder: Any?,
  @JvmField val context: Any?
) : ComposableFunction2 {

  override fun invoke(param1: Any?, param2: Any?): Any? {
    // Any caseIndex other than 0, 1 or 2 runs the array-append branch.
    return when (caseIndex) {
      0 -> androidx.compose.runtime.b(
        holder as RememberManager,
        context as SlotWriter,
        param1 as Int?,
        param2
      )

      1 -> DefaultEmbeddedContentHelper.d(
        holder as DefaultEmbeddedContentHelper,
        context as PrimaryButtonUiState,
        param1 as List<*>,
        param2 as List<*>
      )

      2 -> androidx.compose.runtime.saveable.serialization.b(
        holder as ValueSerializer,
        context as SavedStateConfiguration,
        param1 as SaverScope,
        param2
      )

      else -> {
        // Stores each visited element at the next free slot of the array.
        val array = holder as Array<ContextNode>
        val index = context as k0_2
        val unit = param1 as UnitValue
        val value = param2 as ContextElement
        // Writes at the counter's current value and then advances it. For example, with d at 2 the
        // value lands in slot 2 and d becomes 3. Once d reaches the array size, the write throws.
        array[index.d++] = value
        UnitValue.INSTANCE
      }
    }
  }
}
