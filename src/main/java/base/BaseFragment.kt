package base

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments (also named app.base, app.ui.base, bb and common.BaseFragment).
 * Each fragment injects itself with AndroidSupportInjection.inject(this) in onAttach.
 */
open class BaseFragment : Fragment()
