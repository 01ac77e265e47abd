/*
 * Supplies a zero-argument function over an activity: kind 0 returns its view-model store, any
 * other kind its default view-model creation extras.
 */
package app.ui.callbacks

import com.zenretro.ui.mainscreen.BaseScreenActivity
import kotlin.jvm.internal.Lambda

class ActivityStoreProvider(
    val activity: BaseScreenActivity,
    val kind: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (this.kind) {
            0 -> this.activity.viewModelStore
            else -> this.activity.defaultViewModelCreationExtras
        }
    }
}
