/*
 * Holds the standard Base64 alphabet as a character-to-value table and a value-to-character table,
 * both filled once in the static initializer. It also supplies the character tests that
 * AesDecryptor uses while decoding.
 */
package app.crypto.codec;

public class Base64Alphabet {
    /**
     * Indexed by character from 0 to 254, with -1 marking characters outside the alphabet, '='
     * included. Example: 'c' maps to 'c' - 'a' + 26 = 28.
     */
    public static final byte[] decodeBytes = new byte[255];
    public static final char[] encodeChars = new char[64];

    static {
        // for decoding
        for (int i = 0; i < 255; i++)
            decodeBytes[i] = -1;
        for (int i = 'Z'; i >= 'A'; i--)
            decodeBytes[i] = (byte) (i - 'A');
        for (int i = 'z'; i >= 'a'; i--)
            decodeBytes[i] = (byte) (i - 'a' + 26);
        for (int i = '9'; i >= '0'; i--)
            decodeBytes[i] = (byte) (i - '0' + 52);
        decodeBytes['+'] = 62;
        decodeBytes['/'] = 63;

        // for encoding
        for (int i = 0; i <= 25; i++)
            encodeChars[i] = (char) ('A' + i);
        for (int i = 26, j = 0; i <= 51; i++, j++)
            encodeChars[i] = (char) ('a' + j);
        for (int i = 52, j = 0; i <= 61; i++, j++)
            encodeChars[i] = (char) ('0' + j);
        encodeChars[62] = '+';
        encodeChars[63] = '/';


    }
    public static boolean isValidChar(char c) {
        // Characters from 255 upward are rejected before indexing, which keeps the table lookup in
        // bounds.
        return c < decodeBytes.length && decodeBytes[c] != -1;
    }
    public static boolean isPadding(char c) {
        return c == '=';
    }
}
