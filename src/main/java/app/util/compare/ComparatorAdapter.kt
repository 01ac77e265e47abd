/*
 * Provides a Comparator whose ordering depends on kind. Kinds 0 to 4 pass source, left and right
 * to static helpers. Kind 5 wraps source as a comparator that puts nulls last. Any other kind
 * treats source as an array of selectors and compares by each in turn. Each branch casts source
 * and, where shown, the operands, so a mismatched type throws ClassCastException.
 */
package app.util.compare

import androidx.compose.runtime.snapshots.f
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.c_2
import androidx.credentials.webauthn.Cbor
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonGroup
import com.stripe.android.core.model.CountryUtils
import com.stripe.android.customersheet.util.CustomerSheetUtilsKt
import com.stripe.android.paymentsheet.forms.PlaceholderHelper
import java.util.Comparator
import kotlin.jvm.internal.m0_2

class ComparatorAdapter(
    val source: Any,
    val kind: Int,
) : Comparator<Any?> {
    override fun compare(left: Any?, right: Any?): Int {
        return when (this.kind) {
            0 -> CountryUtils.a((this.source as f), left, right)
            // Both operands must be MaterialButton instances.
            1 -> MaterialButtonGroup.a(this.source as MaterialButtonGroup, left as MaterialButton, right as MaterialButton)
            2 -> PlaceholderHelper.b(this.source as c_2, left, right)
            3 -> CustomerSheetUtilsKt.b(this.source as f, left, right)
            // Both operands must be byte arrays.
            4 -> Cbor.a(this.source as m0_2, left as ByteArray, right as ByteArray)
            5 -> {
                // Nulls sort after all non-null values.
                val comparator = this.source as Comparator<Any?>
                // For example, left = null and right = "a" gives 1, so null sorts after. Two nulls
                // are identical and give 0.
                if (left === right) 0 else if (left == null) 1 else if (right == null) -1 else comparator.compare(left, right)
            }
            else -> {
                // Compares by each selector in turn; the first non-zero result decides.
                val selectors = this.source as Array<Function1<Any?, Any?>>
                // With an empty selector array the loop never runs, so every pair compares as
                // equal.
                var result = 0
                for (selector in selectors) {
                    // compareValues puts null before non-null. For example, with selectors
                    // [length, first char] on "ab" and "ba", the lengths 2 and 2 tie, so the
                    // second selector compares 'a' with 'b' and gives a negative result.
                    val compared = compareValues(selector.invoke(left) as Comparable<*>?, selector.invoke(right) as Comparable<*>?)
                    if (compared != 0) {
                        result = compared
                        break
                    }
                }
                result
            }
        }
    }
}
