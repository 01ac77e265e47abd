/*
 * Shows a nullable list of Country rows, inflating country_item_layout for each one. Each item is
 * passed to CountryViewHolder with the flag resolver and the click listener.
 */
package app.regions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenretro.api.data.Country
import com.zenretro.app.R
import com.stripe.android.paymentsheet.navigation.c_2
import util.FlagResolver

class CountryAdapter(
    val countryFlagMapper: FlagResolver,
    val countryClickListener: c_2,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var countries: MutableList<Country>? = null

	/**
	 * Returns 0 while countries is null, so the list stays empty until it is set.
	 */
	override fun getItemCount(): Int {
		return countries?.size ?: 0
	}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CountryViewHolder.
        val countryViewHolder = holder as CountryViewHolder
        countryViewHolder.bindData(countries?.get(position), countryFlagMapper, countryClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.country_item_layout, parent, false)
        return CountryViewHolder(view)
    }
}
