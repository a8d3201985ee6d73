package app.crypto.codec;

public class CodecFlags {
    public static final int flags;

    static {
        flags = 0;
        // makes sure the decoders are initialised
        Base64Decoder standard = Base64Decoder.standard;
        Base64Decoder urlSafe = Base64Decoder.urlSafe;
    }
}
