/*
 * Decrypts a Base64 text with AES under a string key and returns the plaintext read as UTF-8.
 * decryptAes builds a 16-byte key from the key string, Base64-decodes the value inline with the
 * lookup table from Base64Alphabet, then runs the cipher over the decoded bytes. Any exception,
 * checked or not, leaves the method as the original object through sneakyThrow. getInstance lazily
 * creates one shared instance, held in the public static field instance.
 */
package app.crypto.codec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
        /**
         * Holds the shared instance. It is null until getInstance first runs, and because it is
         * public it can also be replaced directly.
         */
        public static  AesDecryptor instance = null;
        public AesDecryptor(){}

        /**
         * A null key fails at getBytes, and that NullPointerException is rethrown unchanged.
         */
        public String decryptAes( String key, String value){
            try {
                byte[] bytes = key.getBytes("utf8");
                SecretKeySpec secretKeySpec1 = new SecretKeySpec(bytes, "AES");
                // The AES key is always 16 bytes (AES-128). Longer key strings are cut after 16
                // UTF-8 bytes, and shorter ones are zero-filled because a new array starts as
                // zeros. Example: key "abc" gives 61 62 63 followed by 13 zero bytes.
                byte[] bytes1 = new byte[16];
                for (int i=0; i<bytes.length&&i<bytes1.length; i++){
                    bytes1[i] = bytes[i];
                }
                SecretKeySpec secretKeySpec = new SecretKeySpec(bytes1, "AES");
                // ECB mode takes no IV, so init needs only the key. PKCS5 padding is removed from
                // the last block by doFinal.
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                // Maps a character to its 6-bit value, with -1 for characters outside the
                // alphabet.
                byte[] table = Base64Alphabet.decodeBytes;
                // Base64-decode the value; stays null when it is not valid Base64
                byte[] decode = null;
                // An invalid character or padding shape breaks out of this labelled block early,
                // which leaves decode null.
                decoding:
                {
                    if (value != null) {
                        char[] chars = value.toCharArray();
                        // drop whitespace
                        int length = 0;
                        if (chars != null) {
                            for (int i = 0; i < chars.length; i++) {
                                char c = chars[i];
                                // Whitespace is compacted in place to the front of the copy
                                // returned by toCharArray. Afterwards length counts only the kept
                                // characters, and the string itself is untouched.
                                if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
                                    chars[length] = chars[i];
                                    length++;
                                }
                            }
                        }
                        // Only a multiple of 4 kept characters is decoded. Any other count leaves
                        // decode null.
                        if (length % 4 == 0) {
                            int quads = length / 4;
                            // Zero quads means empty or whitespace-only input, which decodes to an
                            // empty array in the else branch.
                            if (quads != 0) {
                                // The array is sized for full quads. Padded endings are copied
                                // into a shorter array below.
                                byte[] out = new byte[quads * 3];
                                int quad = 0;
                                int pos = 0;
                                int outPos = 0;
                                // Every quad but the last is decoded here, with no padding
                                // allowed. The last quad is handled after the loop.
                                for (; quad < quads - 1; quad++) {
                                    char c0 = chars[pos++];
                                    if (!Base64Alphabet.isValidChar(c0)) {
                                        break decoding;
                                    }
                                    char c1 = chars[pos++];
                                    if (!Base64Alphabet.isValidChar(c1)) {
                                        break decoding;
                                    }
                                    char c2 = chars[pos++];
                                    if (!Base64Alphabet.isValidChar(c2)) {
                                        break decoding;
                                    }
                                    char c3 = chars[pos++];
                                    if (!Base64Alphabet.isValidChar(c3)) {
                                        break decoding;
                                    }
                                    byte b0 = table[c0];
                                    byte b1 = table[c1];
                                    byte b2 = table[c2];
                                    byte b3 = table[c3];
                                    // Four 6-bit values pack into three bytes. Example: "TWFu"
                                    // gives 19, 22, 5 and 46. Then 19<<2|22>>4 = 77,
                                    // (22&15)<<4|5>>2 = 97, and 5<<6|46 keeps the low byte 110,
                                    // which spells "Man".
                                    out[outPos++] = (byte) (b0 << 2 | b1 >> 4);
                                    out[outPos++] = (byte) ((b1 & 0xf) << 4 | b2 >> 2 & 0xf);
                                    out[outPos++] = (byte) (b2 << 6 | b3);
                                }
                                // last quad, which may carry padding
                                char c0 = chars[pos++];
                                if (Base64Alphabet.isValidChar(c0)) {
                                    char c1 = chars[pos++];
                                    if (Base64Alphabet.isValidChar(c1)) {
                                        byte b0 = table[c0];
                                        byte b1 = table[c1];
                                        // c2 and c3 are read without advancing pos because they
                                        // are the last two characters.
                                        char c2 = chars[pos];
                                        char c3 = chars[pos + 1];
                                        // With no padding, the last quad fills the whole array.
                                        if (Base64Alphabet.isValidChar(c2) && Base64Alphabet.isValidChar(c3)) {
                                            byte b2 = table[c2];
                                            byte b3 = table[c3];
                                            out[outPos] = (byte) (b0 << 2 | b1 >> 4);
                                            out[outPos + 1] = (byte) ((b1 & 0xf) << 4 | b2 >> 2 & 0xf);
                                            out[outPos + 2] = (byte) (b3 | b2 << 6);
                                            decode = out;
                                        } else if (Base64Alphabet.isPadding(c2) && Base64Alphabet.isPadding(c3)) {
                                            if ((b1 & 0xf) == 0) {
                                                int done = quad * 3;
                                                decode = new byte[done + 1];
                                                System.arraycopy(out, 0, decode, 0, done);
                                                decode[outPos] = (byte) (b0 << 2 | b1 >> 4);
                                            }
                                        } else if (!Base64Alphabet.isPadding(c2) && Base64Alphabet.isPadding(c3)) {
                                            byte b2 = table[c2];
                                            if ((b2 & 3) == 0) {
                                                int done = quad * 3;
                                                decode = new byte[done + 2];
                                                System.arraycopy(out, 0, decode, 0, done);
                                                decode[outPos] = (byte) (b0 << 2 | b1 >> 4);
                                                decode[outPos + 1] = (byte) (b2 >> 2 & 0xf | (b1 & 0xf) << 4);
                                            }
                                        }
                                    }
                                }
                            } else {
                                decode = new byte[0];
                            }
                        }
                    }
                }
                // doFinal decrypts all blocks and strips the PKCS5 padding. The plaintext bytes
                // are then read as UTF-8.
                byte[] ret = cipher.doFinal(decode);
                return new String(ret, "utf8");
        }catch (Throwable t){
           // Every failure reaches the caller as the original exception object, including checked
           // ones such as a bad padding or an unsupported encoding.
           throw sneakyThrow(t);
        }
    }

    /**
     * Creation is double-checked. The null test outside the lock skips synchronizing once the
     * instance exists, and the test inside stops two waiting threads from both creating one.
     */
    public static AesDecryptor getInstance(){
            if (instance == null){
                synchronized (AesDecryptor.class) {
                    if (instance == null){
                        instance = new AesDecryptor();
                    }
                }
            }
            return instance;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t), so the
        // compiler sees the method end.
        throw (T) thrown;
    }
}
