package app.affinity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * Keeps a field in the first of its masks: "[000]-[000]" takes one digit per 0 inside the
 * brackets and writes the other characters as they stand, so "123456" shows as "123-456". The
 * listener gets the digits after each change.
 */
class PhoneNumberWatcher(
    private val patterns: List<String>,
    private val affinePatterns: List<String>,
    private val field: EditText,
    private val listener: (Any?) -> Unit,
) : TextWatcher, View.OnFocusChangeListener {

    class Result(val text: String, val value: String)

    /**
     * Set while the watcher rewrites the text itself, so the nested afterTextChanged call that
     * replace triggers returns at once instead of formatting again.
     */
    private var editing = false

    /** The field's text in the mask; with an empty field, the mask itself (its hint). */
    fun format(): Result {
        val digits = field.text.filter(Char::isDigit).toString()
        return if (digits.isEmpty()) Result(mask(), "") else Result(apply(digits), digits)
    }

    /**
     * Only the first pattern counts, and an empty list throws; "[000]-[000]" becomes "000-000".
     */
    private fun mask() = patterns.first().replace("[", "").replace("]", "")

    private fun apply(digits: String): String {
        val out = StringBuilder()
        var next = 0
        for (c in mask()) {
            // Stops after the last digit, so trailing literals are not written: "123" shows as
            // "123", not "123-", and "1234567" shows as "123-456".
            if (next >= digits.length) break
            if (c == '0') out.append(digits[next++]) else out.append(c)
        }
        return out.toString()
    }

    override fun afterTextChanged(s: Editable) {
        if (editing) return
        editing = true
        val result = format()
        // An empty field stays empty rather than showing the mask.
        val text = if (result.value.isEmpty()) "" else result.text
        if (text != s.toString()) {
            s.replace(0, s.length, text)
        }
        editing = false
        // Runs after the guard is cleared, once per outside change, with the digits only.
        listener(result.value)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) field.setSelection(field.text.length)
    }
}
