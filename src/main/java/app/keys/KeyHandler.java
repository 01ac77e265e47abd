/*
 * Single-method interface that consumes one phone metadata record per call.
 */
package app.keys;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneMetadata;

public interface KeyHandler {
    void handle(PhoneMetadata keyEvent);
}
