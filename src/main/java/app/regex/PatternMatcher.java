/*
 * Tests a phone number, in full, against a number description's national pattern. Compiled
 * patterns come from a RegexCache that holds up to 100 entries.
 */
package app.regex;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneNumberDesc;
import io.michaelrocks.libphonenumber.android.internal.RegexCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternMatcher {
    public final RegexCache patterns = new RegexCache(100);

    public static PatternMatcher create() {
        return new PatternMatcher();
    }

    private PatternMatcher() {
    }

    public final boolean matches(CharSequence input, PhoneNumberDesc selected) {
        String pattern = selected.getNationalNumberPattern();
        
        // An empty pattern never matches, and it never reaches the cache.
        if (pattern.length() == 0) {
            return false;
        }

        // compiled patterns are cached by their regex
        Pattern compiledPattern = patterns.getPatternForRegex(pattern);
        Matcher matcher = compiledPattern.matcher(input);

        // lookingAt rejects inputs whose prefix fails before the full check; matches() resets the
        // matcher and requires the whole input to match.
        if (matcher.lookingAt()) {
            return matcher.matches();
        } else {
            return false;
        }
    }
}
