package app.ui

/** Told by DialpadCustomView when its typed number is cleared. */
interface DigitalListener {
    fun onClear()
}
