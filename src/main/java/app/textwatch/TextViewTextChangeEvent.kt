package app.textwatch

import android.widget.TextView

/**
Represents the initial state and subsequent changes to the text of a TextView.
*/
data class TextViewTextChangeEvent(val view: TextView, val text: CharSequence?, val start: Int, val before: Int, val count: Int)
