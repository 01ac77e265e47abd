package steps

/** A registration step that goes on to the next one when its button is pressed (ClickActionListener kind 12). */
interface RegistrationState {
    /**
     * Called on the button press. Moving to the next step is the implementer's job.
     */
    fun proceed()
}
