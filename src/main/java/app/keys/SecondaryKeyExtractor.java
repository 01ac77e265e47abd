package app.keys;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneMetadata;

/**
 * Returns the metadata's region id, its secondary key, which KeyRouter compares with "001".
 */
public class SecondaryKeyExtractor implements KeyExtractor {

    @Override
    public final Object extract(PhoneMetadata keyEvent) {
        return keyEvent.getId();
    }
}
