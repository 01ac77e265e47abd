package app.ui

/** Told which row's button was tapped (the buttons under a swiped row, SwipeHelper). */
fun interface OnItemClickListener {
    fun onClick(id: Int)
}
