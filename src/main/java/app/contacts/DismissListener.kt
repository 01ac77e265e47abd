package app.contacts

/**
 * Answer of a SubscribeBottomDialog: a row or the activate button accepts with the chosen upgrade
 * ("days", "unlim" or ""), the second row declines, and collapsing the sheet dismisses it. A
 * listener overrides only the answers that it acts on.
 */
interface DismissListener {
    /**
     * type is "" when the caller names no upgrade.
     */
    fun onAccept(type: String = "") {}

    fun onDecline(type: String = "") {}

    fun onDismiss() {}
}
