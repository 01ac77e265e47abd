/*
 * Maps a region code to a flag drawable and a country-name string. Both lookups accept null and
 * ignore case, and they share the same ten known codes. Unknown codes get the United States flag
 * but an empty name.
 */
package util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenretro.app.R
import java.util.Locale
import javax.inject.Inject

class FlagResolver @Inject constructor() {
  companion object {
    @DrawableRes
    fun getFlagResource(code: String?): Int {
      // A null code skips uppercasing and falls to the else branch; for example "gb" becomes "GB"
      // and matches the United Kingdom flag.
      return when (code?.uppercase(Locale.getDefault())) {
        "US" -> R.drawable.ic_united_states
        "AT" -> R.drawable.ic_austria
        "AU" -> R.drawable.ic_australia
        "BE" -> R.drawable.ic_belgium
        "CA" -> R.drawable.ic_canada
        "FR" -> R.drawable.ic_france
        "EU" -> R.drawable.ic_european_union
        "GB" -> R.drawable.ic_united_kingdom
        "NL" -> R.drawable.ic_netherlands
        "PR" -> R.drawable.ic_puerto_rico
        else -> R.drawable.ic_united_states // default
      }
    }

    @StringRes
    fun getCountryNameResource(code: String?): Int {
      // "EU" maps to the same empty string as unknown codes, so the European Union gets a flag but
      // no name.
      return when (code?.uppercase(Locale.ROOT)) {
        "US" -> R.string.us // United States
        "AT" -> R.string.at // Austria
        "AU" -> R.string.au // Australia
        "BE" -> R.string.be // Belgium
        "CA" -> R.string.ca // Canada
        "FR" -> R.string.fr // France
        "EU" -> R.string.empty // European Union
        "GB" -> R.string.uk // United Kingdom
        "NL" -> R.string.nl // Netherlands
        "PR" -> R.string.pr // Puerto Rico
        else -> R.string.empty
      }
    }
  }
}
