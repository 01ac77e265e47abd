package app.callui

/**
 * Updates of the call screen from its view model; [kind] 0: the recording's name, 1: the label of
 * the own number that the call goes through.
 */
class CallFragmentUpdater(private val fragment: CallFragment, private val kind: Int) : (Any?) -> Any? {
    /**
     * value must be a String; kind 1 does nothing while the binding or its button is null.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> fragment.recordingName = value as String
            else -> fragment.binding?.callButton?.text = value as String
        }
        return Unit
    }
}
