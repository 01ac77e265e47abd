package app.calls

import com.zenretro.app.R

/** The attributes CustomSpinner reads, in the order of its indices (res/values/main_attrs.xml). */
object SpinnerAttrs {
    @JvmField
    val CUSTOM_SPINNER: IntArray = R.styleable.CustomSpinner
}
