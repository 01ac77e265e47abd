/*
 * Country row holder; bindData upper-cases the country name and uses it as the code for
 * FlagResolver's flag and name resources, then fills the cost text and sets the row's click
 * listener.
 */
package app.regions;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenretro.api.data.Country;
import com.zenretro.app.R;

import java.util.Locale;

import kotlin.jvm.functions.Function1;
import util.FlagResolver;

public final class CountryViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;

    public CountryViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    /** Shows the country's flag, name and cost; a tap passes the country to the listener. */
    public void bindData(Country country, FlagResolver flags, Function1 countryListener) {
        // A null country yields a null code, which is passed to both resource lookups, and an
        // empty cost text.
        String code = country == null ? null : country.getName().toUpperCase(Locale.ROOT);
        ((ImageView) itemView.findViewById(R.id.countryFlag)).setImageResource(FlagResolver.Companion.getFlagResource(code));
        ((TextView) itemView.findViewById(R.id.countryName)).setText(FlagResolver.Companion.getCountryNameResource(code));
        ((TextView) itemView.findViewById(R.id.countryCost)).setText(country == null ? ""
                : itemView.getContext().getString(R.string.credit_coast, String.valueOf(country.getCost())));
        // Set even when country is null, in which case a tap passes null to the listener.
        itemView.setOnClickListener(v -> countryListener.invoke(country));
    }
}
