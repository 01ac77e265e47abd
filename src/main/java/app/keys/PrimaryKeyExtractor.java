package app.keys;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneMetadata;

/**
 * Returns the metadata's country calling code, its primary key.
 */
public class PrimaryKeyExtractor implements KeyExtractor {

    @Override
    public final Object extract(PhoneMetadata keyEvent) {
        return keyEvent.getCountryCode();
    }
}
