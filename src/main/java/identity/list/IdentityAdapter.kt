/*
 * Renders one row per Identity in data. setData replaces the whole data, while the identities
 * setter replaces only the list and keeps the managed flag. Each bind formats the number, checks
 * it against the saved primary number and picks an expiry text, reading preferences again for
 * every row.
 */
package identity.list

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zenretro.api.data.Identity
import com.zenretro.app.R
import enterprise.EnterpriseManager
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import modes.SelectedMediaState
import util.FlagResolver
import util.NumberUtils
import util.RelativeDateUtils

/**
 * The account's numbers: flag, number, label and time left; a tap hands the number to onClick, a
 * long press copies it. When picking a number, the primary one (saved as "primary_number") is
 * marked; a managed (company) account shows no expiry, as the company renews its numbers.
 */
class IdentityAdapter(
    private val countryFlagMapper: FlagResolver,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val dataMapper: RelativeDateUtils,
    private val sharedPreferences: SharedPreferences,
    private val enterpriseManager: EnterpriseManager,
    private val state: SelectedMediaState,
    private val onClick: (Identity) -> Unit
) : RecyclerView.Adapter<IdentityAdapter.Holder>() {

    class IdentitiesData(val identities: List<Identity>, val isManaged: Boolean)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val flag: ImageView = view.findViewById(R.id.identityFlag)
        val number: TextView = view.findViewById(R.id.identityNumberText)
        val label: TextView = view.findViewById(R.id.identityLabelText)
        val expiry: TextView = view.findViewById(R.id.identityExpiry)
    }

    /**
     * Starts empty and unmanaged, so the list shows no rows until data arrives.
     */
    private var data = IdentitiesData(emptyList(), false)

    /** The numbers shown; set without a refresh (ObserverDispatch kind 1 sends its own diff). */
    var identities: List<Identity>
        get() = data.identities
        set(value) { data = IdentitiesData(value, data.isManaged) }

    /**
     * Replaces list and flag together and redraws every row, without a diff.
     */
    fun setData(data: IdentitiesData) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.identities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_identity, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val identity = data.identities[position]
        val context = holder.itemView.context
        val raw = identity.number ?: ""
        // The parser gets "+" followed by the raw digits, so no default region is needed;
        // 14155550123 comes out as +1 415-555-0123. If parsing fails, numeric text only gets the
        // plus added and anything else is shown as it is.
        val number = runCatching {
            phoneNumberUtil.format(phoneNumberUtil.parse("+$raw", ""), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        }.getOrDefault(if (NumberUtils.isNumeric(raw)) "+$raw" else raw)
        holder.flag.setImageResource(FlagResolver.getFlagResource(identity.country))
        holder.number.text = number
        // Only the pick-a-number screen marks a primary row. The saved value is an Identity as
        // JSON, and bad JSON gives null through runCatching, so the row is primary when its number
        // equals the saved one.
        val primary = state == SelectedMediaState.SELECT_IDENTITY &&
            runCatching {
                Gson().fromJson(sharedPreferences.getString("primary_number", ""), Identity::class.java)?.number
            }.getOrNull() == identity.number
        holder.label.text = if (primary) context.getString(R.string.identity_primary) else identity.label ?: ""
        // Managed accounts show no expiry at all. Otherwise an expired number says so, and a
        // relative time with an empty amount leaves the text blank.
        holder.expiry.text = when {
            data.isManaged -> ""
            enterpriseManager.isExpired(identity) -> context.getString(R.string.identity_expired)
            else -> dataMapper.getRelativeTime(identity.dateExpire).let { (amount, unit) ->
                if (amount.isEmpty()) "" else context.getString(R.string.identity_expires_in, amount, unit)
            }
        }
        holder.itemView.setOnClickListener { onClick(identity) }
        // Copies the formatted text shown in the row, not the raw digits.
        holder.itemView.setOnLongClickListener(CopyNumberListener(number, 0))
    }
}
