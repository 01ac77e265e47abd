package app.sipcall

/** A call's states as the SIP service's receiver reports them to the call screens. */
class Call {
    /**
     * Reordering these changes ordinal(), so keep the order wherever ordinals are stored or
     * compared.
     */
    enum class CallState { RINGING, CONNECTED, DISCONNECTED }
}
