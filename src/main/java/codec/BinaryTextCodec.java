/*
 * Turns bytes, digit strings and text into chars holding small code numbers, appended to a
 * caller's StringBuilder. Bytes go six at a time into five base-900 values. Digits go up to 44 at
 * a time through BigInteger. Text is first mapped to values 0–29 under a current sub-mode, then
 * packed two per output char. The two index tables are built once in the static block from the two
 * alphabets, and encodeText reads them for every non-letter character; every method is static and
 * keeps no other state.
 */
package codec;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class BinaryTextCodec {
    public static final byte[] primaryAlphabet = {};
    public static final byte[] secondaryAlphabet = {};

    // Map a character to its position in the matching alphabet, or -1 where it has none.
    public static final byte[] primaryIndex = new byte[128];
    public static final byte[] secondaryIndex = new byte[128];
    public static final Charset latin1Charset = StandardCharsets.ISO_8859_1;

    private BinaryTextCodec() {
        // utility class
    }

    static {
        // Every entry starts at -1 so a character missing from the alphabet reads as none; only
        // positive symbols are entered, since a negative byte would index outside the 128-entry
        // table.
        Arrays.fill(primaryIndex, (byte) -1);
        for (int i = 0; i < primaryAlphabet.length; ++i) {
            byte symbol = primaryAlphabet[i];
            if (symbol > 0) {
                primaryIndex[symbol] = (byte) i;
            }
        }

        // Built the same way as the primary table; if a symbol appears twice, its last position
        // wins.
        Arrays.fill(secondaryIndex, (byte) -1);
        for (int i = 0; i < secondaryAlphabet.length; ++i) {
            byte symbol = secondaryAlphabet[i];
            if (symbol > 0) {
                secondaryIndex[symbol] = (byte) i;
            }
        }
    }

    // Appends a mode marker, then six bytes at a time as five base-900 values, then the remaining bytes one by one.
    public static void encodeBytes(int length, int mode, StringBuilder target, byte[] payload) {
        // Marker choice: a single byte with mode 0 gets 913; otherwise a length divisible by six,
        // 0 included, gets 924; any other length, such as 7, gets 901.
        if (length == 1 && mode == 0) {
            target.append((char) 913);
        } else if (length % 6 == 0) {
            target.append((char) 924);
        } else {
            target.append((char) 901);
        }

        int offset = 0;
        if (length >= 6) {
            char[] buffer = new char[5];
            // Six bytes give a 48-bit value, which fits a long, and 900^5 exceeds 2^48, so five
            // base-900 digits always hold it.
            while (length - offset >= 6) {
                long value = 0;
                for (int i = 0; i < 6; ++i) {
                    // The mask reads each byte as unsigned, so -1 counts as 255 and the value
                    // never goes negative.
                    value = ((value << 8) + (payload[offset + i] & 0xFF));
                }

                // Digits come out least significant first and are appended reversed; bytes
                // 0,0,0,0,3,132 make 900, stored as 0,1,0,0,0 and appended as 0,0,0,1,0.
                for (int i = 0; i < 5; ++i) {
                    buffer[i] = (char) (value % 900);
                    value /= 900;
                }

                for (int i = 4; i >= 0; --i) {
                    target.append(buffer[i]);
                }
                offset += 6;
            }
        }

        // The last bytes, up to five, are appended as their unsigned values 0–255 without packing;
        // length must not exceed payload.length, or the indexing throws.
        for (int i = offset; i < length; ++i) {
            target.append((char) (payload[i] & 0xFF));
        }
    }

    // Appends the digits in chunks of up to 44, each prefixed with "1" and written in base 900.
    public static void encodeDigits(StringBuilder target, int offset, int count, String digits) {
        StringBuilder chunk = new StringBuilder(count / 3 + 1);
        BigInteger base = BigInteger.valueOf(900);
        BigInteger temp = BigInteger.valueOf(0);

        // Each pass takes up to 44 digits from offset+start, so 45 digits become a chunk of 44 and
        // one of 1, and count 0 appends nothing.
        for (int start = 0; start < count; start += 44) {
            chunk.setLength(0);
            int length = Math.min(44, count - start);
            // The leading 1 keeps leading zeros in the number, so "007" becomes 1007 rather than
            // 7; any non-digit makes BigInteger throw NumberFormatException.
            String numericSlice = "1" + digits.substring(offset + start, offset + start + length);
            BigInteger value = new BigInteger(numericSlice);

            // Repeated mod and divide yield base-900 digits low first, reversed on output; "123"
            // becomes 1123, giving 223 then 1, appended as 1, 223.
            do {
                temp = value.mod(base);
                chunk.append((char) temp.intValue());
                value = value.divide(base);
            } while (!value.equals(BigInteger.valueOf(0)));

            for (int i = chunk.length() - 1; i >= 0; --i) {
                target.append(chunk.charAt(i));
            }
        }
    }

    // Encodes the text starting in the given sub-mode, packs the values in pairs and returns the sub-mode reached.
    public static int encodeText(String input, int offset, int count, StringBuilder sink, int mode) {
        StringBuilder temp = new StringBuilder(count);
        int index = 0;

        while (true) {
            int charIndex = offset + index;
            // The char is used as an array index below, so any character that reaches a table
            // lookup must be under 128 or the lookup throws.
            int value = input.charAt(charIndex);

            switch (mode) {
                case 0:
                    // Space passes this test first, so in mode 0 it becomes 26 and never switches
                    // mode; A–Z become 0–25.
                    if (isUpperOrSpace((char) value)) {
                        if (value == 32) {
                            temp.append((char) 26);
                        } else {
                            value -= 65;
                            temp.append((char) value);
                        }
                    } else if (isLowerOrSpace((char) value)) {
                        temp.append((char) 27);
                        mode = 1;
                        // continue skips the index step, so the same character is encoded again
                        // under the new mode.
                        continue;
                    } else if (primaryIndex[value] != -1) {
                        temp.append((char) 28);
                        mode = 2;
                        continue;
                    } else {
                        // 29 followed by a secondary-table value covers one character without
                        // changing mode.
                        temp.append((char) 29);
                        temp.append((char) secondaryIndex[value]);
                    }
                    break;
                case 1:
                    if (isLowerOrSpace((char) value)) {
                        if (value == 32) {
                            temp.append((char) 26);
                        } else {
                            value -= 97;
                            temp.append((char) value);
                        }
                    } else if (isUpperOrSpace((char) value)) {
                        // An upper-case letter inside mode 1 is written as 27 plus its 0–25 value,
                        // and mode stays 1.
                        temp.append((char) 27);
                        value -= 65;
                        temp.append((char) value);
                    } else if (primaryIndex[value] != -1) {
                        temp.append((char) 28);
                        mode = 2;
                        continue;
                    } else {
                        temp.append((char) 29);
                        temp.append((char) secondaryIndex[value]);
                    }
                    break;
                case 2:
                    // The primary table is checked before letters, so a character in that alphabet
                    // keeps mode 2.
                    if (primaryIndex[value] != -1) {
                        temp.append((char) primaryIndex[value]);
                    } else if (isUpperOrSpace((char) value)) {
                        temp.append((char) 28);
                        mode = 0;
                        continue;
                    } else if (isLowerOrSpace((char) value)) {
                        temp.append((char) 27);
                        mode = 1;
                        continue;
                    } else if ((charIndex + 1 < count) && (secondaryIndex[input.charAt(charIndex + 1)] != -1)) {
                        temp.append((char) 25);
                        mode = 3;
                        continue;
                    } else {
                        temp.append((char) 29);
                        temp.append((char) secondaryIndex[value]);
                    }
                    break;
                default:
                    // Mode 3 holds while characters are in the secondary table; the first one that
                    // isn't emits 29, returns to mode 0 and is reprocessed.
                    if (secondaryIndex[value] == -1) {
                        temp.append((char) 29);
                        mode = 0;
                        continue;
                    } else {
                        temp.append((char) secondaryIndex[value]);
                    }
            }

            // The index only advances after a character has been written, and the loop ends once
            // count characters are done.
            ++index;
            if (index >= count) {
                break;
            }
        }

        int length = temp.length();
        char buffer = 0;
        // Values pair up as first*30+second, at most 29*30+29 = 899; "Ab" from mode 0 gives 0, 27,
        // 1, so 0*30+27 = 27 is appended first.
        for (int i = 0; i < length; ++i) {
            if (i % 2 != 0) {
                buffer = (char) (temp.charAt(i) + buffer * 30);
                sink.append(buffer);
            } else {
                buffer = temp.charAt(i);
            }
        }

        // An odd leftover is padded with 29: the trailing 1 of "Ab" becomes 1*30+29 = 59.
        if (length % 2 != 0) {
            sink.append((char) (buffer * 30 + 29));
        }
        // The mode in force after the last character is returned, 1 for "Ab", so a caller can pass
        // it as the starting mode of a later call.
        return mode;
    }

    /**
     * Space counts here and in isUpperOrSpace, so whichever of the two is tested first in a mode
     * claims it.
     */
    public static boolean isLowerOrSpace(char ch) {
        return ch == 32 || (ch >= 'a' && ch <= 'z');
    }

    public static boolean isUpperOrSpace(char ch) {
        return ch == 32 || (ch >= 'A' && ch <= 'Z');
    }
}
