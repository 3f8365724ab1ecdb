/*
 * Converts between bytes and standard Base64 text using A–Z, a–z, 0–9, '+' and '/' with '='
 * padding. A static block builds a 128-entry reverse table and a 64-entry forward table before any
 * call. decode strips whitespace in place, needs a multiple of four characters and returns null on
 * any malformed input. encode always pads its output to whole quartets.
 */
package app.config2;

public final class Base64Codec {
    /**
     * Indexed by ASCII code. Characters outside the alphabet, including '=', hold -1, and
     * isBase64Char relies on that to reject them.
     */
    public static final byte[] decodeTable;
    /**
     * Maps each 6-bit value 0..63 to its character, for example 0 to 'A', 26 to 'a' and 52 to '0'.
     */
    public static final char[] encodeTable;

    static {
        decodeTable = new byte[128];
        encodeTable = new char[64];
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }
        // Uppercase letters get 0..25, so 'A' (65) maps to 0 and 'Z' (90) to 25. Lowercase follows
        // at 26..51 and digits at 52..61.
        for (int i = 90; i >= 65; i--) {
            decodeTable[i] = (byte) (i - 65);
        }
        for (int i = 122; i >= 97; i--) {
            decodeTable[i] = (byte) ((i - 97) + 26);
        }
        for (int i = 57; i >= 48; i--) {
            decodeTable[i] = (byte) ((i - 48) + 52);
        }
        byte[] table = decodeTable;
        // '+' and '/' take the last two values, 62 and 63.
        table[43] = 62;
        table[47] = 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) (i + 65);
        }
        int lowerPos = 26;
        for (int i = 0; lowerPos <= 51 && i <= 25; i++) {
            encodeTable[lowerPos] = (char) (i + 97);
            lowerPos++;
        }
        int digitPos = 52;
        for (int i = 0; digitPos <= 61 && i <= 9; i++) {
            encodeTable[digitPos] = (char) (i + 48);
            digitPos++;
        }
        char[] chars = encodeTable;
        chars[62] = '+';
        chars[63] = '/';
    }

    /**
     * Returns null for null input, a length not divisible by four after whitespace removal, a
     * non-alphabet character, misplaced padding or nonzero leftover bits. Empty or all-whitespace
     * input gives an empty array.
     */
    public static byte[] decode(String input) {
        if (input == null) {
            return null;
        }
        char[] data = input.toCharArray();
        // Whitespace is removed inside the char copy, so len, not data.length, bounds every read
        // below.
        int len = removeWhitespace(data);
        if (len % 4 == 0) {
            int dataLen = len / 4;
            if (dataLen == 0) {
                return new byte[0];
            }
            // Sized for full quartets; the padded cases below copy into a shorter array.
            byte[] numArr = new byte[dataLen * 3];
            int dataPos2 = 0;
            int index = 0;
            int j = 0;
            while (true) {
                // Every quartet except the last is decoded here, because only the last one may
                // contain padding.
                int dataLen2 = dataLen - 1;
                if (j >= dataLen2) {
                    break;
                }
                int dataPos3 = dataPos2 + 1;
                char ch0 = data[dataPos2];
                if (!isBase64Char(ch0)) {
                    return null;
                }
                int dataPos4 = dataPos3 + 1;
                char ch1 = data[dataPos3];
                if (!isBase64Char(ch1)) {
                    return null;
                }
                int dataPos5 = dataPos4 + 1;
                char ch2 = data[dataPos4];
                if (!isBase64Char(ch2)) {
                    return null;
                }
                dataPos2 = dataPos5 + 1;
                char ch3 = data[dataPos5];
                if (!isBase64Char(ch3)) {
                    return null;
                }
                byte b0 = decodeTable[ch0];
                byte b1 = decodeTable[ch1];
                byte b2 = decodeTable[ch2];
                byte b3 = decodeTable[ch3];
                int index2 = index + 1;
                // Each quartet of 6-bit values packs into three bytes. For "TWFu" the values 19,
                // 22, 5 and 46 give 76|1=77, 96|1=97 and (320|46)&255=110, which is "Man".
                numArr[index] = (byte) ((b0 << 2) | (b1 >> 4));
                int index3 = index2 + 1;
                numArr[index2] = (byte) ((((b2 >> 2) & 15) | ((b1 & 15) << 4)) & 255);
                index = index3 + 1;
                numArr[index3] = (byte) (b3 | (b2 << 6));
                j++;
            }
            // The last quartet may carry one or two '=' padding characters.
            int nextPos = dataPos2 + 1;
            char ch02 = data[dataPos2];
            // Padding or a non-alphabet character in either of the first two positions ends in
            // null.
            if (isBase64Char(ch02)) {
                int thirdPos = nextPos + 1;
                char ch12 = data[nextPos];
                if (isBase64Char(ch12)) {
                    byte b02 = decodeTable[ch02];
                    byte b12 = decodeTable[ch12];
                    char ch22 = data[thirdPos];
                    char ch32 = data[thirdPos + 1];
                    if (isBase64Char(ch22) && isBase64Char(ch32)) {
                        byte b22 = decodeTable[ch22];
                        byte b32 = decodeTable[ch32];
                        int index4 = index + 1;
                        numArr[index] = (byte) ((b02 << 2) | (b12 >> 4));
                        index = index4 + 1;
                        numArr[index4] = (byte) ((((b22 >> 2) & 15) | ((b12 & 15) << 4)) & 255);
                        numArr[index] = (byte) (((b22 << 6) & 255) | b32);
                        return numArr;
                    } else if (isPadding(ch22) && isPadding(ch32)) {
                        // "xx==" encodes only eight bits, so the low four bits of the second value
                        // must be zero or the input is rejected.
                        if ((b12 & 15) != 0) {
                            return null;
                        }
                        // j now equals dataLen - 1, the count of full quartets, and index equals
                        // j*3, so the result keeps those bytes plus one.
                        byte[] tmp = new byte[(j * 3) + 1];
                        System.arraycopy(numArr, 0, tmp, 0, (j * 3) + 0);
                        byte[] numArr2 = tmp;
                        numArr2[index] = (byte) ((b02 << 2) | (b12 >> 4));
                        return numArr2;
                    } else if (!isPadding(ch22) && isPadding(ch32)) {
                        byte b23 = decodeTable[ch22];
                        // "xxx=" encodes sixteen bits, so the low two bits of the third value must
                        // be zero.
                        if ((b23 & 3) != 0) {
                            return null;
                        }
                        byte[] tmp2 = new byte[(j * 3) + 2];
                        System.arraycopy(numArr, 0, tmp2, 0, (j * 3) + 0);
                        byte[] numArr3 = tmp2;
                        numArr3[index] = (byte) ((b02 << 2) | (b12 >> 4));
                        numArr3[index + 1] = (byte) ((((b12 & 15) << 4) | ((b23 >> 2) & 15)) & 255);
                        return numArr3;
                    }
                    // Reached when padding sits in the third position but not the fourth, as in
                    // "xx=x".
                    return null;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    // Compacts the array in place, dropping whitespace, and returns the new length.
    public static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        int newSize = 0;
        int len = data.length;
        // The write index newSize never passes the read index i, so compacting in place never
        // overwrites a character that has not been read yet.
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize] = data[i];
                newSize++;
            }
        }
        return newSize;
    }

    /**
     * Returns null for null input and "" for an empty array. Otherwise the output length is 4
     * times the byte count divided by three, rounded up.
     */
    public static String encode(byte[] binaryData) {
        byte d1;
        byte d0;
        if (binaryData == null) {
            return null;
        }
        int lengthDataBits = binaryData.length * 8;
        if (lengthDataBits == 0) {
            return "";
        }
        // The data is whole bytes, so the remainder is 0, 8 or 16 bits, and it selects the padding
        // tail below.
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets;
        char[] encodedData = new char[numberQuartet * 4];
        int encodedBit = 0;
        int dataIndex = 0;
        int i = 0;
        while (i < numberTriplets) {
            int dataIndex2 = dataIndex + 1;
            byte byte1 = binaryData[dataIndex];
            int dataIndex3 = dataIndex2 + 1;
            byte byte2 = binaryData[dataIndex2];
            byte byte32 = binaryData[dataIndex3];
            byte d32 = (byte) (byte2 & 15);
            byte d22 = (byte) ((byte1 & 3) & 255);
            // Shifting a negative byte sign-extends, so the high bits are cleared again.
            byte d12 = (byte) ((byte1 & 128) == 0 ? byte1 >> 2 : (byte1 >> 2) ^ 192);
            byte d02 = (byte) ((byte2 & 128) == 0 ? byte2 >> 4 : (byte2 >> 4) ^ 240);
            byte d4 = (byte) ((byte32 & 128) == 0 ? byte32 >> 6 : (byte32 >> 6) ^ 252);
            int encodedBit2 = encodedBit + 1;
            encodedData[encodedBit] = encodeTable[d12];
            int encodedBit3 = encodedBit2 + 1;
            char[] table = encodeTable;
            // The second character joins byte1's low two bits with byte2's high four. The third
            // joins byte2's low four bits with byte32's high two, and the fourth is byte32's low
            // six.
            encodedData[encodedBit2] = table[(d22 << 4) | d02];
            int encodedBit4 = encodedBit3 + 1;
            encodedData[encodedBit3] = table[(d32 << 2) | d4];
            encodedData[encodedBit4] = table[byte32 & 63];
            i++;
            encodedBit = encodedBit4 + 1;
            dataIndex = dataIndex3 + 1;
        }
        // One leftover byte yields two characters and "==". 'M' (77) gives 77>>2=19 and
        // (77&3)<<4=16, which is "TQ==".
        if (fewerThan24bits == 8) {
            byte b1 = binaryData[dataIndex];
            byte k = (byte) (b1 & 3);
            if ((b1 & 128) == 0) {
                d0 = (byte) (b1 >> 2);
            } else {
                d0 = (byte) ((b1 >> 2) ^ 192);
            }
            int encodedBit5 = encodedBit + 1;
            encodedData[encodedBit] = encodeTable[d0];
            int encodedBit6 = encodedBit5 + 1;
            encodedData[encodedBit5] = encodeTable[k << 4];
            encodedData[encodedBit6] = '=';
            encodedData[encodedBit6 + 1] = '=';
        } else if (fewerThan24bits == 16) {
            byte b12 = binaryData[dataIndex];
            byte b2 = binaryData[dataIndex + 1];
            byte k2 = (byte) (b2 & 15);
            byte k3 = (byte) (b12 & 3);
            if ((b12 & 128) == 0) {
                d1 = (byte) (b12 >> 2);
            } else {
                d1 = (byte) ((b12 >> 2) ^ 192);
            }
            if ((b2 & 128) == 0) {
                // b12 is reused to hold the top four bits of the second byte, after its own bits
                // were already saved in d1 and k3.
                b12 = (byte) (b2 >> 4);
            } else {
                b12 = (byte) ((b2 >> 4) ^ 240);
            }
            int encodedBit7 = encodedBit + 1;
            encodedData[encodedBit] = encodeTable[d1];
            int encodedBit8 = encodedBit7 + 1;
            encodedData[encodedBit7] = encodeTable[b12 | (k3 << 4)];
            encodedData[encodedBit8] = encodeTable[k2 << 2];
            encodedData[encodedBit8 + 1] = '=';
        }
        return new String(encodedData);
    }

    public static boolean isBase64Char(char c) {
        // The c < 128 check runs first, so the table lookup cannot go out of bounds for non-ASCII
        // characters.
        return c < 128 && decodeTable[c] != -1;
    }

    public static boolean isWhitespace(char ch) {
        // Only space, CR, LF and tab count as whitespace.
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    public static boolean isPadding(char ch) {
        return ch == '=';
    }
}
