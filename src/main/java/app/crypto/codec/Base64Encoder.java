package app.crypto.codec;

/**
 * The standard Base64 encoding table, for callers that encode by hand.
 */
public class Base64Encoder {
    public static final char[] ENCODE_TABLE = Base64Tables.standardChars;
}
