package com.zenretro.registration.newflow

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import java.util.Locale

/** A country of the world, by its index among the ISO 3166 codes (GeoLocalization). */
data class GeoCountry(val id: Int, val iso: String)

/** The countries by id: the id of a country is its index among the JDK's ISO 3166 codes. */
object GeoLocalization {
    private val isoCodes = Locale.getISOCountries()

    /** The backend names the United Kingdom "uk"; ISO 3166 names it "GB". */
    fun idOf(code: String): Int =
        isoCodes.indexOf(code.uppercase(Locale.ROOT).let { if (it == "UK") "GB" else it })

    fun getCountryById(id: Int) = GeoCountry(id, isoCodes[id])
}

/** A country that numbers can be chosen in, with its calling code. */
data class PhoneNumberPlan(
    val country: GeoCountry,
    val callingCode: String,
    val available: Boolean,
    val selected: Boolean
)

/**
 * The country list of the choose-number step: each row of LoginViewModel.countryLiveData holds the
 * country id, the calling code and the shown text; the spinner shows the text.
 */
class PhoneNumberAreaAdapter(context: Context, rows: List<List<String>>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, rows.map { it[2] })

/**
 * The searchable list of number plans; picking one hands its index to afterSearch. The defaults
 * give the no-argument constructor that the system recreates it with; the plans and callbacks are
 * gone then, so the recreated dialog closes.
 */
class NumberPickerHelperDialogCompose(
    private val numberPlans: List<PhoneNumberPlan> = emptyList(),
    context: Context? = null,
    private val onDismiss: () -> Unit = {},
    private val afterSearch: (Int) -> Unit = {}
) : DialogFragment() {
    private val dialogContext = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(dialogContext ?: requireContext())
            .setItems(numberPlans.map { "${it.country.iso} +${it.callingCode}" }.toTypedArray()) { _, index ->
                afterSearch(index)
            }
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss.invoke()
    }
}
