package modes

/** How the numbers list is shown: the main screen's tab, or the pick-a-number screen. */
enum class SelectedMediaState {
    /**
     * Only SELECT_IDENTITY makes IdentityAdapter mark the primary number.
     */
    MY_NUMBERS,
    SELECT_IDENTITY
}
