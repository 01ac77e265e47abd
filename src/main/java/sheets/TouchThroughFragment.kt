package sheets

import androidx.fragment.app.Fragment

/**
 * A sheet over an activity: unless it keeps touches (interceptTouches), they go through to the
 * activity beneath (TouchDispatchListener kind 1).
 */
open class TouchThroughFragment : Fragment() {
    /**
     * False by default, so touches pass through unless a sheet sets this.
     */
    var interceptTouches = false
}
