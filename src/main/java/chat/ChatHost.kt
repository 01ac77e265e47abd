package chat

/** The view that owns and draws labelled items (app.ui.ItemState.host). */
interface ChatHost
