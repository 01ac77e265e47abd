/*
 * Builds a phone dialpad entirely in code: a three-column GridLayout whose first row holds the
 * number field, a backspace button and two divider lines, followed by 24 buttons laid out as eight
 * rows of three. Each button's tag carries the character it types, so onClick only has to replace
 * the field's current selection with that tag, while a long press on a key tagged "0" types "+".
 * Backspace deletes by selection or cursor, and a long press on it calls digitalListener.onClear
 * before emptying the field. Formatting is handled by an InputTextWatcher, which
 * setNotDefaultCountry swaps for one built with another country.
 */
package com.zenretro.customelements

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout
import app.ui.DigitalListener
import app.ui.InputTextWatcher
import com.zenretro.app.R
import java.util.Locale

class DialpadCustomView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), View.OnClickListener,
    View.OnLongClickListener {
    private val flags = DEFAULT_STATE

    val input = AppCompatEditText(context)
    private val keypadGrid = GridLayout(context)
    var digitalListener: DigitalListener? = null
    /** Length of the typed number at the last change, kept by its InputTextWatcher. */
    var lastLength = 0
    private var countryWatcher: InputTextWatcher? = null
    private val backspaceButton = AppCompatImageButton(context)


    /**
     * Current text of the field as a String, read fresh on each access.
     */
    val number: String
        get() = "${input.text}"

    /**
     * Filled in init with the theme's borderless selectable background; every button reads its
     * resourceId, so it must be resolved before any button is built.
     */
    private val selectableBackground = TypedValue()


    /**
     * Returns a new 1dp-high, full-width params object on each access, so the top and bottom
     * dividers each get their own rule instead of sharing one object that would carry both
     * ALIGN_PARENT_TOP and ALIGN_PARENT_BOTTOM.
     */
    private val paramsForDecor: RelativeLayout.LayoutParams
        get() = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt()
        )

    companion object {
        const val DEFAULT_STATE = 0
    }

    init {
        // Resolved first because the backspace and key buttons below use
        // selectableBackground.resourceId.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, selectableBackground, true)
        keypadGrid.columnCount = 3
        // Nine rows: the header row plus eight rows of keys (24 buttons over 3 columns).
        keypadGrid.rowCount = 9
        addView(keypadGrid, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val relativeLayout = RelativeLayout(context)
        // The header spans all three columns from column 0; with width 0 and weight 1 it stretches
        // across the full width.
        val columnSpec = GridLayout.spec(0, 3, 1.0f)
        // Row weight 0 keeps the header at its fixed 48dp height, leaving the weighted key rows to
        // share the remaining height.
        val rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 0.0f)
        val params = GridLayout.LayoutParams(rowSpec, columnSpec)
        params.width = 0
        params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
        params.columnSpec = columnSpec
        params.rowSpec = rowSpec
        relativeLayout.layoutParams = params
        relativeLayout.id = View.generateViewId()



        // Order matters: setUpBackSpaceButton generates the backspace id before setUpInput uses it
        // in the LEFT_OF rule; reversed, the rule would get the still unassigned id.
        setUpDecor(relativeLayout)
        setUpBackSpaceButton(relativeLayout)
        setUpInput(relativeLayout)
        keypadGrid.addView(relativeLayout)

        // Indices run row by row: 0..2, 6..8, 12..14 and 18..20 are the large digit and symbol
        // keys, and the rows between them (3..5, 9..11, 15..17, 21..23) hold the small labels
        // shown under each key.
        for (index in 0..23) {
            val button = AppCompatButton(context)

            // True for the four rows of digits and symbols, which get the accent color, light 32sp
            // text and bottom gravity; label rows get 12sp text with top gravity so each label
            // sits just under its digit.
            val displayBlue = index in 0..2 || index in 6..8 || index in 12..14 || index in 18..20


            var colorRes = ContextCompat.getColor(context, R.color.colorAccent)
            if (!displayBlue) {
                colorRes = ContextCompat.getColor(context, R.color.key_pad_text_color)
            }
            button.setTextColor(colorRes)
            val lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
            val typeface = if (index in 0..2) {
                lightTypeface
            } else if (index in 6..8) {
                lightTypeface
            } else if (index in 12..14) {
                lightTypeface
            } else if (index in 18..20) {
                lightTypeface
            } else {
                Typeface.create("sans-serif", Typeface.NORMAL)
            }
            button.setTypeface(typeface)
            val textSize = if (index in 0..2) {
                32f
            } else if (index in 6..8) {
                32f
            } else if (index in 12..14) {
                32f
            } else if (index in 18..20) {
                32f
            } else {
                12f
            }
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            // Only the blank cells 21 and 23 are disabled; index 3 is blank too but stays enabled
            // and types "1".
            button.isEnabled = index in 0..20 || index == 22
            val gravity: Int
            if (index in 0..2) {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            } else if (index in 6..8) {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            } else if (index in 12..14) {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            } else if (index in 18..20) {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            } else {
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
            button.gravity = gravity
            button.setPadding(0, 0, 0, 0)
            // Used as the row weight, not a span: digit rows weigh 2 and label rows 1, so with
            // total weight 12, a 300px key area gives each digit row 50px and each label row 25px.
            var rowSpan = 1
            if (index in 0..2) {
                rowSpan = 2
            } else if (index in 6..8) {
                rowSpan = 2
            } else if (index in 12..14) {
                rowSpan = 2
            } else if (index in 18..20) {
                rowSpan = 2
            }
            val layoutParams = GridLayout.LayoutParams()
            // Zero width and height let GridLayout size the buttons purely from the column and row
            // weights, giving three equal columns.
            layoutParams.width = 0
            layoutParams.height = 0
            layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, rowSpan.toFloat())
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
            button.layoutParams = layoutParams

            button.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            button.setBackgroundResource(selectableBackground.resourceId)
            button.maxLines = 1
            button.setOnClickListener(this)
            button.setOnLongClickListener(this)
            button.id = View.generateViewId()

            // Digit labels come from the index: 0..2 give 1..3, index 6 minus 2 gives "4", index
            // 12 minus 5 gives "7", and index 19 gives "0".
            button.text = when (index) {
                in 0..2 -> "${index + 1}"
                4 -> "ABC"
                5 -> "DEF"
                in 6..8 -> "${index - 2}"
                9 -> "GHI"
                10 -> "JKL"
                11 -> "MNO"
                in 12..14 -> "${index - 5}"
                15 -> "PQRS"
                16 -> "TUV"
                17 -> "WXYZ"
                18 -> "*"
                19 -> "0"
                20 -> "#"
                22 -> "+"
                else -> ""
            }
            // The tag is what onClick types: label cells type the digit above them, e.g. "JKL" at
            // index 10 types "5", blank index 3 types "1" and the "+" cell types "0"; digit and
            // symbol cells type their own text, and blank cells 21 and 23 get an empty tag.
            button.tag = when (button.text.toString()) {
                "" -> {
                    if (index == 3)
                        "1"
                    else
                        button.text.toString()
                }
                "ABC" -> "2"
                "DEF" -> "3"
                "GHI" -> "4"
                "JKL" -> "5"
                "MNO" -> "6"
                "PQRS" -> "7"
                "TUV" -> "8"
                "WXYZ" -> "9"
                "+" -> "0"
                else -> button.text.toString()
            }


            keypadGrid.addView(button)
        }


    }


    /**
     * Places the backspace image at the end of the header row and wires tap and long-press editing
     * of the field.
     */
    private fun setUpBackSpaceButton(relativeLayout: RelativeLayout) {
        val relativeLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        backspaceButton.apply {
            layoutParams = relativeLayoutParams
            setBackgroundColor(Color.TRANSPARENT)
            setImageResource(R.drawable.ic_backspace)
            setBackgroundResource(selectableBackground.resourceId)

        }.run {
            // marginEnd is set on the same params object already assigned as layoutParams, so the
            // margin still applies when the view is laid out.
            relativeLayoutParams.marginEnd =
                this@DialpadCustomView.context.resources.getDimensionPixelSize(R.dimen.margin_normal)
            id = View.generateViewId()
            // With a collapsed cursor the range widens one character back, e.g. "123" with the
            // cursor at 3 deletes (2,3) leaving "12"; a selected range is deleted as is, and a
            // cursor at 0 deletes nothing.
            setOnClickListener {
                val token = input.text
                if (token != null) {
                    var start = input.selectionStart
                    val end = input.selectionEnd
                    if (start == end && start > 0) {
                        start -= 1
                    }
                    token.delete(start, end)
                }
            }
            // Notifies digitalListener before the text is cleared; returning true consumes the
            // press so the single-character delete does not also run.
            setOnLongClickListener {
                val token = input.text
                if (token != null) {
                    digitalListener?.onClear()
                    input.text = null
                }
                true
            }
            relativeLayout.addView(this)
        }
    }


    /**
     * Adds 1dp divider lines along the top and bottom edges of the header row.
     */
    private fun setUpDecor(relativeLayout: RelativeLayout) {
        val topDecor = View(context)
        val bottomDecor = View(context)
        val topParams = this.paramsForDecor
        val bottomParams = this.paramsForDecor
        topDecor.setBackgroundResource(R.color.divider)
        bottomDecor.setBackgroundResource(R.color.divider)
        topDecor.layoutParams = topParams.apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }
        bottomDecor.layoutParams = bottomParams.apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        relativeLayout.addView(topDecor)
        relativeLayout.addView(bottomDecor)
    }


    /**
     * Configures the field for phone entry from the pad and attaches the country formatter.
     */
    private fun setUpInput(relativeLayout: RelativeLayout) {
        input.apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            setPadding(
                this@DialpadCustomView.context.resources.getDimensionPixelSize(R.dimen.margin_normal), 0,
                this@DialpadCustomView.context.resources.getDimensionPixelSize(R.dimen.margin_small), 0
            )
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
            maxLines = 1
            inputType = InputType.TYPE_CLASS_PHONE
            ellipsize = TextUtils.TruncateAt.END
            background = null
            id = View.generateViewId()
            // Keeps the system keyboard hidden on focus, so characters come only from the pad keys
            // while the field still shows its cursor and selection.
            showSoftInputOnFocus = false
            setHorizontallyScrolling(true)

            val inputParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            inputParams.addRule(RelativeLayout.ALIGN_PARENT_START)
            inputParams.addRule(
                RelativeLayout.LEFT_OF,
                backspaceButton.id
            ) // Keeps the input left of the backspace button.
            layoutParams = inputParams
            // The formatter starts with the device's default region, upper-cased, e.g. "us"
            // becomes "US"; setNotDefaultCountry can replace it later.
            val country = Locale.getDefault().country
            countryWatcher = InputTextWatcher(this@DialpadCustomView, country.uppercase(), 0)
            addTextChangedListener(countryWatcher)
            relativeLayout.addView(this)
        }

    }

    /**
     * Inserts the key's tag at the cursor, or replaces the selected range with it, so typing over
     * a selection overwrites it.
     */
    override fun onClick(v: View?) {
        v?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        val token = input.text
        if (token != null) {
            val start = input.selectionStart
            val end = input.selectionEnd
            token.replace(start, end, v?.tag as String)
        }
    }

    /**
     * Only keys tagged "0" react: the "0" key and the "+" cell below it. Returning false for other
     * keys leaves the press unconsumed, so the normal click still types the key when released.
     */
    override fun onLongClick(v: View?): Boolean {
        val adapterPosition = v?.tag as String
        when (adapterPosition) {
            "0" -> {
                return longClickAction(adapterPosition)
            }
            else -> {
                return false
            }
        }

    }

    /**
     * Replaces the selection with "+" instead of "0"; returning true consumes the long press, so
     * the "0" click does not also fire.
     */
    private fun longClickAction(value: String): Boolean {
        if (value == "0") {
            val token = input.text
            if (token != null) {
                val start = input.selectionStart
                val end = input.selectionEnd
                token.replace(start, end, "+")
            }
            return true
        }
        return false
    }

    /**
     * Removes the current watcher before adding the new one, so only one formatter reacts to
     * edits; the argument is passed as given, without the upper-casing applied to the default
     * country.
     */
    fun setNotDefaultCountry(country: String) {
        input.removeTextChangedListener(countryWatcher)
        countryWatcher = InputTextWatcher(this, country, 0)
        input.addTextChangedListener(countryWatcher)
    }
}
