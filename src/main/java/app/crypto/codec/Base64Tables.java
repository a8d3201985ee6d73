package app.crypto.codec;

/**
 * Base64 alphabets and the bit masks that cut a byte into six-bit groups.
 */
public class Base64Tables {
    public static final char[] standardChars = Base64Alphabet.encodeChars;
    public static final char[] ALPHABET = standardChars;
    public static final char[] urlSafeChars = new char[64];

    /** High and low bit masks of a byte, by the number of bits they keep. */
    public static final int HIGH_2 = 0xC0;
    public static final int HIGH_4 = 0xF0;
    public static final int HIGH_6 = 0xFC;
    public static final int LOW_2 = 0x03;
    public static final int LOW_4 = 0x0F;
    public static final int LOW_6 = 0x3F;

    static {
        // The URL-safe alphabet differs only in its last two characters.
        System.arraycopy(standardChars, 0, urlSafeChars, 0, 62);
        urlSafeChars[62] = '-';
        urlSafeChars[63] = '_';
    }
}
