/*
 * Single-method interface that pulls a key value out of phone metadata.
 */
package app.keys;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneMetadata;

public interface KeyExtractor {
    Object extract(PhoneMetadata keyEvent);
}
