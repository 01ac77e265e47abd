package network

/** The kind of network the app is on, as ContextBoundService reports it (WIFE: an unmetered one). */
enum class NetworkChangeEvent { NONE, MOBILE, WIFE }
