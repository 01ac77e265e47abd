package app.list

/** The list widget's row and row-tap listener under the names the app's adapters use. */
typealias ListItem = com.xwray.groupie.Item
/**
 * These are the groupie types themselves, not wrappers, so groupie's API applies unchanged.
 */
typealias OnItemClickListener = com.xwray.groupie.OnItemClickListener
