package app.account

/** The callback that FunctionAdapter's default accept branch runs (the selected-media kinds). */
interface SelectedMediaState : (Any?) -> Any?
