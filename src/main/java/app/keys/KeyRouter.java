/*
 * Sends each phone metadata record to one of two ActionCallback handlers, one wrapping the
 * country-code extractor and one the region-id extractor. The choice depends on the key that the
 * secondary callback's first element extracts.
 */
package app.keys;

import app.bridge.ActionCallback;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneMetadata;

public final class KeyRouter implements KeyHandler {
    public final ActionCallback primary = new ActionCallback(new PrimaryKeyExtractor());
    public final ActionCallback secondary = new ActionCallback(new SecondaryKeyExtractor());

    @Override
    public final void handle(PhoneMetadata keyEvent) {
        // events keyed "001" go to the primary handler, all others to the secondary one
        if (!((String) ((KeyExtractor) this.secondary.first).extract(keyEvent)).equals("001"))
            this.secondary.handle(keyEvent);
        else
            this.primary.handle(keyEvent);
    }
}
