package steps

/**
 * A registration step whose button moves the flow on; the shared click listener's kind 12 calls
 * [proceed].
 */
interface RegistrationState {
    fun proceed()
}
