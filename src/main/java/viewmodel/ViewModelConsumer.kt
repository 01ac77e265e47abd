package viewmodel

/** The chat timeline's consumers: the same adapter as messages.RxFunctionAdapter. */
typealias ViewModelConsumer = messages.RxFunctionAdapter
