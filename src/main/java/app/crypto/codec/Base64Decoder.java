/*
 * Builds two 256-entry lookup tables, one from Base64Tables.standardChars and one from
 * Base64Tables.urlSafeChars, each mapping a character to its position in that array. The two
 * shared instances carry no state of their own.
 */
package app.crypto.codec;

import java.util.Arrays;

public class Base64Decoder {
        public static final int[] decodeTable = new int[0X100];

        public static final int[] urlSafeDecodeTable;

        static {
            Arrays.fill(decodeTable, -0x1);
            for (int i = 0; i < Base64Tables.standardChars.length; i++) {
                decodeTable[Base64Tables.standardChars[i]] = i;
            }
            // -2 marks padding so it can be told apart from -1, which marks characters outside the
            // alphabet.
            decodeTable['='] = -2;

            urlSafeDecodeTable = new int[0X100];
            Arrays.fill(urlSafeDecodeTable, -1);
            for (int i = 0; i < Base64Tables.urlSafeChars.length; i++) {
                urlSafeDecodeTable[Base64Tables.urlSafeChars[i]] = i;
            }
            urlSafeDecodeTable['='] = -2;
        }

        public static final Base64Decoder standard = new Base64Decoder();
        public static final Base64Decoder urlSafe = new Base64Decoder();

        public  Base64Decoder() {
        }
    }
